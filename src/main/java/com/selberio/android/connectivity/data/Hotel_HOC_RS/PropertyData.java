/*
 * Holds property-level codes, currencies and tax strings, plus the RoomType list that every
 * HotelHOCRSContainer query iterates.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

import java.util.List;

public class PropertyData {

    private String PropertyNumber;
    private String ServiceProvider;
    /**
     * HotelHOCRSContainer takes currencies from each RatePlanData rather than from these
     * property-level fields.
     */
    private String Currency;
    private String AltCurrency;
    private String TaxIncluded;
    private String Tax;
    private String CityCode;
    private String ChainCode;
    /**
     * A null list makes the lookups throw. The price methods then return an empty list, or 1000000
     * from getLowestRate.
     */
    private List<RoomTypeData> RoomType;

    public String getPropertyNumber() {
        return PropertyNumber;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getTaxIncluded() {
        return TaxIncluded;
    }

    public String getTax() {
        return Tax;
    }

    public String getServiceProvider() {
        return ServiceProvider;
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getChainCode() {
        return ChainCode;
    }

    public String getAltCurrency() {
        return AltCurrency;
    }

    public List<RoomTypeData> getRoomType() {
        return RoomType;
    }

}
