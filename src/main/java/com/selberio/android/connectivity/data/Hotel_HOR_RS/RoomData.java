/*
 * Read-only holder of one room offer's fields: a rate plan, roll-away counts and prices, stay
 * limits, room names and codes, occupancy limits and a nested RTRoomsData. Every scalar is a
 * String and nothing in the class assigns it, so unset fields return null. Callers parse numbers
 * and flags themselves.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class RoomData {

	private String	RateCode;
	/**
	 * Each RollAway field has a matching PriceRollAway field; the class pairs them only by name
	 * and computes no cost.
	 */
	private String	RollAwayAdult;
	private String	RollAwayChild;
	private String	RollAwayCrib;
	private String	PriceRollAwayAdult;
	private String	PriceRollAwayChild;
	private String	PriceRollAwayCrib;
	private String	GuarDep;
	private String	OnRequest;
	/**
	 * MaxDays and MinDays are separate strings; no check here keeps MinDays at or below MaxDays.
	 */
	private String	MaxDays;
	private String	MinDays;
	private String	AdvanceBooking;
	private String	RatePlanName;
	private String	RatePlanDescription;
	private String	NameRoom;
	private String	Segment;
	private String	RoomCode;
	private String	Availability;
	private String	AccessCode;
	private String	CorporateDiscount;
	private String	NameRoomType;
	/**
	 * MaxAdults and MaxChildren are not compared with the RTRooms counts anywhere in this class.
	 */
	private String	MaxAdults;
	private String	MaxChildren;
	private String	ExtraPeople;
	private String	RoomDescription;
	private String	DaysFree;
	private String	DescPromotion;
	/**
	 * The field is named isUvNetRate, but its getter is getUvNetRate and returns a String, not a
	 * boolean.
	 */
	private String	isUvNetRate;

	/**
	 * Nested section holding one RTRoomData; null if unset.
	 */
	private RTRoomsData RTRooms;

	public String getRateCode() {
		return RateCode;
	}

	public String getRollAwayAdult() {
		return RollAwayAdult;
	}

	public String getRollAwayChild() {
		return RollAwayChild;
	}

	public String getRollAwayCrib() {
		return RollAwayCrib;
	}

	public String getPriceRollAwayAdult() {
		return PriceRollAwayAdult;
	}

	public String getPriceRollAwayChild() {
		return PriceRollAwayChild;
	}

	public String getPriceRollAwayCrib() {
		return PriceRollAwayCrib;
	}

	public String getGuarDep() {
		return GuarDep;
	}

	public String getOnRequest() {
		return OnRequest;
	}

	public String getMaxDays() {
		return MaxDays;
	}

	public String getMinDays() {
		return MinDays;
	}

	public String getAdvanceBooking() {
		return AdvanceBooking;
	}

	public String getRatePlanName() {
		return RatePlanName;
	}

	public String getRatePlanDescription() {
		return RatePlanDescription;
	}

	public String getNameRoom() {
		return NameRoom;
	}

	public String getSegment() {
		return Segment;
	}

	public String getRoomCode() {
		return RoomCode;
	}

	public String getAvailability() {
		return Availability;
	}

	public String getAccessCode() {
		return AccessCode;
	}

	public String getCorporateDiscount() {
		return CorporateDiscount;
	}

	public String getNameRoomType() {
		return NameRoomType;
	}

	public String getMaxAdults() {
		return MaxAdults;
	}

	public String getMaxChildren() {
		return MaxChildren;
	}

	public String getExtraPeople() {
		return ExtraPeople;
	}

	public String getRoomDescription() {
		return RoomDescription;
	}

	public String getDaysFree() {
		return DaysFree;
	}

	public String getDescPromotion() {
		return DescPromotion;
	}

	public String getUvNetRate() {
		return isUvNetRate;
	}

	public RTRoomsData getRTRooms() {
		return RTRooms;
	}

}
