/*
 * Exercises the dashboard reached by signing in. The image slider must load the four images the
 * server lists. Each drawer entry and each header icon must start its own screen. The sign-out
 * entry must clear the saved session and return to sign-in on a cleared task.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

public class DashbordTest extends AppTest {

    @Test
    public void sliderShowsTheServersFourImages() throws Exception {
        Dashbord dashbord = (Dashbord) signIn(MOBILE, PIN);
        ViewPager slider = dashbord.findViewById(R.id.dashbord_slider);
        // The server's data lists four slider images, so the adapter must report four pages.
        assertEquals(4, slider.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            // Jumping to each page without animation makes the pager create that page and its
            // neighbours; waitFor then holds until every created page shows an image.
            slider.setCurrentItem(page, false);
            waitFor(() -> imagesLoaded(slider));
        }
    }

    private static boolean imagesLoaded(ViewPager slider) {
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (((ImageView) slider.getChildAt(i).findViewById(R.id.iv_auto_image_slider)).getDrawable() == null) {
                return false;
            }
        }
        // All children having drawables counts only when there is at least one child; an empty
        // pager is treated as not yet loaded.
        return slider.getChildCount() > 0;
    }

    @Test
    public void drawerBellAndButtonsOpenTheirScreens() throws Exception {
        Dashbord dashbord = (Dashbord) signIn(MOBILE, PIN);
        tap(dashbord, R.id.dashbord_navigation_icon);
        DrawerLayout drawerLayout = dashbord.findViewById(R.id.dashbord_drawer);
        // computeScroll advances the drawer's opening animation by one step, so calling it each
        // round lets the drawer finish opening while the looper is driven by hand.
        waitFor(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(Gravity.START);
        });
        NavigationView drawer = dashbord.findViewById(R.id.dashbord_navigation_view);
        // items and screens are parallel arrays: the item at index i must start the screen at the
        // same index, so both must keep the same order and length.
        int[] items = {R.id.store_balance, R.id.store_account, R.id.store_profile, R.id.store_change_pin, R.id.store_discount,
                R.id.store_promotion, R.id.store_scan, R.id.store_shoe_shop, R.id.store_loc, R.id.reffer_account,
                R.id.store_frequently_question, R.id.store_privacy_policy, R.id.store_terms_of_condition};
        Class<?>[] screens = {Balance_detail.class, Myaccount_activity.class, Profile.class, ChangePin.class, Deactive_account.class,
                Promotion.class, QrCodeScann.class, ShoeLocator.class, StoreLocator.class, Reffer_Account.class,
                Frequently.class, Privacy_policy.class, Terms_condition.class};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertStarted(dashbord, screens[i]);
        }
        tap(dashbord, R.id.dashbord_notify);
        assertStarted(dashbord, Notification_show.class);
        tap(dashbord, R.id.dashbord_messages);
        assertStarted(dashbord, Message_show_activity.class);
        tap(dashbord, R.id.dashbord_email);
        assertStarted(dashbord, Email.class);
    }

    @Test
    public void signOutClearsTheSessionAndReturnsToSignIn() throws Exception {
        Dashbord dashbord = (Dashbord) signIn(MOBILE, PIN);
        NavigationView drawer = dashbord.findViewById(R.id.dashbord_navigation_view);

        // The store_support entry acts as sign-out here, as the asserts below show.
        drawer.getMenu().performIdentifierAction(R.id.store_support, 0);

        Intent intent = started(dashbord);
        assertEquals(Sign_in.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the existing back stack, so Back from sign-in cannot
        // return to the dashboard.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs().contains("MobileNumber"));
        // The sign-in screen must show its form rather than skip ahead, since the session was
        // removed.
        assertTrue(open(intent).findViewById(R.id.sign_in_button).isShown());
    }
}
