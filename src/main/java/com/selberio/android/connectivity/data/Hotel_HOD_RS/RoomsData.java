/*
 * Holds the RoomData list; getRoom returns that list itself.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

import java.util.List;

public class RoomsData {

	private List<RoomData>	Room;

	public List<RoomData> getRoom() {
		return Room;
	}

}
