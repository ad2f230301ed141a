/*
 * Holds the Property branch that sits between HotelHOCRS and the room list.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

public class CompleteAvailabilityData {

    private PropertyData Property;

    public PropertyData getProperty() {
        return Property;
    }
}
