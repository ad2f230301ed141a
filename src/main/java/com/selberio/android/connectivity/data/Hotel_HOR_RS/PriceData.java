/*
 * Read-only holder of one price entry, with every field a String: rate code, guest counts, base,
 * extra and Alt-prefixed rates, and two description texts. Nothing in the class writes the fields,
 * so unset ones return null, and callers must parse numeric ones themselves.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class PriceData {

	private String	RateCode;
	private String	Adults;
	private String	Children;
	private String	Teens;
	/**
	 * RateAdult and RateChild and their Exc-suffixed twins are separate strings; no relation
	 * between them is computed here.
	 */
	private String	RateAdult;
	private String	RateChild;
	private String	RateAdultExc;
	private String	RateChildExc;
	/**
	 * SeassonId and RateCode also appear in RateData, but nothing here links a price to a rate.
	 */
	private String	SeassonId;
	private String	ExtraRateAdult;
	private String	ExtraRateChild;
	private String	ExtraRateTeen;
	/**
	 * Each Alt-prefixed field mirrors a non-Alt field above by name. The two sets are stored
	 * independently and are never derived from each other.
	 */
	private String	AltRateAdult;
	private String	AltRateChild;
	private String	AltRateAdultExc;
	private String	AltRateChildExc;
	private String	AltExtraRateAdult;
	private String	AltExtraRateChild;
	private String	AltExtraRateTeen;

	private String	DescPromotion;
	private String	DescChildrenWhenApply;

	public String getRateCode() {
		return RateCode;
	}

	public String getAdults() {
		return Adults;
	}

	public String getChildren() {
		return Children;
	}

	public String getTeens() {
		return Teens;
	}

	public String getRateAdult() {
		return RateAdult;
	}

	public String getRateChild() {
		return RateChild;
	}

	public String getRateAdultExc() {
		return RateAdultExc;
	}

	public String getRateChildExc() {
		return RateChildExc;
	}

	public String getSeassonId() {
		return SeassonId;
	}

	public String getExtraRateAdult() {
		return ExtraRateAdult;
	}

	public String getExtraRateChild() {
		return ExtraRateChild;
	}

	public String getExtraRateTeen() {
		return ExtraRateTeen;
	}

	public String getAltRateAdult() {
		return AltRateAdult;
	}

	public String getAltRateChild() {
		return AltRateChild;
	}

	public String getAltRateAdultExc() {
		return AltRateAdultExc;
	}

	public String getAltRateChildExc() {
		return AltRateChildExc;
	}

	public String getAltExtraRateAdult() {
		return AltExtraRateAdult;
	}

	public String getAltExtraRateChild() {
		return AltExtraRateChild;
	}

	public String getAltExtraRateTeen() {
		return AltExtraRateTeen;
	}

	public String getDescPromotion() {
		return DescPromotion;
	}

	public String getDescChildrenWhenApply() {
		return DescChildrenWhenApply;
	}

}
