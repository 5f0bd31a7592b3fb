/*
 * Starts an AppServer, routes HTTP to it, launches Sign_in, prints every text view in the window
 * and then stops the server. The data file and port come from the data and port system properties;
 * without them it uses the sample file and port 0.
 */
package com.miroRia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.AppServer;

/** Starts the app as its host runs it: the server stand-in on the sample data, then the launcher Sign_in, printing its texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = new AppServer(new File(System.getProperty("data", "stubs/server/sample-data.json")), Integer.getInteger("port", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Sign_in activity = Robolectric.setupActivity(Sign_in.class);
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView prints as its class name and its text, or its hint when the text is
            // empty.
            System.out.println("[" + view.getClass().getSimpleName() + "] " + (text.getText().length() > 0 ? text.getText() : text.getHint()));
        }
        // Walks a ViewGroup's children depth first; for any other view the loop does not run.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
