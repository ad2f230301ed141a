/*
 * Drives the booking form end to end against the running service. Each test fetches real
 * availability JSON and opens ReservationActivity with the extras the rates tab sends. It then
 * either checks the shown stay and totals, or fills the form and presses the action bar's process
 * view. Expected amounts are recomputed here, through rate and money, from the same RatePlanData
 * the form gets, so the assertions follow whatever the service prices. Outcomes are read from
 * toasts, field errors, alerts, the next started activity and the reservations table, through
 * ReservationTestSupport.
 */
package com.selberio.android.hotels.reservations;

import static com.selberio.android.hotels.reservations.ReservationTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.RatePlanData;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReservationActivityTest {

    /**
     * Fixed to US symbols so the grouping mark is a comma and the decimal mark a point, whatever
     * the JVM locale. For example, 1234.5 formats as "$ 1,234.50".
     */
    private static final DecimalFormat MONEY = new DecimalFormat("$ ###,###,##0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Parses the availability JSON into a HotelHOCRSContainer with the ArrayAdapterFactory
     * registered, then picks the rate plan by its code, giving the test the figures the form works
     * from.
     */
    private static RatePlanData rate(String json, String plan) {
        return new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create()
                .fromJson(json, HotelHOCRSContainer.class).getRateByCode(plan);
    }

    private static String money(double amount, String currency) {
        // The amount is narrowed to float before formatting, so a double argument is rounded at
        // float precision. The currency follows after one space, as in "$ 238.00 USD".
        return MONEY.format((float) amount) + " " + currency;
    }

    /** Royal Pedregal: 19% tax not included, asked in the service's own currency. */
    @Test
    public void taxExcludedRateShowsStayNightsAndTaxOnTop() throws Exception {
        String json = availability("4841", "USD");
        ReservationActivity form = openForm(formIntent("4841", "Deluxe room", "DLXFLEX", json));
        RatePlanData rate = rate(json, "DLXFLEX");
        // The form's figures come from getAltTotalStay, the amount in the currency asked for. For
        // a stay of 200, the expected tax is 38.00 and the total 238.00.
        float stay = Float.parseFloat(rate.getAltTotalStay());

        assertEquals("Royal Pedregal", text(form, R.id.hotel_name));
        assertEquals("10/03/2027", text(form, R.id.arrival));
        assertEquals("12/03/2027", text(form, R.id.departure));
        assertEquals("2", text(form, R.id.adults));
        assertEquals("1", text(form, R.id.rooms));
        assertEquals("Deluxe room", text(form, R.id.room_type));
        assertEquals(rate.getPlanName(), text(form, R.id.rate_description));
        // One table row per night of the two-night stay.
        assertEquals(2, ((TableLayout) form.findViewById(R.id.tableNights)).getChildCount());
        assertEquals(money(stay, "USD"), text(form, R.id.subtotal));
        assertEquals(money(stay * 0.19f, "USD"), text(form, R.id.taxes));
        assertEquals(money(stay + stay * 0.19f, "USD"), text(form, R.id.total));
        // Asked in USD, the currency notice is expected to be hidden.
        assertEquals(View.GONE, form.findViewById(R.id.txtCurrencyAlert).getVisibility());

        // The policies link opens its dialog.
        form.findViewById(R.id.policiesText).performClick();
        // The latest alert is the policies dialog only because the click is the last thing that
        // shows one.
        AlertDialog policies = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(policies.isShowing());
        assertNotNull(policies.findViewById(R.id.tv_hotelPolicies));
    }

    /** Radisson Sevilla: 16% tax included, shown in pesos while the rate is in dollars. */
    @Test
    public void taxIncludedRateSplitsTaxAndWarnsOfTheCurrency() throws Exception {
        String json = availability("4869", "MXN");
        ReservationActivity form = openForm(formIntent("4869", "Standard room", "STDFLEX", json));
        RatePlanData rate = rate(json, "STDFLEX");
        float stay = Float.parseFloat(rate.getAltTotalStay());
        // Here the tax is taken out of the total rather than added on top. A stay of 232 gives a
        // subtotal of 200 and taxes of 32.
        float subtotal = stay / 1.16f;

        assertEquals("Radisson Sevilla Guadalajara", text(form, R.id.hotel_name));
        assertEquals(money(subtotal, "MXN"), text(form, R.id.subtotal));
        assertEquals(money(stay - subtotal, "MXN"), text(form, R.id.taxes));
        assertEquals(money(stay, "MXN"), text(form, R.id.total));
        TextView alert = (TextView) form.findViewById(R.id.txtCurrencyAlert);
        assertEquals(View.VISIBLE, alert.getVisibility());
        // The notice must end with the stay in the rate's own currency, from getTotalStay, while
        // the figures above use the pesos amount.
        assertTrue(alert.getText().toString().endsWith(money(Float.parseFloat(rate.getTotalStay()), "USD")));
    }

    @Test
    public void invalidFieldsAreMarkedAndNothingIsSent() throws Exception {
        ReservationActivity form = openForm(formIntent("4841", "Deluxe room", "DLXFLEX", availability("4841", "USD")));
        // The inputs are an empty first name, a blank last name, an email with no dot in its
        // domain, and a card number whose last digit breaks the checksum. The phone set by fill is
        // valid, so it must stay unmarked.
        fill(form, "", " ", "ana@example", "4111 1111 1111 1112", true);
        actionView(form).performClick();

        for (int id : new int[] {R.id.first_name, R.id.last_name, R.id.email, R.id.card_number}) {
            assertNotNull(((EditText) form.findViewById(id)).getError());
        }
        assertNull(((EditText) form.findViewById(R.id.phone)).getError());
        assertEquals(form.getString(R.string.reservation_check_data), ShadowToast.getTextOfLatestToast());
        // No started intent means the detail screen was not opened, and the form must also stay
        // open.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    /** Sent before the hotel's description has come, the form asks to check the data. */
    @Test
    public void sendingBeforeTheHotelHasLoadedAsksToCheckTheData() throws Exception {
        String json = availability("4841", "USD");
        // The description request never runs.
        ShadowPausedAsyncTask.overrideExecutor(request -> { });
        // With the AsyncTask executor dropping every task, the description request never runs, so
        // the hotel name never fills. openForm waits for that name, so it cannot be used here, and
        // the form is also left unfilled.
        ReservationActivity form = Robolectric.buildActivity(ReservationActivity.class,
                formIntent("4841", "Deluxe room", "DLXFLEX", json)).setup().get();
        actionView(form).performClick();
        assertEquals(form.getString(R.string.reservation_check_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void untickedTermsShowsItsMessage() throws Exception {
        ReservationActivity form = openForm(formIntent("4841", "Deluxe room", "DLXFLEX", availability("4841", "USD")));
        fill(form, "Ana", "Pérez", "ana@example.com", "4111111111111111", false);
        actionView(form).performClick();

        assertEquals(form.getString(R.string.reservation_checkBox_unchecked), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void validFormBooksKeepsTheBookingAndOpensItsDetail() throws Exception {
        ReservationActivity form = openForm(formIntent("4841", "Deluxe room", "DLXFLEX", availability("4841", "USD")));
        // Spaces in the card number are accepted, unlike dashes (see ReservationValidationTest).
        fill(form, "Ana", "Pérez", "ana@example.com", "4111 1111 1111 1111", true);
        actionView(form).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        AppTestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(ReservationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("IsNewReservation", false));
        String number = detail.getStringExtra("ReservationNumber");
        // The new booking is kept in the phone's table with status 1, the value
        // ReservationsFragmentTest lists as active.
        assertEquals(Integer.valueOf(1), status(number));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
    }

    @Test
    public void serviceErrorShowsItsDialog() throws Exception {
        // The rates tab offers a rate the service no longer knows.
        String json = availability("4841", "USD").replace("\"DLXFLEX\"", "\"DLXGONE\"");
        // The form now offers a rate code the service rejects, and the assertions expect that code
        // echoed in the error message.
        ReservationActivity form = openForm(formIntent("4841", "Deluxe room", "DLXGONE", json));
        fill(form, "Ana", "Pérez", "ana@example.com", "4111 1111 1111 1111", true);
        actionView(form).performClick();
        // Passing null accepts any showing alert that is not a progress dialog.
        String message = shadowOf(shownAlert(null)).getMessage().toString();
        assertTrue(message, message.startsWith(form.getString(R.string.reservation_error)));
        assertTrue(message, message.contains("Unknown rate DLXGONE"));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }
}
