/*
 * Holds one room type's code, name and description and its rate plans, which HotelHOCRSContainer
 * iterates room by room.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

import java.util.List;

public class RoomTypeData {

    private String RoomCode;
    private String RoomName;
    private String RoomDescription;
    /**
     * getRateByCode and getAvailableRates skip a null list. The currency lookups throw on it, and
     * getRates and getLowestRate stop scanning.
     */
    private List<RatePlanData> RatePlan;

    public String getRoomCode() {
        return RoomCode;
    }

    public String getRoomName() {
        return RoomName;
    }

    public String getRoomDescription() {
        return RoomDescription;
    }

    public List<RatePlanData> getRatePlan() {
        return RatePlan;
    }
}
