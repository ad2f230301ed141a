/*
 * Rooms of a displayed reservation; the list starts null, so check before iterating.
 */
package com.selberio.android.connectivity.data.Hotel_Display_RS;

import java.util.List;

public class RoomsData {
	
	private List<RoomData> Room = null;

	/**
	 * @return the room
	 */
	public List<RoomData> getRoom() {
		return Room;
	}
}
