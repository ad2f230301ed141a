/*
 * Holds a single RoomData, not a list, unlike the RoomsData in the Hotel_HOD_RS package.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class RoomsData {

	private RoomData Room;

	public RoomData getRoom() {
		return Room;
	}

}
