/*
 * Top-level body exposing one HotelRulesData through getHotelRules.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class HotelHORRS {

	private HotelRulesData HotelRules;

	public HotelRulesData getHotelRules() {
		return HotelRules;
	}

}
