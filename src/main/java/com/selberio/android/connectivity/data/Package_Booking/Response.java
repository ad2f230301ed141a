/*
 * Gson model of a successful booking reply, which carries only the itinerary number the service
 * assigns.
 */
package com.selberio.android.connectivity.data.Package_Booking;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class Response {

    @Expose
    private String ItineraryNumber;

    /**
     * 
     * @return
     *     The ItineraryNumber
     */
    public String getItineraryNumber() {
        return ItineraryNumber;
    }

}
