/*
 * Holds a single RTRoomData, not a list, returned by getRTRoom.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class RTRoomsData {

	private RTRoomData RTRoom;

	public RTRoomData getRTRoom() {
		return RTRoom;
	}

}
