/*
 * Opens HotelDetailActivity for a property through the "propertyId" extra and checks its header,
 * action-bar tabs and menu items, the rooms, description, policies and gallery pages, how it loads
 * from the file cache, and how it behaves across rotation, recreation and an unknown hotel.
 * start() only sets the screen up, while openController() waits until the description reply has
 * been stored in the activity's intent under "HotelHODRSContainer" and then idles once more so the
 * views get filled.
 */
package com.selberio.android.hotels.hotels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.request.HotelRequest;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.util.LanguageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;


/** The hotel detail's header, menu and error dialog; the rooms, description, policies and gallery tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotelDetailActivityTest {

    /** Opens the detail of a stand-in hotel and waits for its header. */
    static HotelDetailActivity open(int propertyId) throws Exception {
        // Each call starts the booking service and a new activity.
        return openController(propertyId).get();
    }

    /** The screen of one hotel, started and shown, before its description arrives. */
    static ActivityController<HotelDetailActivity> start(int propertyId) {
        // The service has to be running before setup, since the description request starts during
        // setup.
        AppTestSupport.startService();
        // The property id goes in as an int extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("propertyId", propertyId);
        return Robolectric.buildActivity(HotelDetailActivity.class, i).setup();
    }

    static ActivityController<HotelDetailActivity> openController(int propertyId) throws Exception {
        final ActivityController<HotelDetailActivity> c = start(propertyId);
        // The reply is stored in the intent before the views are filled, so the idle at 667 lets
        // the posted work run.
        AppTestSupport.waitUntil(() -> c.get().getIntent().hasExtra("HotelHODRSContainer"));
        AppTestSupport.idle();
        return c;
    }

    static String text(Activity a, int id) {
        // Throws if the id is not a TextView on the current layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headerAndFiveTabs() throws Exception {
        HotelDetailActivity a = open(4869);
        assertEquals("Radisson Sevilla Guadalajara", text(a, R.id.txtHotelName));
        assertEquals("Av. Vallarta 1020", text(a, R.id.txtHotelAddress));
        // UrlImageViewHelper shows the loaded picture as a drawable that keeps its URL.
        final ImageView image = (ImageView) a.findViewById(R.id.hotelImage);
        // Waits until the drawable is a ZombieDrawable, meaning the picture has been loaded.
        AppTestSupport.waitUntil(() -> image.getDrawable().getClass().getSimpleName().equals("ZombieDrawable"));
        // Reads the private mUrl field by reflection, so it depends on that field name.
        Field url = image.getDrawable().getClass().getDeclaredField("mUrl");
        url.setAccessible(true);
        // The URL points to the service's image for this property.
        assertEquals("http://127.0.0.1:18642/img/4869.png", url.get(image.getDrawable()));

        assertEquals(5, a.getSupportActionBar().getTabCount());
        // Expected tab titles, in order.
        int[] titles = {R.string.tarifas, R.string.habitaciones, R.string.descripcion, R.string.politicas, R.string.galeria};
        for (int t = 0; t < 5; t++) {
            assertEquals(a.getString(titles[t]), a.getSupportActionBar().getTabAt(t).getText().toString());
        }
        // A tab selects its page.
        a.getSupportActionBar().getTabAt(3).select();
        // A tab selection moves the pager with no idle in between.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.detailPager)).getCurrentItem());
    }

    /** Opened again from the file cache, a hotel whose description holds no DESC picture gets its header. */
    @Test
    public void cachedHotelWithoutDescPictureGetsItsHeader() throws Exception {
        AppTestSupport.startService();
        Context app = RuntimeEnvironment.getApplication();
        // initialize is needed here because the request is made directly, before any screen is
        // opened.
        HotelRequest.initialize(app);
        // Language and provider are taken the same way the screen does, so the file name at 711
        // matches what the screen later reads.
        String language = LanguageHelper.GetLanguage(app), provider = app.getString(R.string.serviceProvider);
        final String[] json = new String[1];
        HotelRequest.GetCompleteHotelDescription("4866", language, provider, (e, r) -> json[0] = (String) r);
        AppTestSupport.waitUntil(() -> json[0] != null);
        JsonObject reply = JsonParser.parseString(json[0]).getAsJsonObject();
        for (JsonElement image : reply.getAsJsonObject("Hotel_HOD_RS").getAsJsonObject("Property").getAsJsonObject("Images").getAsJsonArray("Image")) {
            // Every image gets the keyword HIMG, so none is left as a DESC picture.
            image.getAsJsonObject().addProperty("Keyword", "HIMG");
        }
        // Cache file name: the call name, hotel code, language and provider joined by underscores.
        String file = "GetCompleteHotelDescription_4866_" + language + "_" + provider + ".json";
        HotelRequest._FileCache.WriteText(HotelRequest._FileCache.getFile(file), reply.toString());

        // Opened after the file is written, so the header is filled from the edited cached reply.
        HotelDetailActivity a = open(4866);
        assertEquals("Diplomático Suites", text(a, R.id.txtHotelName));
        // The latest dialog is no longer showing: loading ended with no error dialog left up.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Turning the phone while the hotel loads keeps the screen, and the running request fills it. */
    @Test
    public void turningThePhoneWhileLoadingKeepsTheScreen() throws Exception {
        ActivityController<HotelDetailActivity> c = start(4841);
        final HotelDetailActivity a = c.get();
        // Switches to landscape, and configurationChange applies it to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange();
        // The same instance remains after the change, so the request still under way fills this
        // screen.
        assertSame(a, c.get());
        AppTestSupport.waitUntil(() -> text(a, R.id.txtHotelName).length() > 0);
        assertEquals("Royal Pedregal", text(a, R.id.txtHotelName));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Rebuilt from its saved state, with a room open, the screen comes back and the gallery loads its pictures. */
    @Test
    public void rebuiltScreenWithARoomOpenLoadsTheGallery() throws Exception {
        ActivityController<HotelDetailActivity> c = openController(4869);
        ListView rooms = (ListView) c.get().findViewById(R.id.roomsListView);
        // Opens the second room so the saved state holds an open room.
        rooms.performItemClick(rooms.getAdapter().getView(1, null, rooms), 1, 1);
        AppTestSupport.idle();
        // Recreating rebuilds the activity from its saved state; c.get() then returns the new
        // instance.
        c.recreate();
        AppTestSupport.idle();
        final HotelDetailActivity a = c.get();
        assertEquals("Radisson Sevilla Guadalajara", text(a, R.id.txtHotelName));
        final ViewPager gallery = (ViewPager) a.findViewById(R.id.galleryPager);
        // The first gallery page must be laid out and its progressBar GONE, showing its picture
        // finished loading.
        AppTestSupport.waitUntil(() -> gallery.getChildCount() > 0
                && gallery.getChildAt(0).findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void unknownHotelShowsErrorWhoseOkCloses() throws Exception {
        // Property 1 gets no description from the service, which leads to the error dialog.
        HotelDetailActivity a = start(1).get();
        AppTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(a.getString(R.string.hotel_description_error)));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog alone does not close the screen; only its neutral button does, checked at
        // 757.
        assertFalse(a.isFinishing());
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppTestSupport.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void mapItemOpensHotelMapAndCallItemDials() throws Exception {
        HotelDetailActivity a = open(4841);
        // clickMenuItem returns true only if the item exists and is clicked.
        assertTrue(shadowOf(a).clickMenuItem(R.id.action_map));
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(HotelMapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates are passed as strings and compared to within 1e-6.
        assertEquals(19.3113, Double.parseDouble(map.getStringExtra("Latitude")), 1e-6);
        assertEquals(-99.2096, Double.parseDouble(map.getStringExtra("Longitude")), 1e-6);
        assertEquals("Royal Pedregal", map.getStringExtra("HotelName"));

        assertTrue(shadowOf(a).clickMenuItem(R.id.action_call));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent dials the hotel's number as a tel: URI.
        assertEquals("tel:+52 55 5449 4000", call.getData().toString());
    }

    @Test
    public void roomsTabListsRoomsAndShowsTheTappedOne() throws Exception {
        HotelDetailActivity a = open(4869);
        ListView rooms = (ListView) a.findViewById(R.id.roomsListView);
        assertEquals(2, rooms.getAdapter().getCount());
        // The row is built straight from the adapter, not read from the list's children.
        View row = rooms.getAdapter().getView(1, null, rooms);
        assertEquals("Junior suite", ((TextView) row.findViewById(R.id.txtRoomName)).getText().toString());

        rooms.performItemClick(row, 1, 1);
        AppTestSupport.idle();
        // After the tap, the room detail takes the list's place, so the list view is gone.
        assertNull(a.findViewById(R.id.roomsListView));
        assertEquals("Junior suite", text(a, R.id.txtHotelRoomName));
        assertTrue(text(a, R.id.txtHotelRoomDescription).length() > 0);

        // Back brings the list again and leaves the screen open.
        a.onBackPressed();
        AppTestSupport.idle();
        // Back removes the room detail and puts back the two-room list.
        assertNull(a.findViewById(R.id.txtHotelRoomName));
        assertEquals(2, ((ListView) a.findViewById(R.id.roomsListView)).getAdapter().getCount());
        assertFalse(a.isFinishing());
    }

    @Test
    public void descriptionPoliciesAndGalleryTabs() throws Exception {
        HotelDetailActivity a = open(4869);
        // Trimmed because the texts may carry surrounding whitespace.
        assertEquals("Business hotel facing La Minerva.", text(a, R.id.txtHotelDescription).trim());
        assertEquals("Free cancellation up to 48 hours before arrival.", text(a, R.id.txtHotelPolicies).trim());
        // The hotel's photo and its two gallery pictures.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.galleryPager)).getAdapter().getCount());
    }

    @Test
    public void policiesTabSaysNoInformationWithoutCanc() throws Exception {
        HotelDetailActivity a = open(4866);
        // Hotel 4866 has no CANC text, so the policies page shows the noInfo message, and its
        // gallery has two pages.
        assertEquals(a.getString(R.string.noInfo_Emsg), text(a, R.id.txtHotelPolicies));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.galleryPager)).getAdapter().getCount());
    }
}
