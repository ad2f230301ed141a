/*
 * Read-only holder of one rate entry's strings. Date and NumberRooms stay unparsed text, and
 * RatesData holds these entries as a list.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class RateData {

	private String	SeassonId;
	private String	RateCode;
	private String	Date;
	private String	NumberRooms;
	private String	Exc;

	public String getSeassonId() {
		return SeassonId;
	}

	public String getRateCode() {
		return RateCode;
	}

	public String getDate() {
		return Date;
	}

	public String getNumberRooms() {
		return NumberRooms;
	}

	public String getExc() {
		return Exc;
	}

}
