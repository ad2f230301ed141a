/*
 * Holds the DescriptionData list that HotelHODRSContainer.getDescription iterates; getDescription
 * returns that list itself.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

import java.util.List;

public class DescriptionsData {

	private List<DescriptionData>	Description;

	public List<DescriptionData> getDescription() {
		return Description;
	}

}
