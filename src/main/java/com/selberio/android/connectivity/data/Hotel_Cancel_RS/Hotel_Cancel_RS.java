/*
 * Cancellation response body holding booking details and an error block; Gson leaves either null
 * when its key is absent.
 */
package com.selberio.android.connectivity.data.Hotel_Cancel_RS;

import com.google.gson.annotations.Expose;

public class Hotel_Cancel_RS {

	@Expose
	private HotelCancel HotelCancel;

	@Expose
	private Error Error;

	/**
	 *@return the hotelCancel 
	 */
	public HotelCancel getHotelCancel() {
		return HotelCancel;
	}

	/**
	 *@return the error 
	 */
	public Error getError() {
		return Error;
	}
}
