/*
 * Read-only holder of five image strings. HotelHODRSContainer.getImages copies all five into a map
 * and matches on Keyword, which must be non-null there.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class ImageData {

	private String	Keyword;
	private String	Title;
	private String	Value;
	private String	Thumbnail;
	private String	Module;

	public String getKeyword() {
		return Keyword;
	}

	public String getTitle() {
		return Title;
	}

	public String getValue() {
		return Value;
	}

	public String getThumbnail() {
		return Thumbnail;
	}

	public String getModule() {
		return Module;
	}

}
