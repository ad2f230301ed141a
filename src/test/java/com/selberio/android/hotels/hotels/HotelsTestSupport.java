package com.selberio.android.hotels.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.selberio.android.AppTestSupport;
import com.selberio.android.connectivity.request.HotelRequest;

import org.robolectric.RuntimeEnvironment;

/** The corporate list as the service gives it, the map of a screen, and a finger on it. */
final class HotelsTestSupport {

    private HotelsTestSupport() {
    }

    /** The JSON of a real GetHotelCorporate call in English (it also fills the file cache). */
    static String corporateJson() throws Exception {
        AppTestSupport.startService();
        Context app = RuntimeEnvironment.getApplication();
        HotelRequest.initialize(app);
        final Object[] answer = new Object[2];
        HotelRequest.GetHotelCorporate(12, 2, (error, result) -> {
            answer[0] = error;
            answer[1] = result;
        });
        AppTestSupport.waitUntil(() -> answer[0] != null);
        assertFalse((Boolean) answer[0]);
        return (String) answer[1];
    }

    static GoogleMap map(FragmentActivity activity, int fragmentId) {
        return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMap();
    }

    /** A tap at (x, y) of the view, as the screen delivers it. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppTestSupport.idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The hotel detail the activity opened last: its propertyId. */
    static int openedHotel(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("propertyId", -1);
    }
}
