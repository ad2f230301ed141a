/*
 * Holds the ImageData list walked by HotelHODRSContainer.getImages; getImage returns it uncopied.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

import java.util.List;

public class ImagesData {

	private List<ImageData>	Image;

	public List<ImageData> getImage() {
		return Image;
	}

}
