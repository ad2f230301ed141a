/*
 * Exercises each static HotelRequest call against the booking service started in setUp, and
 * decodes every JSON reply with the same Gson setup the screens use. Each request takes a fresh
 * listener from listener(), which clears the shared answer field; await() then idles the main
 * looper until the callback has stored its error flag and result, and fails the test if the flag
 * is set. Because a single field holds the reply, requests are awaited one at a time. Where a
 * check reads answer straight after a call without waiting, it relies on a cached reply reaching
 * the listener within the call itself.
 */
package com.selberio.android.connectivity.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.data.HotelCorporate.HotelCorporateContainer;
import com.selberio.android.connectivity.data.Hotel_Cancel_RS.HotelCancelRSContainer;
import com.selberio.android.connectivity.data.Hotel_Display_RS.HotelDisplayData;
import com.selberio.android.connectivity.data.Hotel_Display_RS.HotelDisplayRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOD_RS.HotelHODRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOI_RS.HotelHOIRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOR_RS.HotelHORRSContainer;
import com.selberio.android.connectivity.data.Package_Booking.Package_Booking_RS;
import com.selberio.android.connectivity.data.Rates;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Every HotelRequest call against the stand-in service, parsed as the screens parse it. */
@RunWith(RobolectricTestRunner.class)
public class HotelRequestTest {

    /**
     * ArrayAdapterFactory lets a field declared as a list also accept a single JSON object, read
     * as a one-item list (see oneObjectIsReadAsAOneItemList).
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create();
    /**
     * Holds {Boolean error, String result} from the latest callback; stays null until that
     * callback runs.
     */
    private Object[] answer;

