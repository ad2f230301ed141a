/*
 * Read-only holder of one listed property's fields, every one a String: identity and address text,
 * coordinates, rate and currency values, flags and URLs. The class assigns nothing itself, so any
 * field not written from outside stays null. Callers must parse numeric-looking values such as
 * LowRate or Latitude.
 */
package com.selberio.android.connectivity.data.Hotel_HOI_RS;

public class PropertyData {

	private String	PropertyNumber;
	private String	PropertyName;
	private String	ChainCode;
	private String	Address;
	private String	Phone;
	private String	Fax;
	private String	Category;
	private String	CityCode;
	private String	CityName;
	private String	StateName;
	private String	CountryCode;
	private String	ShortDescription;

	private String	Latitude;
	/**
	 * The field name Logitude differs from its getter getLongitude, so anything that addresses the
	 * field by name, such as reflection, sees Logitude.
	 */
	private String	Logitude;
	private String	ImageURL;
	/**
	 * LowRate, Decimals and Currency are separate strings; this class does not combine them into
	 * an amount.
	 */
	private String	LowRate;
	private String	Decimals;
	private String	Currency;
	private String	ServiceProvider;
	private String	RichContent;
	/**
	 * Blocked is a string, not a boolean; no conversion happens here.
	 */
	private String	Blocked;
	/**
	 * AltLowRate, AltDecimals and AltCurrency mirror the three rate fields above by name and are
	 * likewise kept apart and unconverted.
	 */
	private String	AltLowRate;
	private String	AltDecimals;
	private String	AltCurrency;
	private String	ParseUrl;
	private String	LogoURL;
	private String	HasRatesPackage;
	private String	Emprhotur;
	private String	AmhmRes;

	public String getPropertyNumber() {
		return PropertyNumber;
	}

	public String getPropertyName() {
		return PropertyName;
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

	public String getCityName() {
		return CityName;
	}

	public String getStateName() {
		return StateName;
	}

	public String getCountryCode() {
		return CountryCode;
	}

	public String getShortDescription() {
		return ShortDescription;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public String getLatitude() {
		return Latitude;
	}

	public String getLongitude() {
		return Logitude;
	}

	public String getLowRate() {
		return LowRate;
	}

	public String getDecimals() {
		return Decimals;
	}

	public String getCurrency() {
		return Currency;
	}

	public String getLogoURL() {
		return LogoURL;
	}

	public String getServiceProvider() {
		return ServiceProvider;
	}

	public String getRichContent() {
		return RichContent;
	}

	public String getBlocked() {
		return Blocked;
	}

	public String getAltLowRate() {
		return AltLowRate;
	}

	public String getAltDecimals() {
		return AltDecimals;
	}

	public String getAltCurrency() {
		return AltCurrency;
	}

	public String getHasRatesPackage() {
		return HasRatesPackage;
	}

	public String getEmprhotur() {
		return Emprhotur;
	}

	public String getAmhmRes() {
		return AmhmRes;
	}

	public String getParseUrl() {
		return ParseUrl;
	}

}
