/*
 * Contact form screen: prefills name, mobile number and email from stored preferences, checks the
 * five inputs on send, and posts them as a form to the server. It opens the dashboard when the
 * reply parses. It also offers the same shortcut buttons and navigation drawer as ChangePin, where
 * the support item clears stored preferences and restarts at sign-in. onCreate must bind the views
 * through show before setting text or listeners on them. It builds a single Volley queue that
 * postdatatoserver reuses for each send.
 */
package com.miroRia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private Button b_loc, b_web, b_invite, b_contact;
    private Context context;
    private ImageView show_nav;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    // initialize EditText
    private EditText e1_name, e2_mobile, e3_mail, e4_subject, e5_message;
    // initialize RequestQueues
    private RequestQueue queue;
    // send button to send value to server
    private Button send;
    // getting string value
    private String name, mobile, mail, subject, message;
    // initialize map button
    private Button map_button;
    // initialize our shared preferences
    private SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        show();
        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // contact us values
        String n1 = preferences.getString("name", "");
        String n2 = preferences.getString("MobileNumber", "");
        String n3 = preferences.getString("email_address", "");
        // now set the name value into our edit text
        e1_name.setText(n1);
        // for user mobile number
        e2_mobile.setText(n2);
        e3_mail.setText(n3);
        // One queue for this activity; every send adds its request here.
        queue = Volley.newRequestQueue(this);
        // context
        context = this;
        b_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactUs.this, Phone_call.class);
                // The number is handed to Phone_call under the "number" extra key.
                intent.putExtra("number", "03000000002");
                startActivity(intent);

            }
        });
        b_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new ContactUs on top of this one. The new copy reloads the prefilled
                // values with empty subject and message, while back returns to this one.
                Intent intent = new Intent(ContactUs.this, ContactUs.class);
                startActivity(intent);
            }
        });
        b_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share text is the fixed sentence followed directly by the package name,
                // offered as plain text to whichever app handles ACTION_SEND.
                String shareSub = "Check out the web at: https://www.loyalty-shop.example/ ";
                String getPackage = context.getPackageName();
                String getshareBody = shareSub + "" + getPackage + "";
                Intent txtintent = new Intent(android.content.Intent.ACTION_SEND);
                txtintent.putExtra(android.content.Intent.EXTRA_TEXT, getshareBody);
                txtintent.setType("text/plain");
                context.startActivity(txtintent);
            }
        });
        b_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ContactUs.this, WebActivity.class);
                startActivity(intent);
            }
        });
        show_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                name = e1_name.getText().toString();
                mobile = e2_mobile.getText().toString();
                mail = e3_mail.getText().toString();
                // Only the email is trimmed; the other fields go out as typed, so a field holding
                // just spaces passes the emptiness check below.
                mail = mail.trim();
                subject = e4_subject.getText().toString();
                message = e5_message.getText().toString();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(mail)
                        && !TextUtils.isEmpty(subject) && !TextUtils.isEmpty(message)) {
                    if (mail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                        // Each valid tap queues a new request.
                        postdatatoserver(name, mobile, mail, subject, message);
                    } else {
                        Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "please enter data in all fields", Toast.LENGTH_SHORT).show();
                }

            }
        });
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Sends the five values as form fields; Volley runs both callbacks on the main thread.
     */
    private void postdatatoserver(final String name, final String number, final String mail, final String subject, final String message) {
        final String URL = "http://203.0.113.10:90/ContactUs/SaveContactUs";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Success depends only on the body parsing. A JSON array whose elements are
                    // all objects with an Id leads to the toast and dashboard, whatever the Id
                    // values; an empty array [] also counts as success. Anything else throws
                    // JSONException and shows the error toast instead.
                    JSONArray jsonarray1 = new JSONArray(response.toString());
                    for (int i = 0; i < jsonarray1.length(); i++) {
                        JSONObject comments = jsonarray1.getJSONObject(i);
                        String id = comments.getString("Id");

                    }

                    Toast.makeText(ContactUs.this, "You message send successfully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(ContactUs.this, Dashbord.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and status codes outside 200–299 arrive here; the user
                        // stays on the form with their input intact.
                        Toast.makeText(context, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // These keys are the field names posted to the server; ReplyMessageId is always
                // the fixed string "0".
                Map<String, String> params = new HashMap<String, String>();
                params.put("Name", name);
                params.put("MobileNumber", number);
                params.put("EmailAddress", mail);
                params.put("Subject", subject);
                params.put("Message", message);
                params.put("ReplyMessageId", "0");
                return params;
            }
        };
        queue.add(stringRequest);

    }

    /**
     * Must run right after setContentView, because onCreate uses every field it assigns; an id
     * missing from the layout leaves its field null.
     */
    private void show() {
        b_loc = findViewById(R.id.us_locator);
        b_web = findViewById(R.id.us_website);
        b_invite = findViewById(R.id.us_invite_friends);
        b_contact = findViewById(R.id.us_contact);
        show_nav = findViewById(R.id.contact_show_nav);
        drawerLayout = findViewById(R.id.contact_draw_layout);
        navigationView = findViewById(R.id.contact_navigation_view);
        e1_name = findViewById(R.id.contact_name);
        e2_mobile = findViewById(R.id.contact_mobile_number);
        e3_mail = findViewById(R.id.contact_email);
        e4_subject = findViewById(R.id.contact_subject);
        e5_message = findViewById(R.id.contact_message);
        send = findViewById(R.id.send_contact_us);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Same mapping as ChangePin's drawer but without the reffer_account item; each choice
        // starts the target activity on top of this one.
        switch (menuItem.getItemId()) {
            case R.id.store_promotion:
                Intent intent1 = new Intent(ContactUs.this, Promotion.class);
                startActivity(intent1);
                break;
            case R.id.store_account:
                Intent intent2 = new Intent(ContactUs.this, Myaccount_activity.class);
                startActivity(intent2);

                break;
            case R.id.store_discount:
                Intent intent3 = new Intent(ContactUs.this, Deactive_account.class);
                startActivity(intent3);

                break;
            case R.id.store_change_pin:
                Intent intent5 = new Intent(ContactUs.this, ChangePin.class);
                startActivity(intent5);

                break;
            case R.id.store_scan:
                Intent intent6 = new Intent(ContactUs.this, QrCodeScann.class);
                startActivity(intent6);

                break;
            case R.id.store_loc:
                Intent intent7 = new Intent(ContactUs.this, StoreLocator.class);
                startActivity(intent7);

                break;
            case R.id.store_shoe_shop:
                Intent intent8 = new Intent(ContactUs.this, ShoeLocator.class);
                startActivity(intent8);

                break;
            case R.id.store_profile:
                Intent intent9 = new Intent(ContactUs.this, Profile.class);
                startActivity(intent9);

                break;
            case R.id.store_balance:
                Intent intent10 = new Intent(ContactUs.this, Balance_detail.class);
                startActivity(intent10);

                break;
            case R.id.store_privacy_policy:
                Intent intent11 = new Intent(ContactUs.this, Privacy_policy.class);
                startActivity(intent11);

                break;

            case R.id.store_terms_of_condition:
                Intent intent12 = new Intent(ContactUs.this, Terms_condition.class);
                startActivity(intent12);

                break;
            case R.id.store_frequently_question:
                Intent intent13 = new Intent(ContactUs.this, Frequently.class);
                startActivity(intent13);

                break;

            case R.id.store_support:
                //clear session
                SharedPreferences.Editor editor = getSharedPreferences("LegalPrefs", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                Intent intent14 = new Intent(ContactUs.this, Sign_in.class);
                intent14.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent14);
                break;
        }

        // Returning false leaves the tapped item unselected in the drawer.
        return false;
    }
}
