/*
 * Covers screens reached from the balance footer and from the drawers. The footer tests check
 * dialing, the website view, the contact screen and the invite share intent. The drawer tests
 * check that every screen with its own drawer can open balance and the FAQ and can sign out. The
 * remaining tests check the contact list adapter on its own and the titles of the simple drawer
 * screens. Most tests sign in first so the screens find a saved session.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends AppTest {

    @Test
    public void footerButtonsDialVisitContactAndInvite() throws Exception {
        signIn(MOBILE, PIN);
        Balance_detail balance = open(Balance_detail.class);

        tap(balance, R.id.balance_locator);
        // The locator button opens Phone_call, which starts a dial intent for a fixed number and
        // finishes itself.
        Phone_call call = open(started(balance));
        Intent dial = started(call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03000000000", dial.getDataString());
        assertTrue(call.isFinishing());

        tap(balance, R.id.balance_website);
        WebActivity web = open(started(balance));
        // The WebView is taken as the first child of the content frame, not looked up by id.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.loyalty-shop.example/", shadowOf(page).getLastLoadedUrl());

        tap(balance, R.id.balance_contact);
        assertStarted(balance, ContactUs.class);

        tap(balance, R.id.balance_invite_friends);
        Intent invite = started(balance);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        // Only the prefix of the shared text is fixed; what follows it is not checked.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the application: "));
    }

    @Test
    public void everyDrawerOpensItsScreensAndSignsOut() throws Exception {
        // One template carries the extras some of these screens receive; the Intent copy
        // constructor gives each screen its own intent with those extras.
        Intent detail = new Intent().putExtra("Id", "1").putExtra("invoice_num", "1001").putExtra("CCno_number", "LHR01");
        List<Intent> screens = new ArrayList<>();
        for (Class<?> screen : Arrays.asList(Balance_detail.class, ChangePin.class, ContactUs.class, Deactive_account.class,
                Email.class, Message_show_activity.class, Myaccount_detail_activity.class, Profile.class)) {
            screens.add(new Intent(detail).setClassName("com.miroRia", screen.getName()));
        }
        for (Intent intent : screens) {
            // Each round signs in again, because the previous round signed out and cleared the
            // session.
            signIn(MOBILE, PIN);
            Activity screen = open(intent);
            // Each screen's root is a drawer layout whose second child is the navigation view, so
            // the drawer is found by position rather than by a per-screen id.
            ViewGroup drawerLayout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            NavigationView drawer = (NavigationView) drawerLayout.getChildAt(1);
            drawer.getMenu().performIdentifierAction(R.id.store_balance, 0);
            assertStarted(screen, Balance_detail.class);
            // The FAQ entry is not checked on Email.
            if (!(screen instanceof Email)) {
                drawer.getMenu().performIdentifierAction(R.id.store_frequently_question, 0);
                assertStarted(screen, Frequently.class);
            }
            drawer.getMenu().performIdentifierAction(R.id.store_support, 0);
            Intent signIn = started(screen);
            assertEquals(Sign_in.class.getName(), signIn.getComponent().getClassName());
            // The short class name is the assert message, so a failure names the screen whose
            // sign-out went wrong.
            assertTrue(intent.getComponent().getShortClassName(), (signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            assertFalse(intent.getComponent().getShortClassName(), prefs().contains("MobileNumber"));
        }
    }

    @Test
    public void contactAdapterShowsContactsAndReportsTheTappedOne() throws Exception {
        // A bare Activity hosts the list, so the adapter is tested without any app screen or
        // server.
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ContactAdapter adapter = new ContactAdapter(activity, Arrays.asList(
                new ContactListItems("Ayesha Khan", "03001234567"), new ContactListItems("Bilal Ahmed", "03337654321")));
        // A one-element array lets the lambda record the position it is given; -1 means no tap was
        // reported.
        int[] tapped = {-1};
        adapter.setOnItemClickListener(position -> tapped[0] = position);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Waits for layout to bind both rows before their texts are read.
        waitFor(() -> list.getChildCount() == 2);

        assertEquals("Bilal Ahmed", text(list.getChildAt(1), R.id.contact_name));
        assertEquals("03337654321", text(list.getChildAt(1), R.id.contact_phone));
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void drawerScreensOpenWithTheirTitle() {
        Class<?>[] screens = {ShoeLocator.class, StoreLocator.class, Promotion.class, QrCodeScann.class,
                Privacy_policy.class, Terms_condition.class, Reffer_Account.class, Frequently.class};
        String[] titles = {"Shoe Locator", "Store Locator", "Promotions", "Scan QR Code",
                "Privacy Policy", "Terms & Conditions", "Refer a Friend", "Frequently Asked Questions"};
        for (int i = 0; i < screens.length; i++) {
            // These screens need no session. Each opens directly, and its root LinearLayout's
            // first child holds the title.
            Activity screen = open((Class<? extends Activity>) screens[i]);
            LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(titles[i], ((TextView) layout.getChildAt(0)).getText().toString());
        }
    }
}
