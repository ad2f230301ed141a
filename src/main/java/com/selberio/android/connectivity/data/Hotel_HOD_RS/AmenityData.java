/*
 * Read-only holder of three strings; no code in the class assigns them, so unset ones read as
 * null.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class AmenityData {
	private String	Code;
	private String	ImageURL;
	private String	Value;

	public String getCode() {
		return Code;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public String getValue() {
		return Value;
	}

}
