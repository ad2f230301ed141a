/*
 * Covers HotelActivity, the launcher, in paused looper mode with RealTabHost shadows and a tall
 * (h960dp) screen. Most tests launch() the activity, which starts the booking service and idles
 * until the map tab has markers, meaning the corporate hotel list has been received; then they
 * check the three action-bar tabs against the pager, the map's markers and info-window taps, the
 * hotels list with its lowest rates, and what happens when the service is unreachable or the
 * screen closes early. The map, tap, text, openedHotel and corporateJson helpers come from
 * HotelsTestSupport.
 */
package com.selberio.android.hotels.hotels;

import static com.selberio.android.hotels.hotels.HotelsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.actionbarsherlock.app.ActionBar;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.GsonBuilder;
import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.connectivity.data.Hotel_HOC_RS.HotelHOCRSContainer;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.Global;
import com.selberio.android.hotels.main.util.ArrayAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ProxySelector;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The launcher: its tabs, the map tab and the hotels tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class}, qualifiers = "h960dp")
public class HotelActivityTest {

    // Returns only once the map has at least one marker, so callers can read markers and list rows
    // at once.
    private static HotelActivity launch() throws Exception {
        AppTestSupport.startService();
        HotelActivity activity = Robolectric.buildActivity(HotelActivity.class).setup().get();
        final GoogleMap map = map(activity, R.id.map);
        AppTestSupport.waitUntil(() -> !map.getMarkers().isEmpty());
        return activity;
    }

    @Test
    public void opensWithThreeTabsKeptInStepWithThePager() throws Exception {
        HotelActivity activity = launch();
        ActionBar bar = activity.getSupportActionBar();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mainPager);

