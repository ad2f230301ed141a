/*
 * Read-only holder of six room strings, null unless written from outside the class.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class RoomData {
	private String	RoomType;
	private String	ImageURL;
	private String	Description;
	private String	RoomName;
	private String	RoomTypeName;
	/**
	 * RoomImages is one String, not a list, even though RoomsData holds the rooms as a list.
	 */
	private String	RoomImages;

	public String getRoomType() {
		return RoomType;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public String getDescription() {
		return Description;
	}

	public String getRoomName() {
		return RoomName;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public String getRoomImages() {
		return RoomImages;
	}

}
