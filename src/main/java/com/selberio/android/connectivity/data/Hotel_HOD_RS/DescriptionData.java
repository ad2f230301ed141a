/*
 * Read-only holder of Keyword, Title and Value strings; HotelHODRSContainer.getDescription matches
 * on Keyword and skips entries whose Value is null or empty.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class DescriptionData {

	private String	Keyword;
	private String	Title;
	private String	Value;

	public String getKeyword() {
		return Keyword;
	}

	public String getTitle() {
		return Title;
	}

	public String getValue() {
		return Value;
	}

}
