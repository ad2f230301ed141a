/*
 * Helpers shared by the reservation tests. availability runs a real GetCompleteAvailability
 * against the service, and formIntent wraps the resulting JSON in the extras the form reads.
 * openForm starts the form and waits until the hotel name shows, and fill, actionView and book
 * drive it through to a booking. shownAlert and status read the results back from the dialogs and
 * from the reservations table. Waits go through AppTestSupport.waitUntil, because answers arrive
 * through callbacks.
 */
package com.selberio.android.hotels.reservations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.hotels.util.TextViewPlus;
import com.selberio.android.hotels.reservations.util.ReservationsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The booking form as the rates tab opens it, filled in and sent; the phone's reservations table. */
final class ReservationTestSupport {

    /**
     * Dates are yyyyMMdd strings, two nights apart, and both availability and formIntent use them.
     */
    static final String ARRIVAL = "20270310", DEPARTURE = "20270312";

    private ReservationTestSupport() {
    }

    /** The JSON of a real GetCompleteAvailability call for two nights, one room, two adults. */
    static String availability(String hotel, String currency) throws Exception {
        AppTestSupport.startService();
        Context app = RuntimeEnvironment.getApplication();
        HotelRequest.initialize(app);
        // The lambda needs a final holder: [0] gets the error flag and [1] the JSON. [0] stays
        // null until the callback runs, which is what the wait checks.
        final Object[] answer = new Object[2];
        // The arrays give one room of two adults and no children.
        HotelRequest.GetCompleteAvailability(ARRIVAL, DEPARTURE, LanguageHelper.GetLanguage(app), currency, "310", "0", "2",
                new int[] {2}, new int[] {0}, hotel, "RD", "1", true, (error, result) -> {
                    answer[0] = error;
                    answer[1] = result;
                });
        AppTestSupport.waitUntil(() -> answer[0] != null);
        // The cast unboxes the error flag, so a failed request ends the test here.
        assertFalse((Boolean) answer[0]);
        return (String) answer[1];
    }

    /** The extras HotelRatesFragment.ShowReservation sends. */
    static Intent formIntent(String hotel, String roomType, String plan, String json) {
        // propertyId goes as an int parsed from the hotel code, and the availability JSON travels
        // whole as a string extra.
        return new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class)
                .putExtra("propertyId", Integer.parseInt(hotel))
                .putExtra("numberAdults", new int[] {2})
                .putExtra("numberChildren", new int[] {0})
                .putExtra("childrenAges", new int[0])
                .putExtra("arrivalDate", ARRIVAL)
                .putExtra("departureDate", DEPARTURE)
                .putExtra("numberRooms", "1")
                .putExtra("roomType", roomType)
                .putExtra("planCode", plan)
                .putExtra("hotelHOCRSContainer", json);
    }

    static ReservationActivity openForm(Intent intent) throws Exception {
        final ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class, intent).setup().get();
        // setup only starts the load; the form is usable once the hotel name shows.
        AppTestSupport.waitUntil(() -> text(activity, R.id.hotel_name).length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The phone and CVV are always set to valid values, so tests vary only the fields passed in.
     */
    static void fill(Activity a, String first, String last, String email, String card, boolean terms) {
        ((EditText) a.findViewById(R.id.first_name)).setText(first);
        ((EditText) a.findViewById(R.id.last_name)).setText(last);
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.phone)).setText("+52 33 1234 5678");
        ((EditText) a.findViewById(R.id.card_number)).setText(card);
        ((EditText) a.findViewById(R.id.card_cvv)).setText("123");
        ((CheckBox) a.findViewById(R.id.cbxAceptPolicies)).setChecked(terms);
    }

    /** The TextViewPlus action view of the activity's menu item (process or cancel), as shown in the action bar. */
    static TextViewPlus actionView(Activity activity) {
        // Rebuilding the options menu and idling makes sure the action view is in the window
        // before the search.
        activity.invalidateOptionsMenu();
        AppTestSupport.idle();
        TextViewPlus found = find(activity.getWindow().getDecorView());
        assertNotNull("menu action view", found);
        return found;
    }

    /**
     * A depth-first search that returns the first TextViewPlus it meets, or null when there is
     * none. So the menu's action view must be the first TextViewPlus in the window's view tree.
     */
    private static TextViewPlus find(View view) {
        if (view instanceof TextViewPlus) {
            return (TextViewPlus) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextViewPlus found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Books a tax-excluded rate through the form; returns the intent that opens its detail. */
    static Intent book() throws Exception {
        ReservationActivity form = openForm(formIntent("4841", "Deluxe room", "DLXFLEX", availability("4841", "USD")));
        fill(form, "Ana", "Pérez", "ana@example.com", "4111 1111 1111 1111", true);
        actionView(form).performClick();
        // Waits until the form starts its next activity; getNextStartedActivity then takes that
        // intent off the queue.
        AppTestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }

    /** Waits for an alert other than previous (and not a progress dialog) to show; returns it. */
    static AlertDialog shownAlert(final AlertDialog previous) throws Exception {
        AppTestSupport.waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Progress dialogs are AlertDialogs too, so they are excluded in order to wait for the
            // answer rather than the spinner.
            return d != null && d != previous && !(d instanceof ProgressDialog) && d.isShowing();
        });
        // Read again after the wait. It is the alert that met the condition unless another one
        // showed in between.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The status kept in the phone's reservations table for a booking, or null. */
    static Integer status(String number) {
        SQLiteDatabase db = new ReservationsHelper(RuntimeEnvironment.getApplication(), "DBReservations", null, 1).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT status FROM reservations WHERE confirm_number = ?", new String[] {number})) {
            // Returns null when no row has this number, otherwise the first row's status. The
            // cursor closes with the try, and the database in finally.
            return c.moveToFirst() ? c.getInt(0) : null;
        } finally {
            db.close();
        }
    }
}
