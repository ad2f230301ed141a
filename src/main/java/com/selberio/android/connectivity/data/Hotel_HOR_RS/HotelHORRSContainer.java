/*
 * Outer wrapper whose single field holds the HotelHORRS body.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class HotelHORRSContainer {

	private HotelHORRS	Hotel_HOR_RS;

	public HotelHORRS getHotel_HOR_RS() {
		return Hotel_HOR_RS;
	}

}
