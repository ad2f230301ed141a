/*
 * Wraps the top-level Hotel_Cancel_RS object of a cancellation response; Gson matches the field
 * name exactly.
 */
package com.selberio.android.connectivity.data.Hotel_Cancel_RS;

import com.google.gson.annotations.Expose;

public class HotelCancelRSContainer {

	@Expose
	private Hotel_Cancel_RS Hotel_Cancel_RS;

	/**
	 *@return the hotel_Cancel_RS 
	 */
	public Hotel_Cancel_RS getHotel_Cancel_RS() {
		return Hotel_Cancel_RS;
	}
}
