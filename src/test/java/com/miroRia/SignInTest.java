/*
 * Covers sign-in and the profile form. A correct PIN stores the customer's details in the
 * preferences and opens the dashboard, while empty fields and a wrong PIN are refused. A saved
 * session skips the form. A customer with an incomplete profile is sent to the profile screen and
 * cannot reach other screens until the profile is saved. The last test saves a complete profile
 * unchanged and asks the server directly to check what it stored.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

public class SignInTest extends AppTest {

    @Test
    public void rightPinStoresTheSessionAndOpensTheDashboard() throws Exception {
        Activity next = signIn(MOBILE, PIN);

        assertTrue(next instanceof Dashbord);
        // The stored values come from the server's record for MOBILE: both MobileNumber and number
        // hold the mobile, and PinCodeNumber holds the PIN as typed.
        assertEquals("1", prefs().getString("Id", null));
        assertEquals("Ayesha Khan", prefs().getString("name", null));
        assertEquals("ayesha@mail.example", prefs().getString("email_address", null));
        assertEquals(MOBILE, prefs().getString("MobileNumber", null));
        assertEquals(MOBILE, prefs().getString("number", null));
        assertEquals(PIN, prefs().getString("PinCodeNumber", null));
        assertEquals("1", prefs().getString("profile_stat", null));
        // Sign_in also keeps the mobile in a static field, and savedSessionSkipsTheForm relies on
        // that field being restored.
        assertEquals(MOBILE, Sign_in.mobile);
    }

    @Test
    public void emptyFieldsAndWrongPinAreRefused() throws Exception {
        Sign_in signIn = open(Sign_in.class);
        tap(signIn, R.id.sign_in_button);
        // The empty-field checks run in the app before any request, so their toasts are read
        // without waiting; the mobile is checked before the PIN.
        assertEquals("Mobile number is required.", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.sign_in_mobile, MOBILE);
        tap(signIn, R.id.sign_in_button);
        assertEquals("Pin is required.", ShadowToast.getTextOfLatestToast());

        type(signIn, R.id.sign_in_pin, "9999");
        tap(signIn, R.id.sign_in_button);
        waitForToast("Invalid mobile number or pin");
        // After a refused PIN nothing has been started and no session was saved.
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(prefs().contains("MobileNumber"));
    }

    @Test
    public void savedSessionSkipsTheForm() throws Exception {
        signIn(MOBILE, PIN);
        // Clearing the static field shows that opening Sign_in restores it from the saved session,
        // not from memory left by the first sign-in.
        Sign_in.mobile = null;

        Sign_in again = open(Sign_in.class);

        assertStarted(again, Dashbord.class);
        assertEquals(MOBILE, Sign_in.mobile);
    }

    @Test
    public void incompleteProfileIsAskedForThenUpdated() throws Exception {
        // PIN 4321 signs NEW_CUSTOMER in, but the screen opened is Profile rather than the
        // dashboard, as the cast requires.
        Profile profile = (Profile) signIn(NEW_CUSTOMER, "4321");
        waitFor(() -> text(profile, R.id.profile_name).equals("Bilal Ahmed"));
        NavigationView drawer = profile.findViewById(R.id.profile_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.store_balance, 0);
        // While the profile is incomplete, the drawer shows only this toast instead of starting
        // the balance screen.
        assertEquals("please update profile first", ShadowToast.getTextOfLatestToast());

        type(profile, R.id.profile_city, "Karachi");
        type(profile, R.id.profile_area, "Clifton");
        type(profile, R.id.profile_dob, "1986-2-3");
        tap(profile, R.id.register_profile);
        // With the agreement box unticked, the form is refused in the app without a request.
        assertEquals("Please check the agreement", ShadowToast.getTextOfLatestToast());
        ((CheckBox) profile.findViewById(R.id.agreement)).setChecked(true);
        tap(profile, R.id.register_profile);

        waitForToast("Profile updated successfully");
        assertStarted(profile, Dashbord.class);
        drawer.getMenu().performIdentifierAction(R.id.store_balance, 0);
        assertStarted(profile, Balance_detail.class);
        // Reopening loads the saved profile from the server; for the date only the year is
        // checked.
        Profile reopened = open(Profile.class);
        waitFor(() -> text(reopened, R.id.profile_city).equals("Karachi"));
        assertTrue(text(reopened, R.id.profile_dob).contains("1986"));
    }

    @Test
    public void savedProfileIsLoadedAndSentBackAsItWas() throws Exception {
        signIn(MOBILE, PIN);
        Profile profile = open(Profile.class);
        waitFor(() -> text(profile, R.id.profile_name).equals("Ayesha Khan"));
        assertEquals("1990-5-17", text(profile, R.id.profile_dob));
        assertEquals("Female", ((Spinner) profile.findViewById(R.id.gender_selection)).getSelectedItem());

        ((CheckBox) profile.findViewById(R.id.agreement)).setChecked(true);
        tap(profile, R.id.register_profile);

        waitForToast("Profile updated successfully");
        // Asks the server directly. setDoOutput makes this a POST with a form-encoded body, and
        // the first element of the JSON array returned is read.
        HttpURLConnection detail = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/Customer/CustomerDetailByMobileNo").openConnection();
        detail.setDoOutput(true);
        detail.getOutputStream().write(("EncMobileNo=" + MOBILE).getBytes());
        JSONObject saved = new JSONArray(new String(detail.getInputStream().readAllBytes())).getJSONObject(0);
        // Gender and AgeGroup are read back after the save to show the form returned the values it
        // had loaded.
        assertEquals("Female", saved.getString("Gender"));
        assertEquals("3", saved.getString("AgeGroup"));
    }
}
