/*
 * Top-level body holding one PropertyData and one ProviderData; HotelHODRSContainer reads Property
 * through it.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class HotelHODRS {

	private PropertyData	Property;
	private ProviderData	Provider;

	public PropertyData getProperty() {
		return Property;
	}

	public ProviderData getProvider() {
		return Provider;
	}

}
