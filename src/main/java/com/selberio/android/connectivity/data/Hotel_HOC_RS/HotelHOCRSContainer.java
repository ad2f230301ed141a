/*
 * Wraps the parsed Hotel_HOC_RS response and answers queries over it by walking the same chain
 * each time: response, CompleteAvailability, Property, then every RoomType and each of its
 * RatePlan entries. getRateByCode and the two currency lookups search by plan code.
 * getAvailableRates, getRates and getLowestRate parse each plan's PriceData strings to find lowest
 * and discount amounts. getLowestRate also writes lowestCurrency, so callers read that field after
 * calling it. The three price methods catch every exception and return what they gathered so far,
 * while the lookups do not catch.
 */
package com.selberio.android.connectivity.data.Hotel_HOC_RS;

import com.google.gson.annotations.Expose;
import com.selberio.android.connectivity.data.Rates;

import java.util.ArrayList;
import java.util.List;

public class HotelHOCRSContainer {

    /**
     * Root of the parsed tree. While it is null, the lookups throw NullPointerException, and the
     * price methods return an empty list or 0.
     */
    private HotelHOCRS Hotel_HOC_RS;

    // currency of the last value found by getLowestRate
    @Expose(deserialize = false, serialize = false)
    public String lowestCurrency = "";

    public HotelHOCRS getHotel_HOC_RS() {
        return Hotel_HOC_RS;
    }

