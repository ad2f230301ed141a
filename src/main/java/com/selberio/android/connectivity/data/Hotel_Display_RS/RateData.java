package com.selberio.android.connectivity.data.Hotel_Display_RS;

/**
 * Every amount arrives as text, so callers must parse it, and an absent key yields null rather
 * than zero.
 */
public class RateData {
	
	private String Date;
	private String AdultRate;
	private String ChildRate;
	private String ExtraRateAdult;
	private String ExtraRateChild;
	private String AltRateAdult;
	private String AltRateChild;
	private String AltExtraRateAdult;
	private String AltExtraRateChild;
	/**
	 * idSeasson starts lowercase unlike the others and must still match its JSON key exactly.
	 */
	private String idSeasson;

	/**
	 * @return the date
	 */
	public String getDate() {
		return Date;
	}
	/**
	 * @return the adultRate
	 */
	public String getAdultRate() {
		return AdultRate;
	}
	/**
	 * @return the childRate
	 */
	public String getChildRate() {
		return ChildRate;
	}
	/**
	 * @return the extraRateAdult
	 */
	public String getExtraRateAdult() {
		return ExtraRateAdult;
	}
	/**
	 * @return the extraRateChild
	 */
	public String getExtraRateChild() {
		return ExtraRateChild;
	}
	/**
	 * @return the altRateAdult
	 */
	public String getAltRateAdult() {
		return AltRateAdult;
	}
	/**
	 * @return the altRateChild
	 */
	public String getAltRateChild() {
		return AltRateChild;
	}
	/**
	 * @return the altExtraRateAdult
	 */
	public String getAltExtraRateAdult() {
		return AltExtraRateAdult;
	}
	/**
	 * @return the altExtraRateChild
	 */
	public String getAltExtraRateChild() {
		return AltExtraRateChild;
	}
	/**
	 * @return the idSeasson
	 */
	public String getIdSeasson() {
		return idSeasson;
	}
}
