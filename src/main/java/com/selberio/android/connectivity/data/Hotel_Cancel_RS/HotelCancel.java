package com.selberio.android.connectivity.data.Hotel_Cancel_RS;

import com.google.gson.annotations.Expose;

public class HotelCancel {

	@Expose
	private String CheckInDate;

	@Expose
	private String CheckOutDate;

	/**
	 * PropertyNumber and ChainCode are Object, so Gson stores whatever JSON type arrives, such as
	 * a String or Double; callers must check the type before use.
	 */
	@Expose
	private Object PropertyNumber;

	@Expose
	private String MarketText;

	@Expose
	private String ConfirmNumber;

	@Expose
	private String CXNumber;

	@Expose
	private Object ChainCode;

	@Expose
	private String RateCode;

	@Expose
	private String FirtsName;

	@Expose
	private String LastName;

	@Expose
	private String CancelPrior;

	/**
	 *@return the checkInDate 
	 */
	public String getCheckInDate() {
		return CheckInDate;
	}

	/**
	 *@return the checkOutDate 
	 */
	public String getCheckOutDate() {
		return CheckOutDate;
	}

	/**
	 *@return the propertyNumber 
	 */
	public Object getPropertyNumber() {
		return PropertyNumber;
	}

	/**
	 *@return the marketText 
	 */
	public String getMarketText() {
		return MarketText;
	}

	/**
	 *@return the confirmNumber 
	 */
	public String getConfirmNumber() {
		return ConfirmNumber;
	}

	/**
	 *@return the cXNumber 
	 */
	public String getCXNumber() {
		return CXNumber;
	}

	/**
	 *@return the chainCode 
	 */
	public Object getChainCode() {
		return ChainCode;
	}

	/**
	 *@return the rateCode 
	 */
	public String getRateCode() {
		return RateCode;
	}

	/**
	 *@return the firtsName 
	 */
	public String getFirtsName() {
		return FirtsName;
	}

	/**
	 *@return the lastName 
	 */
	public String getLastName() {
		return LastName;
	}

	/**
	 *@return the cancelPrior 
	 */
	public String getCancelPrior() {
		return CancelPrior;
	}
}
