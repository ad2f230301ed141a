/*
 * Fills the phone's reservations table directly, then hosts ReservationsFragment in a bare
 * SherlockFragmentActivity and checks its two lists. Status 1 rows go to the active list and
 * status 3 rows to the cancelled list, and each list has an empty view that shows when it has no
 * rows. The RealTabHost shadows let the platform TabHost run, so the tabs build as on a phone.
 * Tapping a row must open ReservationDetailActivity with that row's number.
 */
package com.selberio.android.hotels.reservations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selberio.android.AppTestSupport;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.RealTabHost;
import com.selberio.android.hotels.reservations.util.ReservationsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ReservationsFragmentTest {

    private static SherlockFragmentActivity host() {
        SherlockFragmentActivity activity = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReservationsFragment()).commit();
        // The commit is executed at once, and idling then lets the fragment's posted work finish
        // under the paused looper.
        activity.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.idle();
        return activity;
    }

    private static void keep(String number, String hotel, int status) {
        SQLiteDatabase db = new ReservationsHelper(RuntimeEnvironment.getApplication(), "DBReservations", null, 1).getWritableDatabase();
        // Values go in the table's column order: number, arrival date, hotel, status. The rows are
        // written before host runs, so the fragment finds them when it opens.
        db.execSQL("INSERT INTO reservations VALUES (?, ?, ?, ?)", new Object[] {number, "20270310", hotel, status});
        db.close();
    }

    private static String tapped(SherlockFragmentActivity activity, ListView list, int position) {
        // The row view comes from the adapter, and the position doubles as the item id.
        // getNextStartedActivity removes the intent, so each tap reads only its own.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("ReservationNumber");
    }

    @Test
    public void listsActiveAndCancelledApartAndATapOpensTheDetail() {
        keep("410901", "Royal Pedregal", 1);
        keep("410902", "Corinto Centro", 3);
        keep("410903", "Pedregal Palace", 1);
        SherlockFragmentActivity activity = host();
        ListView active = (ListView) activity.findViewById(R.id.listViewActivas);
        ListView cancelled = (ListView) activity.findViewById(R.id.listViewCanceladas);

        // Two rows have status 1 and one has status 3.
        assertEquals(2, active.getAdapter().getCount());
        assertEquals(1, cancelled.getAdapter().getCount());
        View row = cancelled.getAdapter().getView(0, null, cancelled);
        assertEquals("410902", ((TextView) row.findViewById(R.id.txtReservationNumber)).getText().toString());
        assertEquals("Corinto Centro", ((TextView) row.findViewById(R.id.txtReservationHotel)).getText().toString());
        assertEquals("20270310", ((TextView) row.findViewById(R.id.txtReservationStartDate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.activas_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.canceladas_empty).getVisibility());

        // Position 1 of the active list is the third row inserted, so rows keep their insertion
        // order here.
        assertEquals("410903", tapped(activity, active, 1));
        assertEquals("410902", tapped(activity, cancelled, 0));
    }

    @Test
    public void noBookingsShowsTheEmptyViews() {
        SherlockFragmentActivity activity = host();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.activas_empty).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.canceladas_empty).getVisibility());
        // With no rows, each list is hidden and its empty view shown.
        assertEquals(View.GONE, activity.findViewById(R.id.listViewActivas).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listViewCanceladas).getVisibility());
    }
}
