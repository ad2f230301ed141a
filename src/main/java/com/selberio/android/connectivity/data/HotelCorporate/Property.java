package com.selberio.android.connectivity.data.HotelCorporate;

/*
 *Objeto que se genera cuando es recibido la respuesta del webservice de hoteles corporativos,
 *Cada uno de estos objetos contien los datos basicos de un hotel.
 *Propiedades influyentes en los valores de la aplicacion.
 *-Name: Es el nombre del Hotel
 *-Description: Es la descripcion detallada basica del Hotel
 *-Category: Categoria a la cual pertenece el hotel
 *-Address: Dirección del hotel
 * -MainImage: Es la imagen principal del Hotel
 * -CategoryImage: La imagen representativa de la categoria de hotel
 * -Code: El codigo identificador del hotel
 * -Latitude: La latitud donde se ubica el hotel
 *-Longitude: La longitud donde se ubica el hotel
 *-CityCode: El nombre de la ciudad donde se ubica el hotel
 *-RefPoint: El nombre del lugar de referencia de la ciudad 
 *
 */
public class Property {
	/**
	 * Field names mirror the webservice JSON keys and are filled by reflection, so renaming them
	 * breaks deserialization. Only Category has a setter.
	 */
	private String Name;
	private String Description;
	private String Category;
	private String Address;
	private String MainImage;
	private String CategoryImage;
	/**
	 * Code is text; HotelCorporateContainer.getPropertyById compares it with an int written as
	 * decimal.
	 */
	private String Code;
	/**
	 * A float keeps about seven significant digits, roughly one metre of precision at coordinates
	 * near 100 degrees.
	 */
	private float Latitude;
	private float Longitude;
	private String CityCode;
	private String RefPoint;
	/**
	 * LowRate is a double while Rates uses float; a missing key reads as 0.
	 */
	private double LowRate;
	private String Currency;
	private String StateName;
	private String CountryCode;
	/**
	 * @return the name
	 */
	public String getName() {
		return Name;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}
	/**
	 * @return the category
	 */
	public String getCategory() {
		return Category;
	}
	
	/**
	 * Lets translateThemes replace the category sent by the server with a localized label.
	 */
	public void setCategory(String category) {
		Category = category;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return Address;
	}
	/**
	 * @return the mainImage
	 */
	public String getMainImage() {
		return MainImage;
	}
	/**
	 * @return the categoryImage
	 */
	public String getCategoryImage() {
		return CategoryImage;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return Code;
	}
	/**
	 * @return the latitude
	 */
	public float getLatitude() {
		return Latitude;
	}
	/**
	 * @return the longitude
	 */
	public float getLongitude() {
		return Longitude;
	}
	/**
	 * @return the cityCode
	 */
	public String getCityCode() {
		return CityCode;
	}
	/**
	 * @return the refPoint
	 */
	public String getRefPoint() {
		return RefPoint;
	}
	/**
	 * @return the lowRate
	 */
	public double getLowRate() {
		return LowRate;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return Currency;
	}
	/**
	 * @return the stateName
	 */
	public String getStateName() {
		return StateName;
	}
	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		return CountryCode;
	}
}
