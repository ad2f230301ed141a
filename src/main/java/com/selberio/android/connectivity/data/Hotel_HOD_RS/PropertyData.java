/*
 * Groups one property's sections: general information, descriptions, images, amenities and rooms.
 * HotelHODRSContainer reads Descriptions and Images from it; each getter returns its field, or
 * null when unset.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class PropertyData {

	private GeneralInformationData	GeneralInformation;
	private DescriptionsData		Descriptions;
	private ImagesData				Images;
	private AmenitiesData			Amenities;
	private RoomsData				Rooms;

	public GeneralInformationData getGeneralInformation() {
		return GeneralInformation;
	}

	public DescriptionsData getDescriptions() {
		return Descriptions;
	}

	public ImagesData getImages() {
		return Images;
	}

	public AmenitiesData getAmenities() {
		return Amenities;
	}

	public RoomsData getRooms() {
		return Rooms;
	}

}
