/*
 * Holds one rate plan of a room type as unparsed strings: booking limits, promotion text, and stay
 * totals in a base and an Alt currency, with occupancy in RoomData and a per-day PriceData list.
 * The fields have no setters, so they get values only through reflective deserialization and stay
 * null otherwise. HotelHOCRSContainer matches plans on PlanCode, filters on Available and computes
 * prices from the Price list.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

import java.util.List;

public class RatePlanData {

    /**
     * Compared with equals in the container lookups, so a null code throws there. Duplicates
     * across rooms resolve to the last one found.
     */
    private String PlanCode;
    private String PlanName;
    private String PlanDescription;
    private String AdvBooking;
    private String MinDays;
    private String MaxDays;
    private String RatesVariation;
    private String OnlyFirstDay;
    /**
     * Read by the container as "Y" or "N": getAvailableRates keeps only "Y", and getLowestRate
     * skips only "N".
     */
    private String Available;
    private String Message;
    private String DaysFree;
    private String DescPromotion;
    private String MaxAdults;
    private String MaxChildren;
    private String TotalStay;
    private String TotalStayDay;
    private String Segment;
    private String AvgRate;
    private String TotalAvgRate;
    private String GuarDep;
    private String PackPrice;
    private String PackPriceType;
    private String AccessCode;
    /**
     * Deserializers that match on field names look for isUvNetRate, while its getter is named
     * getUvNetRate.
     */
    private String isUvNetRate;
    /**
     * Copied into each Rates entry next to AltCurrency, while getLowestRate reports only
     * AltCurrency.
     */
    private String Currency;

    private String AltTotalStay;
    private String AltTotalStayDay;
    private String AltAvgRate;
    private String AltTotalAvgRate;
    private String AltPackPrice;
    private String AltCurrency;

    private String AgencyPercent;
    private String PromotionPlanCode;

    private RoomData Room;

    /**
     * The container's price methods iterate this without a null check, so a null list ends their
     * scan through the catch.
     */
    private List<PriceData> Price;

    public String getPlanCode() {
        return PlanCode;
    }

    public String getPlanName() {
        return PlanName;
    }

    public String getPlanDescription() {
        return PlanDescription;
    }

    public String getAdvBooking() {
        return AdvBooking;
    }

    public String getMinDays() {
        return MinDays;
    }

    public String getMaxDays() {
        return MaxDays;
    }

    public String getRatesVariation() {
        return RatesVariation;
    }

    public String getOnlyFirstDay() {
        return OnlyFirstDay;
    }

    public String getAvailable() {
        return Available;
    }

    public String getMessage() {
        return Message;
    }

    public String getDaysFree() {
        return DaysFree;
    }

    public String getDescPromotion() {
        return DescPromotion;
    }

    public String getMaxAdults() {
        return MaxAdults;
    }

    public String getMaxChildren() {
        return MaxChildren;
    }

    public String getTotalStay() {
        return TotalStay;
    }

    public String getAvgRate() {
        return AvgRate;
    }

    public String getSegment() {
        return Segment;
    }

    public String getGuarDep() {
        return GuarDep;
    }

    public String getPackPrice() {
        return PackPrice;
    }

    public String getPackPriceType() {
        return PackPriceType;
    }

    public String getTotalAvgRate() {
        return TotalAvgRate;
    }

    public String getTotalStayDay() {
        return TotalStayDay;
    }

    public String getAltTotalStay() {
        return AltTotalStay;
    }

    public String getAltAvgRate() {
        return AltAvgRate;
    }

    public String getAltPackPrice() {
        return AltPackPrice;
    }

    public String getAltTotalAvgRate() {
        return AltTotalAvgRate;
    }

    public String getAltTotalStayDay() {
        return AltTotalStayDay;
    }

    public String getAgencyPercent() {
        return AgencyPercent;
    }

    public String getAccessCode() {
        return AccessCode;
    }

    public String getUvNetRate() {
        return isUvNetRate;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getAltCurrency() {
        return AltCurrency;
    }

    public List<PriceData> getPrice() {
        return Price;
    }

    public RoomData getRoom() {
        return Room;
    }

    public String getPromotionPlanCode() {
        return PromotionPlanCode;
    }
}
