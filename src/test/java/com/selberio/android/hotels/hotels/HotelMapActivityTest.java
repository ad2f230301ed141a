/*
 * Tests the hotel map screen in its two modes: a single hotel given by latitude, longitude and
 * name extras, and a list given by corporate JSON plus a city filter. Each test opens the activity
 * and idles the paused looper so markers are placed, then drives the map with synthetic touches on
 * the layout that holds it. A tap above a marker's projected point shows its info window, and taps
 * inside the window's bounds either open the hotel's detail or start the directions link. Results
 * are read from the markers, the window's texts and the intents the activity starts, in the order
 * they were started.
 */
package com.selberio.android.hotels.hotels;

import static com.selberio.android.hotels.hotels.HotelsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.selberio.android.AppTestSupport;
import com.selberio.android.hotels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The hotel map: one hotel from the detail screen, or a filtered list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotelMapActivityTest {

    /**
     * setClass points the caller's intent at the map activity, so tests build intents from extras
     * alone.
     */
    private static HotelMapActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), HotelMapActivity.class);
        HotelMapActivity activity = Robolectric.buildActivity(HotelMapActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** Taps the marker, then returns its info window. */
    private static View showWindow(HotelMapActivity activity, Marker marker) {
        GoogleMap map = map(activity, R.id.hotelMap);
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        // The tap lands 4 pixels above the projected anchor point because a default marker icon is
        // drawn upward from its anchor.
        tap(activity.findViewById(R.id.map_relative_layout), point.x, point.y - 4);
        return map.getInfoWindowView();
    }

    /** Taps the directions icon of the shown info window; returns the link it opens. */
    private static String directions(HotelMapActivity activity, View window) {
        // The window bounds are in the layout's coordinates while the icon's left and top are
        // relative to the window, so their sum plus half the icon size is the icon's centre:
        // bounds left 100, icon left 40 and width 20 give x = 150.
        Rect drawn = map(activity, R.id.hotelMap).getInfoWindowBounds();
        View icon = window.findViewById(R.id.ivdirections);
        tap(activity.findViewById(R.id.map_relative_layout), drawn.left + icon.getLeft() + icon.getWidth() / 2,
                drawn.top + icon.getTop() + icon.getHeight() / 2);
        // getNextStartedActivity returns the oldest unread started intent, so any activity started
        // earlier must already be consumed; the second test reads the hotel detail intent first
        // for that reason.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void oneHotelIsShownWithItsNameAndDirections() {
        HotelMapActivity activity = open(new Intent().putExtra("Latitude", "19.3187").putExtra("Longitude", "-99.2212")
                .putExtra("HotelName", "Pedregal Palace"));
        GoogleMap map = map(activity, R.id.hotelMap);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        // The latitude extra is a string; the marker must hold its parsed value to within 1e-9.
        assertEquals(19.3187, marker.getPosition().latitude, 1e-9);
        View window = showWindow(activity, marker);
        assertEquals("Pedregal Palace", text(window, R.id.title));
        assertEquals(activity.getString(R.string.get_directions), text(window, R.id.snippet));
        // The phone knows no position: the link has only the hotel.
        assertEquals("http://maps.google.com/maps?daddr=19.3187,-99.2212", directions(activity, window));
    }

    @Test
    public void filteredListShowsThatCitysHotelsAndAWindowOpensItsHotel() throws Exception {
        HotelMapActivity activity = open(new Intent().putExtra("HotelCorporateContainer", corporateJson())
                .putExtra("filterBy", "city").putExtra("filterValue", "Ciudad de México"));
        GoogleMap map = map(activity, R.id.hotelMap);
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        // The markers must come in the same order as the hotels in the city-filtered list.
        assertEquals(Arrays.asList("Royal Pedregal", "Pedregal Palace"), titles);

        View window = showWindow(activity, map.getMarkers().get(1));
        assertEquals("Pedregal Palace", text(window, R.id.title));
        Rect drawn = map.getInfoWindowBounds();
        // A tap 2 pixels inside the window's top-left corner, away from the directions icon, opens
        // the hotel shown in that window.
        tap(activity.findViewById(R.id.map_relative_layout), drawn.left + 2, drawn.top + 2);
        assertEquals(4868, openedHotel(activity));
        String link = directions(activity, window);
        // Only the start of the destination is checked, so the rest of the coordinates and
        // anything after them are not pinned.
        assertTrue(link, link.startsWith("http://maps.google.com/maps?daddr=19.318"));
    }
}
