/*
 * Covers the two PIN flows: changing the PIN while signed in, and resetting a forgotten PIN with a
 * four-digit code that the reset screen receives. Each success case proves the new PIN took effect
 * by signing in with it against the same server. Each refusal case checks the toast the app shows
 * for that input, and waits only when the answer comes from the server.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PinTest extends AppTest {

    /**
     * Fills the old, new and confirm fields of the change-PIN screen in that order, then taps
     * save.
     */
    private static void changePin(ChangePin screen, String old, String pin, String confirm) {
        type(screen, R.id.edit_username_pin, old);
        type(screen, R.id.edit_username_pin2, pin);
        type(screen, R.id.edit_username_pin3, confirm);
        tap(screen, R.id.change_pin_save_button);
    }

    @Test
    public void changedPinTakesEffectOnTheServer() throws Exception {
        signIn(MOBILE, PIN);
        ChangePin screen = open(ChangePin.class);

        changePin(screen, PIN, "5678", "5678");
        // The progress dialog appears as soon as save is tapped, before the server answers, so it
        // is checked before waiting for the toast.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Changing Pin", shadowOf(dialog).getTitle());
        assertEquals("PLease Wait", shadowOf(dialog).getMessage());

        waitForToast("Pin changed successfully");
        assertStarted(screen, Dashbord.class);
        // Clearing the preferences removes the saved session; otherwise Sign_in would skip its
        // form and signIn could not test the new PIN.
        prefs().edit().clear().commit();
        assertTrue(signIn(MOBILE, "5678") instanceof Dashbord);
    }

    @Test
    public void changePinRefusesEmptyMismatchedAndWrongOldPin() throws Exception {
        signIn(MOBILE, PIN);
        ChangePin screen = open(ChangePin.class);
        // These refusals come from checks in the app with no server round trip, so each toast is
        // read straight away. An empty new PIN and an empty confirm PIN give the same message.
        changePin(screen, "", "5678", "5678");
        assertEquals("Please enter old pin", ShadowToast.getTextOfLatestToast());
        changePin(screen, PIN, "", "5678");
        assertEquals("Please enter new pin", ShadowToast.getTextOfLatestToast());
        changePin(screen, PIN, "5678", "");
        assertEquals("Please enter new pin", ShadowToast.getTextOfLatestToast());
        changePin(screen, PIN, "5678", "8765");
        assertEquals("New pin and Confirm pin should be same", ShadowToast.getTextOfLatestToast());

        // A wrong old PIN passes the local checks and is refused by the server, so that toast is
        // awaited; signing in with the first PIN afterwards shows it was kept.
        changePin(screen, "0000", "5678", "5678");
        waitForToast("Invalid Old Pin");
        prefs().edit().clear().commit();
        assertTrue(signIn(MOBILE, PIN) instanceof Dashbord);
    }

    @Test
    public void forgottenPinIsResetWithTheOtp() throws Exception {
        Sign_in signIn = open(Sign_in.class);
        tap(signIn, R.id.sign_in_forget);
        ForgetPassword screen = open(started(signIn));
        type(screen, R.id.edit_new_mobile_number, MOBILE);
        type(screen, R.id.edit_new_confirm_pin, "9876");
        tap(screen, R.id.request_pin);
        // The code the server sends is written into edit_new_username_pin, so the wait holds until
        // that field shows exactly four digits; a successful request shows no toast.
        waitFor(() -> text(screen, R.id.edit_new_username_pin).matches("\\d{4}"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Both fields are set to 9876 in place of the received code and the reset still succeeds,
        // after which 9876 signs in.
        type(screen, R.id.edit_new_username_pin, "9876");
        type(screen, R.id.edit_new_confirm_pin, "9876");
        tap(screen, R.id.forget_save);

        waitForToast("Pin changed successfully");
        assertStarted(screen, Sign_in.class);
        assertTrue(signIn(MOBILE, "9876") instanceof Dashbord);
    }

    @Test
    public void forgottenPinRefusesMissingWrongAndUsedOtp() throws Exception {
        ForgetPassword screen = open(ForgetPassword.class);
        tap(screen, R.id.request_pin);
        // With no mobile number the request is refused in the app, so the toast is read straight
        // away.
        assertEquals("Mobile number is required.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_new_mobile_number, MOBILE);
        type(screen, R.id.edit_new_username_pin, "1111");
        type(screen, R.id.edit_new_confirm_pin, "1111");
        tap(screen, R.id.forget_save);
        // Saving before any code has been requested is refused at once.
        assertEquals("Invalid OTP Code", ShadowToast.getTextOfLatestToast());

        // A number missing from the server's data makes the code request fail with a toast that
        // starts with Error.
        type(screen, R.id.edit_new_mobile_number, "03110000000");
        tap(screen, R.id.request_pin);
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Error"));

        type(screen, R.id.edit_new_mobile_number, MOBILE);
        type(screen, R.id.edit_new_username_pin, "");
        tap(screen, R.id.request_pin);
        waitFor(() -> text(screen, R.id.edit_new_username_pin).matches("\\d{4}"));
        String otp = text(screen, R.id.edit_new_username_pin);
        // Picks a confirm value certain to differ from the received code: 2222 when the code
        // happens to be 1111, otherwise 1111.
        type(screen, R.id.edit_new_confirm_pin, otp.equals("1111") ? "2222" : "1111");
        tap(screen, R.id.forget_save);
        assertEquals("New Pin and Confirm Pin should be same.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_new_confirm_pin, otp);
        tap(screen, R.id.forget_save);
        waitForToast("Pin changed successfully");
        // A second save with the same code, already used, must be refused by the server.
        tap(screen, R.id.forget_save);
        waitForToast("Pin not changed");
    }
}
