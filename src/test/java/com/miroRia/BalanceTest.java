/*
 * Checks the balance screen: the four point figures shown for the signed-in customer, an error
 * toast when the server is gone, and that a swipe to the right closes both the balance and profile
 * screens.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BalanceTest extends AppTest {

    @Test
    public void showsThePointsTheServerComputes() throws Exception {
        Dashbord dashbord = (Dashbord) signIn(MOBILE, PIN);
        ((NavigationView) dashbord.findViewById(R.id.dashbord_navigation_view)).getMenu().performIdentifierAction(R.id.store_balance, 0);
        Activity balance = open(started(dashbord));

        // Waits on one figure only; the other three are asserted straight after it, so they are
        // expected to be filled at the same time.
        waitFor(() -> text(balance, R.id.edit_balance_points).equals("Balance Points: 60"));
        assertEquals("Pointed Awards: 160", text(balance, R.id.edit_ponited_awards));
        assertEquals("Pointed Redeem: 100", text(balance, R.id.edit_pointed_redeem));
        assertEquals("Expiry Points: 20", text(balance, R.id.edit_expisry_points));

        // With the server stopped, a newly opened balance screen's request fails and its toast
        // must begin with Error; String.valueOf turns a missing toast into "null" instead of
        // throwing.
        server.stop();
        open(Balance_detail.class);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
    }

    @Test
    public void swipeRightClosesBalanceAndProfile() throws Exception {
        signIn(MOBILE, PIN);
        for (Class<? extends Activity> screen : new Class[]{Balance_detail.class, Profile.class}) {
            Activity activity = open(screen);
            View decor = activity.getWindow().getDecorView();
            assertFalse(activity.isFinishing());
            long now = SystemClock.uptimeMillis();
            // The gesture runs left to right, x 10 to 280, with only 10 px of vertical drift over
            // 100 ms; the screens must treat this as a right swipe that finishes them.
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, 205, 0));
            decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 280, 210, 0));
            assertTrue(activity.isFinishing());
        }
    }
}
