/*
 * Top-level body exposing a PropertiesData, which holds a list of properties.
 */
package com.selberio.android.connectivity.data.Hotel_HOI_RS;

public class HotelHOIRS {

	private PropertiesData Properties;

	public PropertiesData getProperties() {
		return Properties;
	}

}
