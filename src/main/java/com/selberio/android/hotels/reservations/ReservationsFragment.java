/*
 * Shows the device's saved hotel reservations in two tabs, active and cancelled, and opens a
 * detail screen for a tapped row. onCreateView inflates the layout, builds the two tabs and then
 * calls InitializeReservationData. That method reads every row of the local reservations table,
 * splits the rows by status into two lists and binds them to list views through
 * ReservationsAdapter. onResume calls it again, so both lists are rebuilt from the database each
 * time the fragment resumes, and then recolors the tab titles. The inflated view is kept in a
 * static field shared by every instance of the fragment.
 */
package com.selberio.android.hotels.reservations;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selberio.android.connectivity.data.Hotel_Display_RS.HotelDisplayRSContainer;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;
import com.selberio.android.hotels.reservations.util.ReservationsAdapter;
import com.selberio.android.hotels.reservations.util.ReservationsHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ReservationsFragment extends SherlockFragment {

    private static HotelDisplayRSContainer hotelDisplayRSContainer;
    private static HotelRequest hr;
    private static Gson gson;

    /**
     * Static, so it outlives a single fragment instance; InitializeReservationData and onResume
     * find all their widgets through it.
     */
    private static View view;
    private Resources res;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LanguageHelper.SetLanguage(getSherlockActivity());

        res = getResources();

        HotelRequest.initialize(getActivity().getApplicationContext());

        // A view from an earlier call may still sit in its old container, so it is detached from
        // that parent before the field is overwritten.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.reservations_fragment, container,
                    false);

            // The TabHost is found by id rather than supplied by a TabActivity, so setup() must
            // run before any tab is added.
            TabHost tabLower = (TabHost) view.findViewById(android.R.id.tabhost); // The
            // activity
            // TabHost
            tabLower.setup();

            TabHost.TabSpec spec; // Reusable TabSpec

            // This tag string is the value onTabChanged receives and logs.
            spec = tabLower.newTabSpec("tabActivas");
            spec.setContent(R.id.tabActivas);
            spec.setIndicator(
                    res.getString(R.string.reservaciones_activas), null);
            tabLower.addTab(spec);

            spec = tabLower.newTabSpec("tabCanceladas");
            spec.setContent(R.id.tabCanceladas);
            spec.setIndicator(
                    res.getString(R.string.reservaciones_canceladas),
                    null);
            tabLower.addTab(spec);

            tabLower
                    .setOnTabChangedListener(new TabHost.OnTabChangeListener() {

                        @Override
                        public void onTabChanged(String s) {
                            Log.i("ReservationsActivity",
                                    "Pestaña cambiada a " + s);
                        }
                    });
            tabLower.setCurrentTab(0);
            // On API 11 and later each tab indicator gets the app's own background drawable; older
            // releases keep the default one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                TabWidget widget = tabLower.getTabWidget();
                for (int i = 0; i < widget.getChildCount(); i++) {
                    View v = widget.getChildAt(i);
                    v.setBackgroundResource(R.drawable.tab_indicator_ab_selberio);
                }
            }
            // Runs only after the view field holds the new layout, because the list views are
            // looked up through it.
            InitializeReservationData();
        } catch (InflateException e) {
            Log.e("onCreateView: ", e.getMessage());
        }

        return view;
    }

    /**
     * Each call builds new lists and adapters, so rows from an earlier call are never carried over
     * and the lists mirror the table as it is now.
     */
    public void InitializeReservationData() {

        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ArrayAdapterFactory()).create();

        // Opens the "DBReservations" database at version 1 through ReservationsHelper.
        ReservationsHelper rh = new ReservationsHelper(getActivity()
                .getApplicationContext(), "DBReservations", null, 1);

        ArrayList<HashMap<String, String>> activas;
        ArrayList<HashMap<String, String>> canceladas;

        ListView listActivas, listCanceladas;

        activas = new ArrayList<HashMap<String, String>>();
        canceladas = new ArrayList<HashMap<String, String>>();

        listActivas = (ListView) view.findViewById(R.id.listViewActivas);
        listCanceladas = (ListView) view.findViewById(R.id.listViewCanceladas);

        // The adapters keep the very list objects that the cursor loop below fills, so the rows
        // added there are what each list view shows once bound.
        ReservationsAdapter adapterActivas = new ReservationsAdapter(
                this.getActivity().getApplicationContext(),
                R.layout.reservations_listview, activas);
        ReservationsAdapter adapterCanceladas = new ReservationsAdapter(this
                .getActivity().getApplicationContext(),
                R.layout.reservations_listview, canceladas);

        SQLiteDatabase db = rh.getWritableDatabase();
        try {
            // Columns are read by position, with 0 as the confirmation number, 1 the date, 2 the
            // hotel and 3 the integer status, so the table's column order must match.
            Cursor c = db.rawQuery("SELECT * FROM reservations", null);
            // moveToFirst returns false on an empty table, so both lists stay empty and the empty
            // views set below are shown.
            if (c.moveToFirst()) {
                do {
                    HashMap<String, String> reservation = new HashMap<String, String>();

                    reservation.put("ConfirmationNumber", c.getString(0));
                    reservation.put("ReservationDate", c.getString(1));
                    reservation.put("ReservedHotel", c.getString(2));
                    // The status is kept as text, so a stored 1 becomes "1" and goes to activas,
                    // while 0 or 2 go to canceladas.
                    reservation.put("Status", Integer.toString(c.getInt(3)));
                    // Status 1 means active; anything else is cancelled
                    if (reservation.get("Status").equals("1")) {
                        activas.add(reservation);
                    } else {
                        canceladas.add(reservation);
                    }
                }

                while (c.moveToNext());
            }
            c.close();

            listActivas.setAdapter(adapterActivas);
            listActivas.setEmptyView(view.findViewById(R.id.activas_empty));
            listActivas
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int i, long l) {
                            // Position i indexes the same list the adapter displays, so the tapped
                            // row's confirmation number is passed under "ReservationNumber" to
                            // ReservationDetailActivity.
                            Intent intent = new Intent()
                                    .setClass(
                                            getSherlockActivity()
                                                    .getApplicationContext(),
                                            ReservationDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putString(
                                    "ReservationNumber",
                                    activas.get(i).get("ConfirmationNumber"));

                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });

            listCanceladas.setAdapter(adapterCanceladas);
            listCanceladas.setEmptyView(view.findViewById(R.id.canceladas_empty));
            listCanceladas
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView,
                                                View view, int i, long l) {
                            Intent intent = new Intent()
                                    .setClass(
                                            getSherlockActivity()
                                                    .getApplicationContext(),
                                            ReservationDetailActivity.class);
                            Bundle b = new Bundle();
                            // Same as for the active list, but the number is read from canceladas.
                            b.putString(
                                    "ReservationNumber",
                                    canceladas.get(i).get("ConfirmationNumber"));

                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });

            // Closed once the cursor has been read and both lists are bound.
            db.close();

        } catch (NullPointerException e) {
            // A null lookup anywhere in the block, such as a list view absent from the layout, is
            // logged and the remaining binding is skipped.
            Log.e("InitReservationData:", e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setUserVisibleHint(true);
    }

    @Override
    public void onResume() {
        // Reloads from the database so that reservations added or cancelled elsewhere appear when
        // the user returns.
        InitializeReservationData();
        TabHost tabLower = (TabHost) view.findViewById(android.R.id.tabhost);

        // Each indicator's title TextView is found by android.R.id.title and given the app color.
        for (int i = 0; i < tabLower.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabLower.getTabWidget().getChildAt(i)
                    .findViewById(android.R.id.title);
            tv.setTextColor(getResources().getColor(
                    R.color.selberio_hotels_color_3));
        }
        super.onResume();
    }
}
