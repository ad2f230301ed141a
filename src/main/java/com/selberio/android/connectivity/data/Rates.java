package com.selberio.android.connectivity.data;

import com.selberio.android.connectivity.data.Hotel_HOC_RS.RatePlanData;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.RoomTypeData;

/**
 * A plain holder pairing a room type and a rate plan with their prices in two currencies. Float
 * fields default to 0 and the rest to null until set, so a rate of 0 may mean it was never
 * assigned.
 */
public class Rates {

	/**
	 * The Alt fields are independent of the primary ones; nothing in this class converts between
	 * them or keeps them in step.
	 */
	private float altLowestRate;
	private float altDiscountRate;
	private String altCurrency;
	private String currency;
	private float lowestRate;
	private float discountRate;
	/**
	 * The explicit null matches the default; these getters return null until their setters run.
	 */
	private RoomTypeData roomTypeData = null;
	private RatePlanData ratePlanData = null;
	
	/**
	 * @return the altLowestRate
	 */
	public float getAltLowestRate() {
		return altLowestRate;
	}
	/**
	 * @param altLowestRate the altLowestRate to set
	 */
	public void setAltLowestRate(float altLowestRate) {
		this.altLowestRate = altLowestRate;
	}
	/**
	 * @return the altDiscountRate
	 */
	public float getAltDiscountRate() {
		return altDiscountRate;
	}
	/**
	 * @param altDiscountRate the altDiscountRate to set
	 */
	public void setAltDiscountRate(float altDiscountRate) {
		this.altDiscountRate = altDiscountRate;
	}
	/**
	 * @return the altCurrency
	 */
	public String getAltCurrency() {
		return altCurrency;
	}
	/**
	 * @param altCurrency the altCurrency to set
	 */
	public void setAltCurrency(String altCurrency) {
		this.altCurrency = altCurrency;
	}
	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}
	/**
	 * @param currency the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	/**
	 * @return the lowestRate
	 */
	public float getLowestRate() {
		return lowestRate;
	}
	/**
	 * @param lowestRate the lowestRate to set
	 */
	public void setLowestRate(float lowestRate) {
		this.lowestRate = lowestRate;
	}
	/**
	 * @return the discountRate
	 */
	public float getDiscountRate() {
		return discountRate;
	}
	/**
	 * @param discountRate the discountRate to set
	 */
	public void setDiscountRate(float discountRate) {
		this.discountRate = discountRate;
	}
	/**
	 * @return the roomTypeData
	 */
	public RoomTypeData getRoomTypeData() {
		return roomTypeData;
	}
	/**
	 * @param roomTypeData the roomTypeData to set
	 */
	public void setRoomTypeData(RoomTypeData roomTypeData) {
		this.roomTypeData = roomTypeData;
	}
	/**
	 * @return the ratePlanData
	 */
	public RatePlanData getRatePlanData() {
		return ratePlanData;
	}
	/**
	 * @param ratePlanData the ratePlanData to set
	 */
	public void setRatePlanData(RatePlanData ratePlanData) {
		this.ratePlanData = ratePlanData;
	}
}
