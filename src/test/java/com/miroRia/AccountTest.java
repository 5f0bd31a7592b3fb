/*
 * Robolectric tests that sign in through AppTest's helpers, open account screens and check what
 * they show from the test server's replies: coupon rows and the empty-coupon message, the invoice
 * list and an invoice's detail with its decoded QR code, notification rows, and the system
 * notification a push message posts. Network and image work finishes off the main thread, so
 * checks that depend on it poll with waitFor instead of asserting at once. Two private helpers
 * decode the detail screen's QR bitmap and count Volley dispatcher threads, the latter to show
 * that screens stop their queues on destroy.
 */
package com.miroRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.NetworkDispatcher;
import com.google.firebase.messaging.RemoteMessage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    @Test
    public void couponsAreListed() throws Exception {
        signIn(MOBILE, PIN);
        View coupon = row(open(Deactive_account.class), R.id.discount_recycler_view, 0);

        assertEquals("Winter Sale", text(coupon, R.id.coupon_title));
        assertEquals("20% off boots", text(coupon, R.id.coupon_description));
        assertEquals("Valid for 15 days", text(coupon, R.id.coupon_validity));
        // Glide sets the image asynchronously, so the test polls until a drawable appears.
        waitFor(() -> ((ImageView) coupon.findViewById(R.id.coupon_image)).getDrawable() != null);
    }

    @Test
    public void noCouponsAreSaid() throws Exception {
        signIn(NEW_CUSTOMER, "4321");
        Deactive_account coupons = open(Deactive_account.class);

        waitFor(() -> text(coupons, R.id.tvPromotionMsg).equals("No Discount & Coupon Available"));
        assertTrue(coupons.findViewById(R.id.tvPromotionMsg).isEnabled());

        // With the text "null" as customer id the coupon request fails; the screen must toast the
        // error and leave its progress dialog closed.
        prefs().edit().putString("Id", "null").commit();
        open(Deactive_account.class);
        waitForToast("Error in fetching promotions");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks the row at position in the invoice list, then opens the Intent that click started,
     * returning the detail screen with the extras Myaccount_activity put on it.
     */
    private static Activity openInvoice(int position) throws Exception {
        Myaccount_activity invoices = open(Myaccount_activity.class);
        row(invoices, R.id.myaccount_recycler_view, position).performClick();
        return open(started(invoices));
    }

    private static String qrCode(Activity detail) throws Exception {
        // Copies every pixel as an ARGB int, width times height of them, so ZXing can read
        // luminance and decode the text the QR image encodes.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qr_generator_image)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Opens and closes the screen: the request threads that it started end with it. */
    private static void assertRequestThreadsStopWith(Class<? extends Activity> screen) throws Exception {
        // Counted first so threads still alive from earlier screens do not fail the check; only
        // the count must drop back.
        long before = requestThreads();
        Robolectric.buildActivity(screen).setup().destroy();
        waitFor(() -> requestThreads() <= before);
    }

    private static long requestThreads() {
        // NetworkDispatcher is Volley's worker thread class, so this counts live request threads
        // across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void invoicesAreListedAndOneShowsItsLinesTotalsAndFbrNumber() throws Exception {
        signIn(MOBILE, PIN);
        Myaccount_activity invoices = open(Myaccount_activity.class);
        View newest = row(invoices, R.id.myaccount_recycler_view, 0);
        // Rows keep the server's order, since Myaccount_activity adds them without sorting.
        assertEquals("2026-11-20", text(newest, R.id.t1_date));
        View older = row(invoices, R.id.myaccount_recycler_view, 1);
        assertEquals("2026-10-02", text(older, R.id.t1_date));
        assertEquals("8997", text(older, R.id.t2_store_info));
        assertEquals("500", text(older, R.id.t3_invo_number));
        // The row's numbers fit together: 8997 less 500 is 8497.
        assertEquals("8497", text(older, R.id.t4_total_price));

        Activity detail = openInvoice(1);

        waitFor(() -> text(detail, R.id.detail_fbr_invoice_number).equals("FBR-220012"));
        assertEquals("1001", text(detail, R.id.detail_invoice_number));
        assertEquals("LHR01", text(detail, R.id.detail_invoice_store));
        // Each line item ends with a newline, and pair counts come back as doubles, hence "1.0".
        assertEquals("8614021\n5711132\n", text(detail, R.id.new_article_number));
        assertEquals("1.0\n2.0\n", text(detail, R.id.new_pairs_number));
        assertEquals("4999\n3998\n", text(detail, R.id.new_total_number));
        // 3 pairs is the sum of the line quantities 1.0 and 2.0.
        assertEquals("3", text(detail, R.id.detail_pairs));
        assertEquals("6998", text(detail, R.id.detail_price));
        assertEquals("500", text(detail, R.id.detail_discount));
        assertEquals("8497", text(detail, R.id.detail_net_price));
        // The QR code encodes the FBR invoice number.
        assertEquals("FBR-220012", qrCode(detail));
        assertRequestThreadsStopWith(Myaccount_activity.class);
    }

    @Test
    public void invoiceWithoutFbrNumberEncodesZero() throws Exception {
        signIn(MOBILE, PIN);
        Activity detail = openInvoice(0);

        // Waits on the net price because the detail screen fills in after its own request returns.
        waitFor(() -> text(detail, R.id.detail_net_price).equals("2699"));
        assertEquals("null", text(detail, R.id.detail_fbr_invoice_number));
        // With no FBR number the text view shows "null" but the QR encodes "0".
        assertEquals("0", qrCode(detail));

        // With customer id 2 the detail screen must show this exact error toast and close its
        // progress dialog.
        prefs().edit().putString("Id", "2").commit();
        openInvoice(0);
        waitForToast("ErrorFound empty contents");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Myaccount_activity invoices = open(Myaccount_activity.class);
        row(invoices, R.id.myaccount_recycler_view, 0).performClick();
        Intent invoice = started(invoices);
        // The intent is captured before the server stops, so only the detail screen's own request
        // fails.
        server.stop();
        open(invoice);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationsAreListed() throws Exception {
        signIn(MOBILE, PIN);
        View notification = row(open(Notification_show.class), R.id.notification_recycler_view, 0);

        // The notification row shows the date wrapped in parentheses.
        assertEquals("(2026-10-01)", text(notification, R.id.tvDateValue));
        assertEquals("Welcome", text(notification, R.id.tvNotificationTitle));
        assertEquals("Welcome to the loyalty club", text(notification, R.id.tvSubjectValue));
        assertRequestThreadsStopWith(Notification_show.class);
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheDashboard() {
        MessagingService service = Robolectric.setupService(MessagingService.class);

        service.onMessageReceived(new RemoteMessage("Winter Sale", "20% off boots"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Winter Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off boots", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the posted notification must start Dashbord.
        assertEquals(Dashbord.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
