/*
 * Displays the activity_reffer_account layout with no further logic, data loading or intent
 * extras.
 */
package com.miroRia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Reffer_Account extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reffer_account);
    }
}