    @Before
    public void setUp() {
        // The service must be running before initialize, since every test's first request goes
        // straight to it.
        AppTestSupport.startService();
        // Re-run for every test; it also deletes cache files old enough to be stale, which
        // descriptionIsCachedAndAStaleFileIsPurged depends on.
        HotelRequest.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Clears answer before handing out the listener, so a reply left over from an earlier call
     * can't satisfy the next await().
     */
    private HotelRequest.OnRequestCompleteListener listener() {
        answer = null;
        // A new array is assigned instead of filling an existing one, so answer turns non-null
        // only once both values are in place.
        return (error, result) -> answer = new Object[] { error, result };
    }

    /**
     * Returns the result only when the error flag is false; a failed request stops the test here
     * and not later in JSON parsing.
     */
    private String await() throws Exception {
        AppTestSupport.waitUntil(() -> answer != null);
        assertFalse("request failed", (Boolean) answer[0]);
        return (String) answer[1];
    }

    @Test
    public void corporateListComesFromTheServiceThenFromTheCache() throws Exception {
        // GetRules runs first so that a JsonRQ header is already set when GetHotelCorporate is
        // sent.
        HotelRequest.GetRules(listener());
        await();
        // Sent with an empty JsonRQ, not the payload of the call before.
        HotelRequest.GetHotelCorporate(12, 2, listener());
        // Checked right after the call, before awaiting, while _RequestHeaders still holds the
        // headers of this request.
        assertEquals("", HotelRequest._RequestHeaders.get("JsonRQ"));
        HotelCorporateContainer corporate = gson.fromJson(await(), HotelCorporateContainer.class);
        assertEquals("RD", corporate.getHotelCorporate().getChainCode());
        assertEquals(5, corporate.getHotelCorporate().getProperties().size());
        // Only a lower bound: at least two cities must have properties.
        assertTrue(corporate.getCitiesWithProperties().size() >= 2);

        // Answered at once from the file, without a request.
        HotelRequest.GetHotelCorporate(12, 2, listener());
        // No waiting here: a non-null answer straight after the call shows the cached file reached
        // the listener synchronously.
        assertNotNull(answer);
        assertEquals(5, gson.fromJson((String) answer[1], HotelCorporateContainer.class).getHotelCorporate().getProperties().size());
    }

    @Test
    public void descriptionIsCachedAndAStaleFileIsPurged() throws Exception {
        HotelRequest.GetCompleteHotelDescription("4866", "en", "0", listener());
        HotelHODRSContainer hotel = gson.fromJson(await(), HotelHODRSContainer.class);
        assertEquals("Diplomático Suites", hotel.getHotel_HOD_RS().getProperty().getGeneralInformation().getName());
        assertFalse(hotel.getDescription("DESC").isEmpty());

        HotelRequest.GetCompleteHotelDescription("4866", "en", "0", listener());
        // Asserted without waiting, as at 261: only a reply from the file cache can already be
        // present.
        assertNotNull("answered from the cache", answer);

        File cached = HotelRequest._FileCache.getFile("GetCompleteHotelDescription_4866_en_0.json");
        // Backdates the file by two days (2 × 86,400,000 ms); the initialize call that follows
        // must then delete it.
        cached.setLastModified(System.currentTimeMillis() - 2 * 86400000L);
        HotelRequest.initialize(RuntimeEnvironment.getApplication());
        assertFalse(cached.exists());
    }

    @Test
    public void completeAvailabilityGivesOnePricePerNightAndADiscountedPlan() throws Exception {
        HotelRequest.GetCompleteAvailability("20270310", "20270313", "en", "MXN", "310", "0", "3",
                new int[] { 2 }, new int[] { 0 }, "4869", "RD", "1", true, listener());
        HotelHOCRSContainer availability = gson.fromJson(await(), HotelHOCRSContainer.class);
        boolean discounted = false;
        for (Rates rate : availability.getAvailableRates()) {
            // Three prices per rate, one per night of the three-night stay requested.
            assertEquals(3, rate.getRatePlanData().getPrice().size());
            assertEquals("MXN", rate.getAltCurrency());
            // At least one rate must carry a discount that is above zero and strictly below its
            // lowest rate.
            discounted |= rate.getDiscountRate() > 0 && rate.getDiscountRate() < rate.getLowestRate();
        }
        assertTrue(discounted);
        // Fewer available rates than rates overall, so some of the returned rates are filtered
        // out.
        assertTrue(availability.getAvailableRates().size() < availability.getRates().size());
    }

    @Test
    public void cachedAvailabilityIsKeptPerOccupancy() throws Exception {
        // The first call caches an answer for two adults and no children.
        HotelRequest.GetCompleteAvailability("20270310", "20270313", "en", "MXN", "310", "0", "3",
                new int[] { 2 }, new int[] { 0 }, "4869", "RD", "1", false, listener());
        await();
        // Same stay and hotel, but one adult and one child: if the cache ignored occupancy, the
        // room below would still show the first request's numbers.
        HotelRequest.GetCompleteAvailability("20270310", "20270313", "en", "MXN", "310", "0", "3",
                new int[] { 1 }, new int[] { 1 }, "4869", "RD", "1", false, listener());
        HotelHOCRSContainer other = gson.fromJson(await(), HotelHOCRSContainer.class);
        Rates rate = other.getRates().get(0);
        assertEquals("1", rate.getRatePlanData().getRoom().getAdults());
        assertEquals("1", rate.getRatePlanData().getRoom().getChildren());
    }

    @Test
    public void hotelIndexAndRulesAreParsed() throws Exception {
        HotelRequest.GetHotelAvailability(listener());
        HotelHOIRSContainer index = gson.fromJson(await(), HotelHOIRSContainer.class);
        // The index and the rules both refer to the same first property number.
        assertEquals("1978", index.getHotel_HOI_RS().getProperties().getProperty().get(0).getPropertyNumber());

        HotelRequest.GetRules(listener());
        HotelHORRSContainer rules = gson.fromJson(await(), HotelHORRSContainer.class);
        assertEquals("1978", rules.getHotel_HOR_RS().getHotelRules().getProperty().getPropertyNumber());
    }

    @Test
    public void bookingIsDisplayedAndCancelledOnce() throws Exception {
        // Books rate plan DLXFLEX; the itinerary number in the reply identifies the booking for
        // the display and cancel calls that follow.
        HotelRequest.DoReservation("20270310", "20270312", "0128", "ANA LOPEZ", "4111111111111111", "123", "VI", "en", "310",
                "5512345678", "ana@example.com", "Ana", "Lopez", "4841", "RD", "DLXFLEX", "USD", "1", new int[] { 2 },
                new int[] { 0 }, "2", "Royal Pedregal", "Ciudad de México", "CDMX", "MX", "Deluxe", "", "", "USD", "", "", "",
                "Test Room Name", "", "Av. 1", "01000", "", listener());
        String number = gson.fromJson(await(), Package_Booking_RS.class).getPackage_BookingRs().getResponse().getItineraryNumber();
        assertNotNull(number);

        HotelRequest.GetReservation(number, "en", "USD", listener());
        HotelDisplayData shown = gson.fromJson(await(), HotelDisplayRSContainer.class).getHotel_Display_RS().getHotelDisplay();
        assertEquals("1", shown.getReservation().getStatus());
        assertEquals("ana@example.com", shown.getCustomer().getEmail());

        HotelRequest.DoCancel(number, listener());
        HotelCancelRSContainer cancel = gson.fromJson(await(), HotelCancelRSContainer.class);
        // A first cancel yields a cancellation number and no error.
        assertNotNull(cancel.getHotel_Cancel_RS().getHotelCancel().getCXNumber());
        assertNull(cancel.getHotel_Cancel_RS().getError());

        HotelRequest.GetReservation(number, "en", "USD", listener());
        assertEquals("3", gson.fromJson(await(), HotelDisplayRSContainer.class).getHotel_Display_RS().getHotelDisplay().getReservation().getStatus());

        HotelRequest.DoCancel(number, listener());
        // Cancelling the same itinerary again must come back with an error object.
        assertNotNull(gson.fromJson(await(), HotelCancelRSContainer.class).getHotel_Cancel_RS().getError());
    }

    @Test
    public void bookingAnUnknownRateGivesTheServiceError() throws Exception {
        // Same booking but with rate code "NOPE", which the service does not offer; the reply
        // carries an error instead of an itinerary.
        HotelRequest.DoReservation("20270310", "20270312", "0128", "ANA LOPEZ", "4111111111111111", "123", "VI", "en", "310",
                "5512345678", "ana@example.com", "Ana", "Lopez", "4841", "RD", "NOPE", "USD", "1", new int[] { 2 },
                new int[] { 0 }, "2", "Royal Pedregal", "", "", "", "", "", "", "USD", "", "", "", "", "", "", "", "", listener());
        assertNotNull(gson.fromJson(await(), Package_Booking_RS.class).getPackage_BookingRs().getError());
    }

    @Test
    public void oneObjectIsReadAsAOneItemList() {
        // Property appears as a single object and not as an array; the adapter factory still
        // yields a list of one.
        String json = "{\"Hotel_HOI_RS\":{\"Properties\":{\"Property\":{\"PropertyNumber\":\"7\"}}}}";
        HotelHOIRSContainer index = gson.fromJson(json, HotelHOIRSContainer.class);
        assertEquals("7", index.getHotel_HOI_RS().getProperties().getProperty().get(0).getPropertyNumber());
    }

    @Test
    public void anUnreachableServiceReportsError() throws Exception {
        // Nothing listens on port 1, so the request fails to connect.
        HotelRequest._ServerInfo.wsURL = "http://127.0.0.1:1/wsbookserviceV5_1/wsbookservice.aspx";
        HotelRequest.GetHotelCorporate(12, 1, listener());
        AppTestSupport.waitUntil(() -> answer != null);
        assertTrue((Boolean) answer[0]);
        assertFalse(HotelRequest._FileCache.getFile("GetHotelCorporate_12_1.json").exists());
    }
}
