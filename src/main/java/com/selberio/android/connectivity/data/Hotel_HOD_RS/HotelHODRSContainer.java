/*
 * Wraps a HotelHODRS and turns its descriptions or images into string maps keyed KEYWORD, TITLE
 * and VALUE, plus THUMBNAIL and MODULE for images. Both lookups walk Hotel_HOD_RS, then Property,
 * then the section list without null checks, so a null link or list throws NullPointerException.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HotelHODRSContainer {

	private HotelHODRS	Hotel_HOD_RS;

	public HotelHODRS getHotel_HOD_RS() {
		return Hotel_HOD_RS;
	}

	/**
	 * Upper-cases keyword and compares exactly, so "abc" matches only "ABC". A later non-empty
	 * match overwrites an earlier one, so the last match wins, and no match returns an empty map.
	 */
	public HashMap<String, String> getDescription(String keyword) {
		List<DescriptionData> descriptions = this.getHotel_HOD_RS().getProperty()
				.getDescriptions().getDescription();
		HashMap<String, String> result = new HashMap<String, String>();
		Iterator<DescriptionData> i = descriptions.iterator();
		while (i.hasNext()) {
			DescriptionData descriptionData = i.next();
			if (descriptionData.getKeyword() != null && descriptionData.getValue() != null) {
				if (descriptionData.getKeyword().equals(keyword.toUpperCase())) {
					if (!descriptionData.getValue().isEmpty()) {
						result.put("KEYWORD", descriptionData.getKeyword());
						result.put("TITLE", descriptionData.getTitle());
						result.put("VALUE", descriptionData.getValue());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Adds a new map for each matching image, in list order. An image with a null Keyword throws
	 * NullPointerException.
	 */
	public ArrayList<HashMap<String, String>> getImages(String keyword) {
		List<ImageData> images = this.getHotel_HOD_RS().getProperty().getImages()
				.getImage();
		HashMap<String, String> image = new HashMap<String, String>();
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
		Iterator<ImageData> i = images.iterator();
		while (i.hasNext()) {
			ImageData imageData = i.next();
			if (imageData.getKeyword().equals(keyword.toUpperCase())) {
				image = new HashMap<String, String>();
				image.put("KEYWORD", imageData.getKeyword());
				image.put("TITLE", imageData.getTitle());
				image.put("VALUE", imageData.getValue());
				image.put("THUMBNAIL", imageData.getThumbnail());
				image.put("MODULE", imageData.getModule());
				result.add(image);
			}
		}
		return result;
	}

}
