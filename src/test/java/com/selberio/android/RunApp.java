package com.selberio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.selberio.android.hotels.R;
import com.selberio.android.hotels.hotels.RealTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app as a phone would (README): `mvn test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the stand-in booking service, launches the manifest's launcher activity, lets the map
 * and hotels tabs load, prints the hotels and their lowest rates, and saves each screen it opens
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class RunApp {

    private static final File SCREENS = new File("target/screens");

    @Test
    public void run() throws Exception {
        AppTestSupport.startService();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + launcher.getName() + " (" + packageName + ")");

        // The map tab: the hotels as markers, and the first one's info window.
        final GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        AppTestSupport.waitUntil(() -> !map.getMarkers().isEmpty());
        settle();
        Marker first = map.getMarkers().get(0);
        first.showInfoWindow();
        System.out.println("Map: " + map.getMarkers().size() + " hotels; info window of " + first.getTitle() + ", " + first.getSnippet());
        save(activity, "main-map.png");

        // The hotels tab: each row's name and lowest rate, read as the list shows it.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mainPager);
        pager.setCurrentItem(1);
        final ListView list = (ListView) activity.findViewById(R.id.hotelListView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        System.out.println("Hotels:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final int position = i;
            list.setSelection(position);
            AppTestSupport.waitUntil(() -> row(list, position) != null && !text(row(list, position), R.id.txtHotelLowRate).isEmpty());
            View row = row(list, position);
            System.out.println("  " + text(row, R.id.txtHotelName) + " (" + text(row, R.id.txtHotelLocation) + "): "
                    + text(row, R.id.txtHotelLowRate));
        }
        list.setSelection(0);
        settle();
        save(activity, "main-hotels.png");

        pager.setCurrentItem(2);
        settle();
        save(activity, "main-reservations.png");
        System.out.println("Screens saved in " + SCREENS.getAbsolutePath());
    }

    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets the pending work (camera, layout, images from the service) finish. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            AppTestSupport.idle();
            Thread.sleep(50);
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // A ViewPager scrolls to its page only while it is drawn: let the clock run that scroll
        // through one draw, then draw the settled screen.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(bitmap));
        }
        SCREENS.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + name);
    }
}