    // get one specific rate
    public RatePlanData getRateByCode(String ratePlanCode){
        // Returned as is when no plan code matches, so callers get an empty RatePlanData rather
        // than null.
        RatePlanData result = new RatePlanData();
        List<RoomTypeData> roomAll = getHotel_HOC_RS().getCompleteAvailability().getProperty().getRoomType();
        for(RoomTypeData room:roomAll){
            List<RatePlanData> ratePlans = room.getRatePlan();
            // Rooms without a rate plan list are skipped here, unlike in the currency lookups
            // below.
            if(ratePlans!=null){
                for(RatePlanData rate:ratePlans){
                    if(rate.getPlanCode().equals(ratePlanCode)){
                        // There is no break, so when several rooms offer the same plan code the
                        // last match in room order wins.
                        result = rate;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the rate-level Currency of the last matching plan, or an empty string when none
     * matches.
     */
    public String getCurrencyCode(String ratePlanCode){
        String result = "";
        List<RoomTypeData> roomAll = getHotel_HOC_RS().getCompleteAvailability().getProperty().getRoomType();
        for(RoomTypeData room:roomAll){
            List<RatePlanData> ratePlans = room.getRatePlan();
            for(RatePlanData rate:ratePlans){
                if(rate.getPlanCode().equals(ratePlanCode)){
                    result = rate.getCurrency();
                }
            }
        }
        return result;
    }

    public String getAltCurrencyCode(String ratePlanCode){
        String result = "";
        List<RoomTypeData> roomAll = getHotel_HOC_RS().getCompleteAvailability().getProperty().getRoomType();
        for(RoomTypeData room:roomAll){
            List<RatePlanData> ratePlans = room.getRatePlan();
            for(RatePlanData rate:ratePlans){
                if(rate.getPlanCode().equals(ratePlanCode)){
                    result = rate.getAltCurrency();
                }
            }
        }
        return result;
    }

    /**
     * Builds one Rates entry per plan flagged available, from the plan's lowest-priced day and its
     * discount.
     */
    public ArrayList<Rates> getAvailableRates(){
        ArrayList<Rates> result = new ArrayList<>();
        try{
            List<RoomTypeData> roomAll = getHotel_HOC_RS().getCompleteAvailability().getProperty().getRoomType();
            for(RoomTypeData room:roomAll){
                List<RatePlanData> ratePlans = room.getRatePlan();
                if(ratePlans != null){
                    for(RatePlanData rate:ratePlans){
                        Rates ra = new Rates();
                        // Sentinel start: a plan with an empty Price list keeps 1000000 as its
                        // lowest rate and 0 as its discount.
                        float lowestRate=1000000;
                        float discountRate=0.0f;
                        float altLowestRate=1000000;
                        float altDiscountRate=0.0f;
                        // Only the exact value "Y" passes; a null flag throws and ends the whole
                        // scan through the catch below.
                        if(rate.getAvailable().equals("Y")){
                            for(PriceData p:rate.getPrice()){
                                // The compared totals and the alt totals are both parsed from
                                // AltTotal and AltTotal2; a null or non-numeric string throws.
                                float total = Float.parseFloat(p.getAltTotal());
                                float total2 = Float.parseFloat(p.getAltTotal2());
                                float alttotal = Float.parseFloat(p.getAltTotal());
                                float alttotal2 = Float.parseFloat(p.getAltTotal2());

                                if(total<lowestRate){
                                    lowestRate = total;
                                    altLowestRate = alttotal;
                                    // A discount is kept only when the new lowest day's first
                                    // total exceeds its second. For example, days (120, 100) and
                                    // (150, 130) give lowest 120 and discount 100, since 150 is
                                    // not below 120.
                                    if((total-total2)>0.0f) {
                                        discountRate = total2;
                                        altDiscountRate = alttotal2;
                                    }

                                }
                            }
                            ra.setRoomTypeData(room);
                            ra.setRatePlanData(rate);
                            ra.setLowestRate(lowestRate);
                            ra.setDiscountRate(discountRate);
                            ra.setCurrency(rate.getCurrency());
                            ra.setAltCurrency(rate.getAltCurrency());
                            ra.setAltLowestRate(altLowestRate);
                            ra.setAltDiscountRate(altDiscountRate);
                            result.add(ra);
                        }
                    }
                }
            }
        }catch (Exception e){
            // Plans added before the failure are still returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Passing "Y" skips only plans flagged "N"; plans with other flag values still count, and any
     * other argument includes every plan.
     */
    public float getLowestRate(String onlyAvailable){
        // Stays 0 only if reaching the room list throws; otherwise the 1000000 sentinel below is
        // the result when no price is found.
        float lowestRate=0;
        try{
            List<RoomTypeData> roomAll = getHotel_HOC_RS().getCompleteAvailability().getProperty().getRoomType();
            lowestRate=1000000;
                for(RoomTypeData room:roomAll){
                    List<RatePlanData> ratePlans = room.getRatePlan();
                    for(RatePlanData rate:ratePlans){
                        if(onlyAvailable.equals("Y")){
                            if(rate.getAvailable().equals("N")){
                                continue;
                            }
                        }
                        for(PriceData p:rate.getPrice()){
                            float total = Float.parseFloat(p.getAltTotal());
                            float total2 = Float.parseFloat(p.getAltTotal2());
                            if(total<lowestRate){
                                lowestRate = total;
                                // When the day is discounted, its second total becomes the running
                                // minimum, and later days are compared against it. For example,
                                // (200, 180) then (190, 190) returns 180.
                                if((total-total2)>0){
                                    lowestRate = total2;
                                }
                                // Records the plan's AltCurrency for the current minimum, for the
                                // caller to read from lowestCurrency.
                                lowestCurrency = rate.getAltCurrency();
                            }
                        }
                    }
                }

        }catch (Exception e){
            e.printStackTrace();
        }
        return lowestRate;


    }

    /**
     * Same per-plan computation as getAvailableRates, but with no availability filter, so
     * unavailable plans are included.
     */
    public ArrayList<Rates> getRates(){
        ArrayList<Rates> result = new ArrayList<>();

        try{
            List<RoomTypeData> roomAll = getHotel_HOC_RS().getCompleteAvailability().getProperty().getRoomType();
            for(RoomTypeData room:roomAll){
                List<RatePlanData> ratePlans = room.getRatePlan();
                // A room without a plan list throws here, and the catch returns only the entries
                // built before it.
                for(RatePlanData rate:ratePlans){
                    Rates ra = new Rates();
                    float lowestRate=1000000;
                    float discountRate=0.0f;
                    float altLowestRate=1000000;
                    float altDiscountRate=0.0f;
                    for(PriceData p:rate.getPrice()){
                        float total = Float.parseFloat(p.getAltTotal());
                        float total2 = Float.parseFloat(p.getAltTotal2());
                        float alttotal = Float.parseFloat(p.getAltTotal());
                        float alttotal2 = Float.parseFloat(p.getAltTotal2());

                        if(total<lowestRate){
                            lowestRate = total;
                            altLowestRate = alttotal;
                            if((total-total2)>0) {
                                discountRate = total2;
                                altDiscountRate = alttotal2;
                            }

                        }
                    }
                    ra.setRoomTypeData(room);
                    ra.setRatePlanData(rate);
                    ra.setLowestRate(lowestRate);
                    ra.setDiscountRate(discountRate);
                    ra.setCurrency(rate.getCurrency());
                    ra.setAltCurrency(rate.getAltCurrency());
                    ra.setAltLowestRate(altLowestRate);
                    ra.setAltDiscountRate(altDiscountRate);
                    result.add(ra);

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }
}
