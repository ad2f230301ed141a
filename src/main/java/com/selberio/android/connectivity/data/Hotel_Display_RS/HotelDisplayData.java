package com.selberio.android.connectivity.data.Hotel_Display_RS;

/**
 * Each of the three parts is null when its key is absent from the response.
 */
public class HotelDisplayData {

	private ReservationData Reservation;
	private CustomerData Customer;
	private RoomsData Rooms;
	
	/**
	 * @return the reservation
	 */
	public ReservationData getReservation() {
		return Reservation;
	}
	/**
	 * @return the customer
	 */
	public CustomerData getCustomer() {
		return Customer;
	}
	/**
	 * @return the rooms
	 */
	public RoomsData getRooms() {
		return Rooms;
	}
}
