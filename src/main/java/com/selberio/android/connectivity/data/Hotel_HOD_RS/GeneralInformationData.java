/*
 * Read-only holder of a property's general information as strings: identifiers, contact and
 * location text, coordinates and URLs. Nothing in the class assigns a field, so each getter
 * returns null unless the value was written from outside.
 */
package com.selberio.android.connectivity.data.Hotel_HOD_RS;

public class GeneralInformationData {

	private String	PropertyNumber;
	private String	Name;
	private String	ChainCode;
	private String	Address;
	private String	Phone;
	private String	Fax;
	private String	Category;
	private String	CityCode;
	/**
	 * Distance is a String like the rest; parse it before any arithmetic.
	 */
	private String	Distance;
	private String	CityName;
	private String	StateName;
	private String	CountryName;
	private String	LogoURL;
	/**
	 * HasRatesPackage is a string, not a boolean.
	 */
	private String	HasRatesPackage;
	private String	ParseUrl;
	/**
	 * Longitude and Latitude are text; Double.parseDouble on them throws for null or non-numeric
	 * values.
	 */
	private String	Longitude;
	private String	Latitude;
	private String	PostalCode;

	public String getPropertyNumber() {
		return PropertyNumber;
	}

	public String getName() {
		return Name;
	}

	public String getChainCode() {
		return ChainCode;
	}

	public String getAddress() {
		return Address;
	}

	public String getPhone() {
		return Phone;
	}

	public String getFax() {
		return Fax;
	}

	public String getCategory() {
		return Category;
	}

	public String getCityCode() {
		return CityCode;
	}

	public String getDistance() {
		return Distance;
	}

	public String getCityName() {
		return CityName;
	}

	public String getStateName() {
		return StateName;
	}

	public String getCountryName() {
		return CountryName;
	}

	public String getLogoURL() {
		return LogoURL;
	}

	public String getHasRatesPackage() {
		return HasRatesPackage;
	}

	public String getParseUrl() {
		return ParseUrl;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getPostalCode() {
		return PostalCode;
	}

}
