/*
 * Groups the property, rooms, rates and prices sections. Rooms and Prices each hold one object,
 * while Rates holds a list.
 */
package com.selberio.android.connectivity.data.Hotel_HOR_RS;

public class HotelRulesData {

	private PropertyData	Property;
	private RoomsData		Rooms;
	private RatesData		Rates;
	private PricesData		Prices;

	public PropertyData getProperty() {
		return Property;
	}

	public RoomsData getRooms() {
		return Rooms;
	}

	public RatesData getRates() {
		return Rates;
	}

	public PricesData getPrices() {
		return Prices;
	}

}
