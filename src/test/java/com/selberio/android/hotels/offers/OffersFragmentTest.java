/*
 * Adds OffersFragment to a bare SherlockFragmentActivity, then checks that the fragment attached
 * and inflated its offers list. Under the paused looper, posted work runs only when the main
 * looper is idled. So the commit is executed at once, and AppTestSupport.idle runs before the
 * assertions.
 */
package com.selberio.android.hotels.offers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selberio.android.AppTestSupport;
import com.selberio.android.hotels.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OffersFragmentTest {

    @Test
    public void offersScreenOpens() {
        SherlockFragmentActivity activity = Robolectric.buildActivity(SherlockFragmentActivity.class).setup().get();
        OffersFragment offers = new OffersFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offers).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        AppTestSupport.idle();

        assertTrue(offers.isAdded());
        assertNotNull(activity.findViewById(R.id.offerslistview));
    }
}
