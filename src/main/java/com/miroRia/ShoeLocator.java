/*
 * Shows the activity_shoe_locator layout only; onCreate does nothing beyond inflating it.
 */
package com.miroRia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ShoeLocator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoe_locator);
    }
}
