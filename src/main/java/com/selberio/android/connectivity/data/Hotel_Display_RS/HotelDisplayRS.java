/*
 * Middle layer of the display response, holding reservation, customer and rooms data.
 */
package com.selberio.android.connectivity.data.Hotel_Display_RS;

public class HotelDisplayRS {

	private HotelDisplayData HotelDisplay;

	/**
	 * @return the hotelDisplay
	 */
	public HotelDisplayData getHotelDisplay() {
		return HotelDisplay;
	}
}
