/*
 * Holds one price entry of a rate plan as strings: a day, base and Alt totals, extras and an
 * availability flag.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

public class PriceData {

    private String Day;
    private String Total;
    private String Total2;
    private String TotalExt;
    private String TotalDay;

    private String AltTotal;
    /**
     * HotelHOCRSContainer parses only AltTotal and this field with Float.parseFloat, so both must
     * hold numeric text. A null or other value throws, and the container's catch ends its scan.
     */
    private String AltTotal2;
    private String AltTotalExt;
    private String AltTotalDay;

    private String Available;

    public String getDay() {
        return Day;
    }

    public String getTotal() {
        return Total;
    }

    public String getTotal2() {
        return Total2;
    }

    public String getTotalExt() {
        return TotalExt;
    }

    public String getTotalDay() {
        return TotalDay;
    }

    public String getAltTotal() {
        return AltTotal;
    }

    public String getAltTotal2() {
        return AltTotal2;
    }

    public String getAltTotalExt() {
        return AltTotalExt;
    }

    public String getAltTotalDay() {
        return AltTotalDay;
    }

    public String getAvailable() {
        return Available;
    }
}
