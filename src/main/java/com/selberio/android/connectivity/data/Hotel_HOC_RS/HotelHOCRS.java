/*
 * Holds the CompleteAvailability branch of the response, which HotelHOCRSContainer walks through
 * to reach the rooms.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

public class HotelHOCRS {

    private CompleteAvailabilityData CompleteAvailability;

    public CompleteAvailabilityData getCompleteAvailability() {
        return CompleteAvailability;
    }
}
