/*
 * Outermost object of a reservation display response, reached through the Hotel_Display_RS field.
 */
package com.selberio.android.connectivity.data.Hotel_Display_RS;

public class HotelDisplayRSContainer {

	private HotelDisplayRS Hotel_Display_RS;

	/**
	 * @return the hotel_Display_RS
	 */
	public HotelDisplayRS getHotel_Display_RS() {
		return Hotel_Display_RS;
	}
}
