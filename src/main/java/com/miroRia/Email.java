/*
 * Lets the user write a subject and a body and hands them to an email app, addressed to a fixed
 * support address with a fixed CC address. show() binds all views first, then the listeners are
 * attached; the remaining buttons and icons only open other screens or the side drawer. The
 * drawer's item handler starts the matching screen, or for the support item clears the
 * "LegalPrefs" preferences and restarts at Sign_in with the task cleared.
 */
package com.miroRia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public class Email extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private EditText e1_title;
    private EditText e2_body;
    private Button btn_save_email;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ImageView imageView;
    private ImageView imageView1;
    private Button btn_locator,btn_contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        show();
        // Reads both fields at click time, so the text sent is whatever is typed at that moment;
        // empty fields are passed through unchanged.
        btn_save_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = e1_title.getText().toString();
                String body = e2_body.getText().toString();
                // EXTRA_EMAIL and EXTRA_CC must be String arrays; a single String would not be
                // read as recipients by receiving apps.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                 intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT,body);
                intent.putExtra(Intent.EXTRA_CC,new String[]{"developer@mail.example"});
                intent.setType("text/html");
                // setPackage limits the send to the named mail app, so the chooser below lists
                // only that app's matching activities rather than every app that accepts
                // ACTION_SEND.
                intent.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(intent,"Send mail"));
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon opens Notification_show instead of finishing this screen, so the
                // email screen stays on the back stack.
                Intent intent = new Intent(Email.this , Notification_show.class);
                startActivity(intent);
            }
        });
        btn_locator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Email.this, StoreLocator.class);
                startActivity(intent);
            }
        });
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other screens' call buttons, no "number" extra is added here.
                Intent intent = new Intent(Email.this , Phone_call.class);
                startActivity(intent);
            }
        });
    }

    private void show() {
        e1_title=findViewById(R.id.email_title);
        e2_body=findViewById(R.id.email_body);
        btn_save_email=findViewById(R.id.save_email);
        navigationView=findViewById(R.id.email_navigation_view);
        drawerLayout=findViewById(R.id.email_drawer);
        imageView=findViewById(R.id.email_navigation_icon);
        imageView1=findViewById(R.id.email_back);
        btn_locator=findViewById(R.id.email_locator);
        btn_contact=findViewById(R.id.email_contact);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case R.id.store_discount:
                Intent d = new Intent(Email.this , Deactive_account.class);
                startActivity(d);
                break;
            case R.id.store_scan:
                Intent s = new Intent(Email.this , QrCodeScann.class);
                startActivity(s);
                break;
            case R.id.store_balance:
                Intent b = new Intent(Email.this , Balance_detail.class);
                startActivity(b);
                break;
            case R.id.store_change_pin:
                Intent p1 = new Intent(Email.this , ChangePin.class);
                startActivity(p1);
                break;
            case R.id.store_promotion:
                Intent p = new Intent(Email.this , Promotion.class);
                startActivity(p);
                break;
            case R.id.store_account:
                Intent i = new Intent(Email.this , Myaccount_activity.class);
                startActivity(i);
                break;
            case R.id.store_loc:
                Intent t = new Intent(Email.this , StoreLocator.class);
                startActivity(t);
                break;
            case R.id.store_profile:
                Intent c = new Intent(Email.this , Profile.class);
                startActivity(c);
                break;
            case R.id.store_shoe_shop:
                Intent s1 = new Intent(Email.this , ShoeLocator.class);
                startActivity(s1);
                break;
            case R.id.store_support:
                // Clears every entry in the shared preferences file, then commits synchronously
                // before Sign_in starts.
                SharedPreferences.Editor prefs = getSharedPreferences("LegalPrefs", Context.MODE_PRIVATE).edit();
                prefs.clear();
                prefs.commit();
                Intent f = new Intent(Email.this, Sign_in.class);
                // NEW_TASK with CLEAR_TASK removes all existing activities in the task, so Back
                // from Sign_in does not return to this screen.
                f.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(f);
                break;
        }
        return false;
    }
}
