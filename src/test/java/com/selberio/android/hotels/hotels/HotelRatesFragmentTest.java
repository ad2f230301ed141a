/*
 * Tests the rates tab of the hotel detail screen opened for hotel 4869, and RateAdapter on its
 * own. The search helper fills the five form fields, with dates as day/month/year, and presses
 * search; answers arrive later into the rates list, which is polled, while refused input shows a
 * toast and leaves the list without an adapter. Tapping a rate starts the booking form for a
 * result, and every extra is checked, including the service answer passed on as JSON and read back
 * through a Gson with ArrayAdapterFactory registered. The adapter test builds rows from hand-made
 * Rates with a 16 percent tax and checks the price text, the tax label, the hidden or shown final
 * price and the strike-through.
 */
package com.selberio.android.hotels.hotels;

import static com.selberio.android.hotels.hotels.HotelDetailActivityTest.open;
import static com.selberio.android.hotels.hotels.HotelDetailActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.RatePlanData;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.RoomTypeData;
import com.selberio.android.connectivity.data.Rates;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.RateAdapter;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;
import com.selberio.android.hotels.reservations.ReservationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The rates tab's stay search, RateAdapter's tax and discount rules, and the booking form it opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotelRatesFragmentTest {

    /** Fills the search form and presses search; returns the rates list. */
    private static ListView search(Activity a, String arrival, String departure, String rooms, String adults, String children) {
        ((EditText) a.findViewById(R.id.etArrivalDate)).setText(arrival);
        ((EditText) a.findViewById(R.id.etDepartureDate)).setText(departure);
        ((EditText) a.findViewById(R.id.etRooms)).setText(rooms);
        ((EditText) a.findViewById(R.id.etAdults)).setText(adults);
        ((EditText) a.findViewById(R.id.etChildren)).setText(children);
        // The list is returned at once, before any answer, so callers poll it or idle before
        // reading its adapter.
        a.findViewById(R.id.btnSearchRates).performClick();
        return (ListView) a.findViewById(R.id.ratesListView);
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row from the adapter for the position rather than reading the list's
        // children, so the text is there whether or not the list has laid out that row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void searchListsTheAvailableRatesAndATapOpensTheBookingForm() throws Exception {
        HotelDetailActivity a = open(4869);
        final ListView list = search(a, "10/03/2027", "12/03/2027", "2", "2", "1");
        // The adapter is set only when an answer arrives, so a non-null adapter marks the search's
        // end.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);

        // The closed romance package is left out (hideNotAvailableRates is Y).
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Flexible rate", row(list, 0, R.id.txtRateName));
        assertEquals("Standard room", row(list, 0, R.id.txtRoomName));
        assertEquals("Early booking offer", row(list, 1, R.id.txtRateName));
        assertEquals("Breakfast included", row(list, 2, R.id.txtRateName));

        // Clicks position 1, Early booking offer, with a null view, so the click handler must work
        // from the position alone.
        list.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The form is started for a result with request code 0, the same started intent that
        // receiveResult answers below.
        assertEquals(0, started.requestCode);
        Intent form = started.intent;
        assertEquals(ReservationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(4869, form.getIntExtra("propertyId", 0));
        // The counts are given per room: with 2 rooms, the 2 adults and 1 child entered become {2,
        // 2} and {1, 1}; no ages were entered, so the ages array is empty.
        assertArrayEquals(new int[] {2, 2}, form.getIntArrayExtra("numberAdults"));
        assertArrayEquals(new int[] {1, 1}, form.getIntArrayExtra("numberChildren"));
        assertEquals(0, form.getIntArrayExtra("childrenAges").length);
        // Dates move from dd/MM/yyyy in the form to yyyyMMdd in the extras: 10/03/2027 becomes
        // 20270310.
        assertEquals("20270310", form.getStringExtra("arrivalDate"));
        assertEquals("20270312", form.getStringExtra("departureDate"));
        assertEquals("2", form.getStringExtra("numberRooms"));
        assertEquals("Standard room", form.getStringExtra("roomType"));
        assertEquals("STDPROMO", form.getStringExtra("planCode"));
        // Reading the passed answer back with ArrayAdapterFactory registered shows that it still
        // finds the chosen plan by its code.
        HotelHOCRSContainer answer = new com.google.gson.GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create()
                .fromJson(form.getStringExtra("hotelHOCRSContainer"), HotelHOCRSContainer.class);
        assertEquals("Early booking offer", answer.getRateByCode("STDPROMO").getPlanName());

        // A booking made there closes the detail.
        shadowOf(a).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void badStaysAreRefusedAndAStayWithNoRateSaysSo() throws Exception {
        HotelDetailActivity a = open(4869);
        // A departure date before the arrival date is refused with the check-data toast, before
        // any request is made.
        ListView list = search(a, "12/03/2027", "10/03/2027", "1", "1", "0");
        assertEquals(a.getString(R.string.detail_search_check_data), ShadowToast.getTextOfLatestToast());
        // Zero adults is also refused and shows a second toast; idling afterwards confirms that no
        // late answer fills the list.
        search(a, "10/03/2027", "12/03/2027", "1", "0", "0");
        assertEquals(2, ShadowToast.shownToastCount());
        AppTestSupport.idle();
        assertNull(list.getAdapter());

        // Five adults fit in none of the hotel's rooms: every rate is unavailable, so none is listed.
        search(a, "10/03/2027", "12/03/2027", "1", "5", "0");
        // The no-rates message appears only once the empty answer arrives, so its visibility is
        // polled.
        final View message = a.findViewById(R.id.txtRatesMessage);
        AppTestSupport.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.detail_no_rates), text(a, R.id.txtRatesMessage));
        assertNull(list.getAdapter());
    }

    /** A rate of the given prices, as HotelHOCRSContainer builds them. */
    private static Rates rate(float lowest, float discount) {
        // A plain Gson fills only the plan and room names the row shows; every other field of
        // those objects stays null or zero.
        Gson gson = new Gson();
        Rates r = new Rates();
        r.setRatePlanData(gson.fromJson("{\"PlanName\":\"Flexible rate\"}", RatePlanData.class));
        r.setRoomTypeData(gson.fromJson("{\"RoomName\":\"Standard room\"}", RoomTypeData.class));
        r.setLowestRate(lowest);
        r.setDiscountRate(discount);
        r.setAltCurrency("USD");
        return r;
    }

    private static TextView[] show(Context context, Rates rate, String includeTax) {
        // 16 is the tax percent and includeTax says whether the service's prices already hold the
        // tax; the row is built against a bare FrameLayout parent.
        RateAdapter adapter = new RateAdapter(context, R.layout.rate_listview, new ArrayList<>(Arrays.asList(rate)), 16, includeTax);
        View row = adapter.getView(0, null, new FrameLayout(context));
        return new TextView[] {(TextView) row.findViewById(R.id.txtRatePrice), (TextView) row.findViewById(R.id.txtFinalRatePrice),
                (TextView) row.findViewById(R.id.txtTaxIncluded)};
    }

    @Test
    public void rateAdapterAddsOrTakesOutTheTaxAndStrikesTheListPriceBesideADiscount() {
        Context app = RuntimeEnvironment.getApplication();
        // The device shows tax (showWithTaxIncluded is Y) and the service sends it without: 16% is added.
        TextView[] added = show(app, rate(1000, 0), "N");
        // 1000 plus 16 percent is 1160, formatted with a thousands separator, two decimals and the
        // alternate currency; endsWith leaves room for any label before the amount.
        assertTrue(added[0].getText().toString().endsWith("$ 1,160.00 USD"));
        assertEquals(app.getString(R.string.tax_included), added[2].getText().toString());
        assertEquals(View.GONE, added[1].getVisibility());
        // With no discount there is one price, not struck through, and the final-price field is
        // hidden.
        assertEquals(0, added[0].getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Both include it: the price as sent.
        assertTrue(show(app, rate(1160, 0), "Y")[0].getText().toString().endsWith("$ 1,160.00 USD"));

        // A device that shows prices without tax, and a service that includes it: the tax is taken out.
        Resources base = app.getResources();
        // Overriding getString makes showWithTaxIncluded read "N" while every other string still
        // comes from the app, and the wrapper hands these resources to the adapter as the device
        // setting.
        final Resources withoutTax = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.showWithTaxIncluded ? "N" : super.getString(id);
            }
        };
        Context device = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return withoutTax;
            }
        };
        TextView[] takenOut = show(device, rate(1160, 0), "Y");
        // 1160 divided by 1.16 is 1000, so the tax is taken out by dividing; subtracting 16
        // percent would give 974.40.
        assertTrue(takenOut[0].getText().toString().endsWith("$ 1,000.00 USD"));
        assertEquals(app.getString(R.string.tax_not_included), takenOut[2].getText().toString());

        // A discount: the list price struck through, the discounted one (with tax) beside it.
        TextView[] discounted = show(app, rate(1000, 850), "N");
        // The list price gets the tax too, 1000 times 1.16 making 1160, and is struck through
        // beside the discounted price.
        assertTrue(discounted[0].getText().toString().endsWith("$ 1,160.00 USD"));
        assertNotEquals(0, discounted[0].getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.VISIBLE, discounted[1].getVisibility());
        // The discounted price gets the same tax: 850 times 1.16 is 986.
        assertTrue(discounted[1].getText().toString().endsWith("$ 986.00 USD"));
    }
}
