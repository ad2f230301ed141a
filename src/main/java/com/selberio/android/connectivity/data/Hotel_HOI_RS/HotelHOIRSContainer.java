/*
 * Outer wrapper whose single field holds the HotelHOIRS body.
 */
package com.selberio.android.connectivity.data.Hotel_HOI_RS;

public class HotelHOIRSContainer {

	private HotelHOIRS	Hotel_HOI_RS;

	public HotelHOIRS getHotel_HOI_RS() {
		return Hotel_HOI_RS;
	}

}
