/*
 * Opens ReservationDetailActivity for bookings made through the form, or for a number the service
 * does not hold, and checks what it loads, its alerts and the cancel action. Most tests book first
 * with ReservationTestSupport.book, which returns the intent the form started, and reuse that
 * intent. open forces the options menu into being, because loading starts from it, and openLoaded
 * then waits for the hotel name. Dialog steps are followed with shownAlert, each wait naming the
 * alert already seen so that the next one is caught.
 */
package com.selberio.android.hotels.reservations;

import static com.selberio.android.hotels.reservations.ReservationTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ProxySelector;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReservationDetailActivityTest {

    /** The detail loads from onCreateOptionsMenu, so the menu must be made. */
    private static ReservationDetailActivity open(Intent intent) {
        ReservationDetailActivity activity = Robolectric.buildActivity(ReservationDetailActivity.class, intent).setup().get();
        AppTestSupport.idle();
        // menu is still null if onCreateOptionsMenu has not run yet. Invalidating the menu and
        // idling the looper makes it run, which also starts the load.
        if (activity.menu == null) {
            activity.invalidateOptionsMenu();
            AppTestSupport.idle();
        }
        return activity;
    }

    private static ReservationDetailActivity openLoaded(Intent intent) throws Exception {
        final ReservationDetailActivity activity = open(intent);
        // An empty hotel name means the service's answer has not been applied yet.
        AppTestSupport.waitUntil(() -> text(activity, R.id.txtHotelName).length() > 0);
        return activity;
    }

    /** The amount shown as "$ 1,234.50USD". */
    private static double money(ReservationDetailActivity detail, int id) {
        // Keeps only digits and points, so "$ 1,234.50USD" parses as 1234.5, with the letters and
        // the comma dropped. Callers compare sums with a 0.011 tolerance, one cent of rounding.
        return Double.parseDouble(text(detail, id).replaceAll("[^0-9.]", ""));
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void newBookingIsShownFromTheServiceWithTheSuccessAlert() throws Exception {
        Intent intent = book();
        String number = intent.getStringExtra("ReservationNumber");
        ReservationDetailActivity detail = openLoaded(intent);

        // IsNewReservation is true in the intent from book, so the success alert shows.
        assertEquals(detail.getString(R.string.reservation_success), message(shownAlert(null)));
        assertEquals("Number: " + number, text(detail, R.id.txtReservationNumber));
        assertEquals("Status: Active", text(detail, R.id.txtReservationStatus));
        assertEquals("Royal Pedregal", text(detail, R.id.txtHotelName));
        assertEquals("10/03/2027", text(detail, R.id.txtArrivalDate));
        assertEquals("12/03/2027", text(detail, R.id.txtDepartureDate));
        assertEquals("2", text(detail, R.id.txtTravelers));
        assertEquals("1", text(detail, R.id.txtRooms));
        // The request sends the names upper case, without accents.
        assertEquals("ANA PEREZ", text(detail, R.id.txtCustomerName));
        assertEquals("ana@example.com", text(detail, R.id.txtCustomerEmail));
        // Subtotal and taxes make up the total.
        assertEquals(money(detail, R.id.txtTotal), money(detail, R.id.txtSubtotal) + money(detail, R.id.txtTaxes), 0.011);
        assertTrue(detail.menu.findItem(R.id.action_cancel).isVisible());
    }

    @Test
    public void unknownBookingShowsTheErrorWhoseOkClosesTheScreen() throws Exception {
        // No booking is made here, so the service is started directly, and 999999 is taken as a
        // number the service does not hold.
        AppTestSupport.startService();
        ReservationDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), ReservationDetailActivity.class)
                .putExtra("ReservationNumber", "999999"));

        AlertDialog error = shownAlert(null);
        assertEquals(detail.getString(R.string.cancellation_error), message(error));
        // The neutral button dismisses the error, and the activity finishes once the looper runs.
        error.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelAsksThenCancelsOnTheServiceAndMarksTheTable() throws Exception {
        // With IsNewReservation false, no success alert shows, so the first alert awaited below is
        // the cancel confirmation.
        Intent intent = book().putExtra("IsNewReservation", false);
        String number = intent.getStringExtra("ReservationNumber");
        ReservationDetailActivity detail = openLoaded(intent);

        detail.menu.findItem(R.id.action_cancel).getActionView().performClick();
        AlertDialog ask = shownAlert(null);
        assertEquals(detail.getString(R.string.cancel_confim), message(ask));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AlertDialog done = shownAlert(ask);
        assertEquals(detail.getString(R.string.cancellation_ok), message(done));
        // Cancelling marks the booking 3 in the phone's table, the value ReservationsFragmentTest
        // lists as cancelled.
        assertEquals(Integer.valueOf(3), status(number));
        done.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cancelThatCannotReachTheServiceSaysSoAndKeepsTheBooking() throws Exception {
        Intent intent = book().putExtra("IsNewReservation", false);
        ReservationDetailActivity detail = openLoaded(intent);

        detail.menu.findItem(R.id.action_cancel).getActionView().performClick();
        AlertDialog ask = shownAlert(null);
        ProxySelector saved = ProxySelector.getDefault();
        // The cancel request runs while this selector is the default, and the test expects that
        // request to fail. The click and the wait sit inside the try, so the saved selector comes
        // back even if the wait throws.
        ProxySelector.setDefault(AppTestSupport.NO_PROXY_THERE);
        AlertDialog failed;
        try {
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            failed = shownAlert(ask);
        } finally {
            ProxySelector.setDefault(saved);
        }
        assertEquals(detail.getString(R.string.cancellation_error), message(failed));
        // No progress dialog may be left showing after the failure.
        assertFalse(ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Status 1 means the booking is still kept as active.
        assertEquals(Integer.valueOf(1), status(intent.getStringExtra("ReservationNumber")));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void bookingCancelledOnTheServiceShowsCancelledWithoutCancelItem() throws Exception {
        Intent intent = book().putExtra("IsNewReservation", false);
        String number = intent.getStringExtra("ReservationNumber");
        final boolean[] cancelled = new boolean[1];
        // Cancels on the service only, bypassing the app. The flag is set only on success, and the
        // table still holds status 1 afterwards.
        HotelRequest.DoCancel(number, (error, result) -> cancelled[0] = !error);
        AppTestSupport.waitUntil(() -> cancelled[0]);
        assertEquals(Integer.valueOf(1), status(number));

        ReservationDetailActivity detail = openLoaded(intent);
        assertEquals("Status: Cancelled", text(detail, R.id.txtReservationStatus));
        assertTrue(text(detail, R.id.txtCancellationNumber).startsWith("Cancellation code: CX"));
        // Opening the detail picked up the cancellation from the service and updated the table to
        // 3.
        assertEquals(Integer.valueOf(3), status(number));
        assertFalse(detail.menu.findItem(R.id.action_cancel).isVisible());
    }
}
