/*
 * Holds the RateData list; getRate returns the list itself, or null if unset.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

import java.util.List;

public class RatesData {

	private List<RateData> Rate;

	public List<RateData> getRate() {
		return Rate;
	}

}
