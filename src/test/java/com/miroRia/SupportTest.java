/*
 * Covers the support screens. The contact form is prefilled from the session, validates its input
 * and stores a message that then appears in the messages list. The messages list shows the
 * server's messages together with their replies. The email screen starts a chooser around a send
 * intent addressed to support with a cc.
 */
package com.miroRia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends AppTest {

    @Test
    public void contactUsStoresTheMessage() throws Exception {
        signIn(MOBILE, PIN);
        ContactUs contact = open(ContactUs.class);
        assertEquals("Ayesha Khan", text(contact, R.id.contact_name));
        assertEquals(MOBILE, text(contact, R.id.contact_mobile_number));
        assertEquals("ayesha@mail.example", text(contact, R.id.contact_email));

        // The new address mixes dots, a hyphen, a digit and capitals, all of which the email check
        // must accept.
        type(contact, R.id.contact_email, "ayesha.khan@Shop-2.mail.example");
        type(contact, R.id.contact_subject, "Late delivery");
        type(contact, R.id.contact_message, "My order has not arrived.");
        tap(contact, R.id.send_contact_us);

        waitForToast("You message send successfully");
        assertStarted(contact, Dashbord.class);
        // The new message is the second row, after the one already in the test data that
        // myMessagesShowsMessagesAndReplies reads at position 0.
        View stored = row(open(Message_show_activity.class), R.id.recycler_frequently, 1);
        assertEquals("Late delivery", text(stored, R.id.tvMessageSubject));
        assertEquals("My order has not arrived.", text(stored, R.id.tvMessageText));
        // A new message has no reply yet, so its reply text is empty.
        assertEquals("", text(stored, R.id.tvReplyText));
    }

    @Test
    public void contactUsRefusesEmptyFieldsAndInvalidEmail() throws Exception {
        signIn(MOBILE, PIN);
        ContactUs contact = open(ContactUs.class);
        type(contact, R.id.contact_subject, "Late delivery");
        tap(contact, R.id.send_contact_us);
        // With the message and email still empty, the form is refused before the email format is
        // checked.
        assertEquals("please enter data in all fields", ShadowToast.getTextOfLatestToast());

        type(contact, R.id.contact_message, "My order has not arrived.");
        // An address with no dot after the at sign is refused as invalid.
        type(contact, R.id.contact_email, "ayesha@mail");
        tap(contact, R.id.send_contact_us);
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMessagesShowsMessagesAndReplies() throws Exception {
        signIn(MOBILE, PIN);
        View message = row(open(Message_show_activity.class), R.id.recycler_frequently, 0);

        assertEquals("Size exchange", text(message, R.id.tvMessageSubject));
        assertEquals("Can I exchange a pair bought online?", text(message, R.id.tvMessageText));
        assertEquals("2026-10-05", text(message, R.id.tvMessageDate));
        assertEquals("Yes, at any store within 14 days.", text(message, R.id.tvReplyText));
        assertEquals("2026-10-06", text(message, R.id.tvReplyDate));

        // Destroying a freshly set-up list screen must dismiss the loading dialog it showed.
        Robolectric.buildActivity(Message_show_activity.class).setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emailSendsSubjectAndBodyToSupport() throws Exception {
        signIn(MOBILE, PIN);
        Email email = open(Email.class);
        type(email, R.id.email_title, "Loyalty card");
        type(email, R.id.email_body, "Please send a new card.");
        tap(email, R.id.save_email);

        // The button starts a chooser, and the actual send intent is carried in its EXTRA_INTENT
        // extra.
        Intent send = started(email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Loyalty card", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please send a new card.", send.getStringExtra(Intent.EXTRA_TEXT));
        assertArrayEquals(new String[]{"developer@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_CC));

        tap(email, R.id.email_contact);
        Phone_call call = open(started(email));
        Intent dial = started(call);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The email screen's contact button also opens Phone_call, but there the dial intent
        // carries no number.
        assertNull(dial.getData());
    }
}
