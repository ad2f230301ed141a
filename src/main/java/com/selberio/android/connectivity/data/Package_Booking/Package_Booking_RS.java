/*
 * Outermost Gson wrapper for a package booking reply; its single field is filled from the JSON key
 * "Package_BookingRs".
 */
package com.selberio.android.connectivity.data.Package_Booking;

import com.google.gson.annotations.Expose;

@SuppressWarnings("unused")
public class Package_Booking_RS {

    @Expose
    private Package_BookingRs Package_BookingRs;

    /**
     * 
     * @return
     *     The Package_BookingRs
     */
    public Package_BookingRs getPackage_BookingRs() {
        return Package_BookingRs;
    }

}
