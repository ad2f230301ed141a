/*
 * Per-date rates of one room; the list starts null, so check before iterating.
 */
package com.selberio.android.connectivity.data.Hotel_Display_RS;

import java.util.List;

public class RatesData {

	private List<RateData> Rate = null;
	
	/**
	 * @return the rate
	 */
	public List<RateData> getRate() {
		return Rate;
	}
}
