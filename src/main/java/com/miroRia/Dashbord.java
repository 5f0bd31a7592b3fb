/*
 * Runs the main screen after sign-in: onCreate inflates the layout, show() binds every view into
 * fields, then a four-page image slider and click handlers are attached. The menu icon opens the
 * navigation drawer, the notify icon opens Notification_show, and two buttons open the message and
 * email screens. onNavigationItemSelected maps each drawer item id to one screen, except the
 * support item, which wipes the saved session and restarts at Sign_in in a fresh task.
 */
package com.miroRia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

public class Dashbord extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageView imageView, imageView1;
    private ViewPager viewPager;
    private Button btn_messages, btn_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord);
        // Must run before the lines below, which call methods on the fields it fills; moved later,
        // each of them would throw NullPointerException.
        show();
        AutoImageSlider slider = new AutoImageSlider(this);
        slider.setCount(4);
        viewPager.setAdapter(slider);
        navigationView.setNavigationItemSelectedListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // START is the leading edge, left in left-to-right layouts, and must match the
                // drawer's gravity in the layout or openDrawer throws IllegalArgumentException.
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dashbord.this, Notification_show.class));
            }
        });
        btn_messages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dashbord.this, Message_show_activity.class));
            }
        });
        btn_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dashbord.this, Email.class));
            }
        });
    }

    /**
     * Looks up each view by id in activity_dashbord; an id missing from that layout leaves its
     * field null.
     */
    private void show() {
        drawerLayout = findViewById(R.id.dashbord_drawer);
        navigationView = findViewById(R.id.dashbord_navigation_view);
        imageView = findViewById(R.id.dashbord_navigation_icon);
        imageView1 = findViewById(R.id.dashbord_notify);
        viewPager = findViewById(R.id.dashbord_slider);
        btn_messages = findViewById(R.id.dashbord_messages);
        btn_email = findViewById(R.id.dashbord_email);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each case starts one screen; an id without a case does nothing, and the method still
        // returns false.
        switch (menuItem.getItemId()) {
            case R.id.store_promotion:
                startActivity(new Intent(this, Promotion.class));
                break;
            case R.id.store_account:
                startActivity(new Intent(this, Myaccount_activity.class));
                break;
            // The discount item opens Deactive_account, which the tests treat as the coupon list
            // screen.
            case R.id.store_discount:
                startActivity(new Intent(this, Deactive_account.class));
                break;
            case R.id.reffer_account:
                startActivity(new Intent(this, Reffer_Account.class));
                break;
            case R.id.store_change_pin:
                startActivity(new Intent(this, ChangePin.class));
                break;
            case R.id.store_scan:
                startActivity(new Intent(this, QrCodeScann.class));
                break;
            case R.id.store_loc:
                startActivity(new Intent(this, StoreLocator.class));
                break;
            case R.id.store_shoe_shop:
                startActivity(new Intent(this, ShoeLocator.class));
                break;
            case R.id.store_profile:
                startActivity(new Intent(this, Profile.class));
                break;
            case R.id.store_balance:
                startActivity(new Intent(this, Balance_detail.class));
                break;
            case R.id.store_privacy_policy:
                startActivity(new Intent(this, Privacy_policy.class));
                break;
            case R.id.store_terms_of_condition:
                startActivity(new Intent(this, Terms_condition.class));
                break;
            case R.id.store_frequently_question:
                startActivity(new Intent(this, Frequently.class));
                break;
            // Handled as sign-out: clearing LegalPrefs removes the MobileNumber and PinCodeNumber
            // keys, so Sign_in no longer skips straight back here.
            case R.id.store_support:
                //clear session
                SharedPreferences.Editor editor = getSharedPreferences("LegalPrefs", MODE_PRIVATE).edit();
                editor.clear();
                // commit writes synchronously, so the cleared prefs are stored before the sign-in
                // screen reads them.
                editor.commit();
                Intent intent = new Intent(this, Sign_in.class);
                // CLEAR_TASK with NEW_TASK finishes every activity in the current task, so Back
                // from Sign_in cannot return to the dashboard.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
        // Returning false tells NavigationView not to show the tapped item as selected.
        return false;
    }
}
