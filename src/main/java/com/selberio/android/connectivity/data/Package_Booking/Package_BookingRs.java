/*
 * Gson model for the body of a package booking reply. Depending on the outcome, either the Error
 * block or the Response block with the itinerary number is filled, and the other stays null.
 */
package com.selberio.android.connectivity.data.Package_Booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Package_BookingRs {

    @Expose
    @SerializedName("@xmlns")
    private String _xmlns;
    @Expose
    private Error Error;
    @Expose
    private Response Response;

    /**
     * 
     * @return
     *     The _xmlns
     */
    public String get_xmlns() {
        return _xmlns;
    }

    /**
     * 
     * @return
     *     The Error
     */
    public Error getError() {
        return Error;
    }

    /**
     * 
     * @return
     *     The Response
     */
    public Response getResponse() {
        return Response;
    }

}
