/*
 * Opens the system dialer with the "number" extra as a tel: URI, or an empty dialer when it is
 * absent, then finishes without showing a layout.
 */
package com.miroRia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Phone_call extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra("number");
        startActivity(number == null ? new Intent(Intent.ACTION_DIAL) : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        finish();
    }
}
