package com.selberio.android.connectivity.data.Hotel_HOR_RS;

/**
 * Holds exactly one PriceData, not a list.
 */
public class PricesData {

	private PriceData Price;

	public PriceData getPrice() {
		return Price;
	}

}
