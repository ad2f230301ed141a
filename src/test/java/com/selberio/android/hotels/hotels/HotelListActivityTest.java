/*
 * Tests the hotel list screen and its row adapter under Robolectric with a paused looper, so
 * queued work only runs when the helpers wait or idle. The activity tests build the screen from an
 * intent carrying the corporate JSON plus a filter kind and value, then read hotel names from the
 * laid-out rows or check the intents a row or menu item starts. The adapter tests build
 * HotelAdapter directly over properties picked by code from the same JSON. Since a row's rate text
 * can still be empty when getView returns, every rate read first polls until the field is filled.
 */
package com.selberio.android.hotels.hotels;

import static com.selberio.android.hotels.hotels.HotelsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.data.HotelCorporate.HotelCorporateContainer;
import com.selberio.android.connectivity.data.HotelCorporate.Property;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.HotelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The filtered hotel list, opened with the extras MapsFragment's city and theme lists pass, and its rows' rates. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotelListActivityTest {

    /**
     * setup drives the activity through create, start and resume, so the list is already populated
     * when it returns; null filter extras are passed through unchanged, as the last test does.
     */
    private static HotelListActivity open(String json, String filterBy, String filterValue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class)
                .putExtra("HotelCorporateContainer", json).putExtra("filterBy", filterBy).putExtra("filterValue", filterValue);
        return Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
    }

    /**
     * Reads only the rows the ListView has laid out as children, not the adapter's whole data set,
     * so the result holds only as many names as have rows on screen.
     */
    private static List<String> names(HotelListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.hotelListView);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.txtHotelName));
        }
        return names;
    }

    /** The group's hotels with these codes, in this order. */
    private static ArrayList<Property> properties(String... codes) throws Exception {
        List<Property> all = new Gson().fromJson(corporateJson(), HotelCorporateContainer.class).getHotelCorporate().getProperties();
        ArrayList<Property> found = new ArrayList<Property>();
        // The outer loop runs over the requested codes, so the result follows argument order:
        // ("4869", "4841") yields the 4869 hotel first. A code matching no hotel adds nothing, and
        // one matching two hotels adds both.
        for (String code : codes) {
            for (Property property : all) {
                if (property.getCode().equals(code)) {
                    found.add(property);
                }
            }
        }
        return found;
    }

    /** The row's rate, once it is shown. */
    private static String rate(final View row) throws Exception {
        // The condition re-reads the field on each poll; once it is non-empty the same text is
        // read again for the return value.
        AppTestSupport.waitUntil(() -> !text(row, R.id.txtHotelLowRate).isEmpty());
        return text(row, R.id.txtHotelLowRate);
    }

    /** Narrowed by name, a row shows its own hotel's rate; an empty list narrows to nothing. */
    @Test
    public void filteredRowShowsItsOwnHotelsRate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(app);
        ArrayList<Property> two = properties("4869", "4841");
        // Takes the reference rate of the second hotel, 4841, from an unfiltered adapter over its
        // own copy of the list, so the filtered adapter below starts with no rows built.
        String royal = rate(new HotelAdapter(app, R.layout.hotels_listview, new ArrayList<Property>(two)).getView(1, null, parent));

        final HotelAdapter adapter = new HotelAdapter(app, R.layout.hotels_listview, new ArrayList<Property>(two));
        // Filtering publishes its results later rather than within this call, so the count is
        // polled; with "royal" only one of the two names matches.
        adapter.getFilter().filter("royal");
        AppTestSupport.waitUntil(() -> adapter.getCount() == 1);
        // Royal Pedregal is position 0 after filtering but was position 1 before, so matching the
        // reference rate shows that the rate follows the hotel, not the position.
        View row = adapter.getView(0, null, parent);
        assertEquals("Royal Pedregal", text(row, R.id.txtHotelName));
        assertEquals(royal, rate(row));

        final HotelAdapter empty = new HotelAdapter(app, R.layout.hotels_listview, new ArrayList<Property>());
        final boolean[] published = new boolean[1];
        // The listener flags publication, because an empty adapter has count 0 both before and
        // after filtering and polling getCount could not tell when the filter finished.
        empty.getFilter().filter("royal", count -> published[0] = true);
        AppTestSupport.waitUntil(() -> published[0]);
        assertEquals(0, empty.getCount());
    }

    /** A row built again from the kept rate adds its own hotel's tax, not the last answer's. */
    @Test
    public void rowBuiltAgainKeepsItsOwnHotelsTax() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(app);
        HotelAdapter adapter = new HotelAdapter(app, R.layout.hotels_listview, properties("4869", "4841"));
        // Building row 1 after row 0 makes hotel 4841's answer the latest one; rebuilding row 0
        // must still give 4869's rate.
        String first = rate(adapter.getView(0, null, parent));
        rate(adapter.getView(1, null, parent));
        assertEquals(first, rate(adapter.getView(0, null, parent)));
    }

    @Test
    public void byCityListsThatCitysHotelsAndARowOpensItsHotel() throws Exception {
        HotelListActivity activity = open(corporateJson(), "city", "guadalajara");
        assertEquals(Arrays.asList("Radisson Sevilla Guadalajara", "Diplomático Suites", "Corinto Centro"), names(activity));
        ListView list = (ListView) activity.findViewById(R.id.hotelListView);
        // Clicks the third row, Corinto Centro, at position 2 with id 2; openedHotel takes the
        // next started intent and reads its propertyId.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(4867, openedHotel(activity));
    }

    @Test
    public void byThemeListsThatThemesHotelsAndItsMapItemPassesTheFilterOn() throws Exception {
        String json = corporateJson();
        HotelListActivity activity = open(json, "theme", "Luxury");
        assertEquals(Arrays.asList("Royal Pedregal", "Pedregal Palace"), names(activity));

        // The map item must forward the same JSON string and the same filter pair unchanged, so
        // the map shows the same subset of hotels.
        shadowOf(activity).clickMenuItem(R.id.action_map);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(json, map.getStringExtra("HotelCorporateContainer"));
        assertEquals("theme", map.getStringExtra("filterBy"));
        assertEquals("Luxury", map.getStringExtra("filterValue"));
    }

    /** A hotel the service does not know gets no rate: its row says to check availability. */
    @Test
    public void rowWithoutRateSaysCheckAvailability() throws Exception {
        // Starts the service here because this test builds its own JSON and so never calls
        // corporateJson, which would otherwise start it.
        AppTestSupport.startService();
        String json = "{\"HotelCorporate\":{\"Properties\":[{\"Name\":\"Nowhere Inn\",\"Code\":\"9999\",\"Category\":\"Business\","
                + "\"RefPoint\":\"Guadalajara\",\"Latitude\":20.6,\"Longitude\":-103.3}]}}";
        HotelListActivity activity = open(json, null, null);
        final ListView list = (ListView) activity.findViewById(R.id.hotelListView);
        // The row's rate field stays empty until the lookup for code 9999 ends; only then is the
        // check-availability text in place to compare.
        AppTestSupport.waitUntil(() -> !text(list.getChildAt(0), R.id.txtHotelLowRate).isEmpty());
        assertEquals(activity.getString(R.string.check_availability), text(list.getChildAt(0), R.id.txtHotelLowRate));
    }
}