        // The package name the tests run under; it decides which hotel group and tabs are shown.
        assertEquals("com.internetpowerhotel.android.radisson", Global.getPackageName());
        assertEquals(3, bar.getTabCount());
        assertEquals(Arrays.asList("Map", "Hotels", "Reservations"),
                Arrays.asList(bar.getTabAt(0).getText(), bar.getTabAt(1).getText(), bar.getTabAt(2).getText()));
        // Syncing runs both ways: choosing a bar tab moves the pager (checked at 451), and paging
        // moves the bar selection (checked at 454).
        bar.selectTab(bar.getTabAt(1));
        AppTestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        AppTestSupport.idle();
        assertEquals(2, bar.getSelectedNavigationIndex());
    }

    /** Pedregal Palace is drawn over Royal Pedregal, its neighbour: a tap there shows its window. */
    @Test
    public void mapTabShowsEachHotelAndItsInfoWindowOpensIt() throws Exception {
        HotelActivity activity = launch();
        String json = corporateJson();
        GoogleMap map = map(activity, R.id.map);
        View wrapper = activity.findViewById(R.id.map_relative_layout);
        List<String> names = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            names.add(marker.getTitle());
            // Each marker's title must match a Name in the corporate JSON.
            assertTrue(json.contains("\"Name\":\"" + marker.getTitle() + "\""));
        }
        // Splitting on "Code" yields one piece more than the number of occurrences: with 5 hotels,
        // 6 pieces give 5, which must equal the marker count.
        assertEquals(json.split("\"Code\"").length - 1, names.size());
        // Under the Sevilla group only the nearby-hotels tab is shown.
        assertEquals(1, ((TabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());

        Marker palace = map.getMarkers().get(names.indexOf("Pedregal Palace"));
        Point point = map.getProjection().toScreenLocation(palace.getPosition());
        // Taps 4 px above the marker's anchor, onto its icon where it overlaps its neighbour, so
        // the tap has to resolve to Pedregal Palace.
        tap(wrapper, point.x, point.y - 4);
        View window = map.getInfoWindowView();
        assertEquals("Pedregal Palace", text(window, R.id.title));
        assertEquals("Av. de las Fuentes 60", text(window, R.id.snippet));

        Rect drawn = map.getInfoWindowBounds();
        // A tap just inside the info window's top-left corner opens that hotel's page (4868).
        tap(wrapper, drawn.left + 2, drawn.top + 2);
        assertEquals(4868, openedHotel(activity));

        // The directions icon takes its tap: a maps link to the hotel, and no hotel page.
        View icon = window.findViewById(R.id.ivdirections);
        // The icon's centre, moved into wrapper coordinates by adding the window's drawn origin to
        // the icon's position inside the window.
        tap(wrapper, drawn.left + icon.getLeft() + icon.getWidth() / 2, drawn.top + icon.getTop() + icon.getHeight() / 2);
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        String uri = directions.getData().toString();
        // The link's destination is the hotel's coordinates, matched only on their leading digits.
        assertTrue(uri, uri.startsWith("http://maps.google.com/maps?daddr=19.318") && uri.contains(",-99.221"));
        // Nothing else was started, so the tap did not also open the hotel page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The second launch is answered from the file cache, inside MapsFragment.onCreateView. */
    @Test
    public void mapTabWorksWhenTheHotelsComeFromTheCache() throws Exception {
        // The first launch fetches the hotels and stores them; the second, built at 498, must show
        // the same number of markers.
        int fetched = map(launch(), R.id.map).getMarkers().size();
        HotelActivity again = Robolectric.buildActivity(HotelActivity.class).setup().get();
        assertEquals(fetched, map(again, R.id.map).getMarkers().size());
        // No error dialog: the last one is the dismissed progress dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** The list that arrives after the screen was closed is dropped, with no dialog. */
    @Test
    public void screenClosedBeforeTheHotelsArriveIsLeftAlone() throws Exception {
        AppTestSupport.startService();
        final List<Runnable> requests = new ArrayList<Runnable>();
        // AsyncTask work is collected rather than run, so the requests can finish only after the
        // activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Robolectric.buildActivity(HotelActivity.class).setup().pause().stop().destroy();
        // At least one request must have been started during setup.
        assertFalse(requests.isEmpty());
        for (int i = 0; i < requests.size(); i++) {
            // Runs each held request on this thread; their results then arrive for a destroyed
            // activity.
            requests.get(i).run();
        }
        AppTestSupport.idle();
        // The newest dialog is still the progress dialog, so no error dialog was opened for the
        // closed screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void unreachableServiceGivesTheMapTabsDialogWhichClosesTheApp() throws Exception {
        ProxySelector saved = ProxySelector.getDefault();
        // The default ProxySelector is JVM-wide, so it is swapped for this test only and restored
        // in the finally block at 533.
        ProxySelector.setDefault(AppTestSupport.NO_PROXY_THERE);
        try {
            HotelActivity activity = Robolectric.buildActivity(HotelActivity.class).setup().get();
            // Waits for a dialog other than the progress dialog, which is the error shown after
            // the failed request.
            AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No se ha podido establecer conexión con el servidor. Intente más tarde.", shadowOf(dialog).getMessage().toString());
            // The neutral button is the dialog's only action checked here; after idling, the
            // activity must be finishing.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            AppTestSupport.idle();
            assertTrue(activity.isFinishing());
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    /** The lowest rate the service gives for the hotels tab's stay: tomorrow, two nights, one adult. */
    private static float lowestRate(String hotel) throws Exception {
        // Formatted as the request expects, e.g. year, month and day as eight digits.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        // Arrival is tomorrow; the second add at 543 moves a further two days, so with today as
        // day D the stay runs from D+1 to D+3.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        String arrival = day.format(cal.getTime());
        cal.add(Calendar.DAY_OF_MONTH, 2);
        final Object[] answer = new Object[1];
        // The error flag is ignored: the call waits only for a result to be stored.
        HotelRequest.GetCompleteAvailability(arrival, day.format(cal.getTime()), "en", "USD", "310", "0", "2",
                new int[] {1}, new int[] {0}, hotel, "RD", "1", true, (error, result) -> answer[0] = result);
        AppTestSupport.waitUntil(() -> answer[0] != null);
        // Decoded with the same adapter factory as the screens before taking the lowest rate.
        return new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapterFactory()).create()
                .fromJson((String) answer[0], HotelHOCRSContainer.class).getLowestRate("Y");
    }

    @Test
    public void hotelsTabListsTheGroupInRadissonOrderWithLowestRates() throws Exception {
        HotelActivity activity = launch();
        final ListView list = (ListView) activity.findViewById(R.id.hotelListView);
        // Rates fill in row by row after the list appears, so the wait is for four rows and for
        // rate text in both the first and the last.
        AppTestSupport.waitUntil(() -> list.getChildCount() == 4 && !text(list.getChildAt(3), R.id.txtHotelLowRate).isEmpty()
                && !text(list.getChildAt(0), R.id.txtHotelLowRate).isEmpty());
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads codes from the adapter, in list order, not from the visible rows.
            codes.add(((Property) list.getAdapter().getItem(i)).getCode());
        }
        // Radisson's order; Corinto (4867) is dropped, and so is any hotel not in the group's order.
        assertEquals(Arrays.asList("4869", "4841", "4868", "4866"), codes);

        // Uses US symbols so the format doesn't depend on the default locale: 1234.5 becomes "$
        // 1,234.50".
        DecimalFormat money = new DecimalFormat("$ ###,###,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String from = RuntimeEnvironment.getApplication().getString(R.string.rates_from);
        // Radisson Sevilla's rates include their tax; Royal Pedregal's 19% is added.
        assertEquals("Radisson Sevilla Guadalajara", text(list.getChildAt(0), R.id.txtHotelName));
        assertEquals(from + money.format(lowestRate("4869")) + " USD", text(list.getChildAt(0), R.id.txtHotelLowRate));
        // The tax is added on top: a lowest rate of 100 shows as "$ 119.00".
        assertEquals(from + money.format(lowestRate("4841") * (1 + 19 / 100f)) + " USD", text(list.getChildAt(1), R.id.txtHotelLowRate));

        // Position 1 is Royal Pedregal, and the hotel opened must be 4841.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(4841, openedHotel(activity));
    }

    /** A flavor outside the Sevilla group also lists cities and themes, each opening the filtered list. */
    @Test
    public void otherFlavorsListCitiesAndThemesThatOpenTheFilteredList() throws Exception {
        AppTestSupport.startService();
        ActivityController<HotelActivity> controller = Robolectric.buildActivity(HotelActivity.class).create();
        // Changed after create() and before start(), so the start, resume and visible steps see
        // the other package name.
        Global.SetPackageName(new ContextWrapper(controller.get()) {
            @Override
            public String getPackageName() {
                return "com.internetpowerhotel.android.mision";
            }
        });
        HotelActivity activity = controller.start().resume().visible().get();
        final GoogleMap map = map(activity, R.id.map);
        AppTestSupport.waitUntil(() -> !map.getMarkers().isEmpty());
        View tabs = activity.findViewById(R.id.listViewCities);
        // Climbs from the city list to the TabHost that holds it.
        while (!(tabs instanceof TabHost)) {
            tabs = (View) tabs.getParent();
        }
        // Three tabs here, where the Sevilla group shows only one.
        assertEquals(3, ((TabHost) tabs).getTabWidget().getTabCount());

        String[] expected = { "Guadalajara", "Business" };
        for (int tab = 1; tab <= 2; tab++) {
            ((TabHost) tabs).setCurrentTab(tab);
            // Tab 1 holds the city list and tab 2 the theme list.
            ListView list = (ListView) activity.findViewById(tab == 1 ? R.id.listViewCities : R.id.listViewThemes);
            assertEquals(2, list.getCount());
            // Locates the expected row by value, so the test does not depend on the order of the
            // two items.
            int row = Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)).indexOf(expected[tab - 1]);
            // No row view is passed: only the position and id feed the click.
            list.performItemClick(null, row, list.getItemIdAtPosition(row));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(HotelListActivity.class.getName(), opened.getComponent().getClassName());
            // The filter kind comes from the tab, and filterValue is the tapped item.
            assertEquals(tab == 1 ? "city" : "theme", opened.getStringExtra("filterBy"));
            assertEquals(expected[tab - 1], opened.getStringExtra("filterValue"));
        }
    }
}
