/*
 * Holds one list of AmenityData; getAmenity returns the stored list itself, not a copy.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

import java.util.List;

public class AmenitiesData {

	private List<AmenityData>	Amenity;

	public List<AmenityData> getAmenity() {
		return Amenity;
	}

}
