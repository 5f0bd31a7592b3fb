/*
 * Shows the signed-in user's contact-us messages and their replies in a list, and hosts a
 * navigation drawer and buttons that open other screens. onCreate binds the views, reads the
 * stored mobile number from the "LegalPrefs" preferences and shows a progress dialog that cannot
 * be cancelled. One second later, through a Handler, it posts a form request keyed by that number.
 * On success the callback dismisses the dialog, turns each JSON object into a ContactUsMessage in
 * the shared items list and attaches a new adapter; the error callback only dismisses the dialog
 * and shows a toast. onDestroy drops the pending delayed post and dismisses the dialog.
 */
package com.miroRia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message_show_activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private ImageView imageView, imageView1;
    private NavigationView navigationView;
    private Button btn_loc, btn_contact, btn_web, btn_invite;
    private SharedPreferences preferences;
    /**
     * Read from preferences in onCreate, this is an empty string when nothing is stored, and it is
     * sent as the request's MobileNumber parameter.
     */
    String MobileNumber;
    private Context context;
    TextView t1, t2;

    private ProgressDialog progressDialog;
    /**
     * Rows built from the server response. Each response appends to this list, which is then
     * handed to a new adapter.
     */
    private List<ContactUsMessage> items;
    private ContactUsMessageAdapter messageAdapter;
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;
    /**
     * Runs the delayed fetch, and is kept so that onDestroy can remove a post that has not run
     * yet.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_show_activity);

        // show() must run first because it assigns recyclerView, which is set up a few lines
        // below, and every widget that gets a listener.
        show();
        // Kept for the toasts in the response callbacks and for starting the invite share.
        context = this;

        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        MobileNumber = preferences.getString("number", "");

        requestQueue = Volley.newRequestQueue(this);
        items = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // init must come before show_dialog_box, which calls methods on the dialog that init
        // creates.
        init();
        show_dialog_box();

        handler = new Handler();
        // The fetch starts 1000 ms after the dialog appears; the Runnable waits on the main looper
        // until it runs or onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getmessagesfromserver();
            }
        }, 1000);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Message_show_activity.this, Notification_show.class);
                startActivity(intent);
            }
        });

        btn_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Message_show_activity.this, Phone_call.class);
                // Opens Phone_call with a fixed number passed as the "number" extra.
                intent.putExtra("number", "03000000000");
                startActivity(intent);
            }
        });

        btn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Message_show_activity.this, WebActivity.class);
                startActivity(intent);
            }
        });

        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Message_show_activity.this, ContactUs.class);
                startActivity(intent);
            }
        });

        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = context.getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the store link, then a space, then this app's package name
                // from getPackageName.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the application: https://play.google.com/store/apps/details?id=com.miroRia " + appPackageName);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });

        // The activity itself handles drawer item selection through onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    private void getmessagesfromserver() {
        // POSTs the form-encoded MobileNumber and expects the body to be a JSON array of message
        // objects.
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/ContactUs/LoadContactUsMessgeByMobileNumber", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so the dialog closes even when parsing throws.
                    progressDialog.dismiss();

                    JSONArray array = new JSONArray(response.toString());

                    // Each element must have all eight string fields. getString throws
                    // JSONException on a missing key, which ends the loop, but rows added before
                    // that point stay in items.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);

                        // Only read to make sure the fields are present; their values are not shown.
                        jsonObject.getString("Name");
                        jsonObject.getString("MobileNumber");
                        jsonObject.getString("EmailAddress");
                        String Subject = jsonObject.getString("Subject");
                        String Msg = jsonObject.getString("Message");
                        String CreatedDate = jsonObject.getString("CreatedDate");
                        String ReplyMessage = jsonObject.getString("ReplyMessage");
                        String ReplyDate = jsonObject.getString("ReplyDate");
                        // Every row gets the id 1; only the subject, message, dates and reply come
                        // from the response.
                        items.add(new ContactUsMessage(1, Subject, Msg, CreatedDate, ReplyMessage, ReplyDate));
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both a full parse and a JSONException, so the list shows whatever
                // rows were parsed, possibly none.
                messageAdapter = new ContactUsMessageAdapter(Message_show_activity.this, items);
                recyclerView.setAdapter(messageAdapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure nothing is parsed and no adapter is set here.
                progressDialog.dismiss();
                Toast.makeText(context, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the form body; the value is empty when no number was stored.
                Map<String, String> map = new HashMap<>();
                map.put("MobileNumber", MobileNumber);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Declares the url-encoded form type that matches the parameters from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    private void init() {
        // The dialog uses the app's alert style. show_dialog_box, both response callbacks and
        // onDestroy call it, so it must exist before any of them run.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
    }

    private void show_dialog_box() {
        // Because it cannot be cancelled, it stays until a response, an error or onDestroy
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Loading.....");
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
    }

    private void show() {
        // Looks up every view in the layout; all listeners set in onCreate depend on these
        // lookups.
        imageView = findViewById(R.id.notification_show_back);
        navigationView = findViewById(R.id.notification_show_navigation_view);
        drawerLayout = findViewById(R.id.notification_second_draw);
        imageView1 = findViewById(R.id.notification_back_back2);
        btn_loc = findViewById(R.id.nshow_locator);
        btn_contact = findViewById(R.id.nshow_contact);
        btn_web = findViewById(R.id.nshow_website);
        btn_invite = findViewById(R.id.nshow_invite_friends);
        recyclerView = findViewById(R.id.recycler_frequently);

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Opens the screen for the chosen drawer item; ids not listed in the switch do nothing.
        int id = item.getItemId();

        switch (id) {
            case R.id.store_account:
                startActivity(new Intent(this, Myaccount_activity.class));
                break;

            case R.id.store_balance:
                startActivity(new Intent(this, Balance_detail.class));
                break;

            case R.id.store_scan:
                startActivity(new Intent(this, QrCodeScann.class));
                break;

            case R.id.store_promotion:
                startActivity(new Intent(this, Promotion.class));
                break;

            case R.id.reffer_account:
                startActivity(new Intent(this, Reffer_Account.class));
                break;


            case R.id.store_loc:
                startActivity(new Intent(this, StoreLocator.class));
                break;

            case R.id.store_shoe_shop:
                startActivity(new Intent(this, ShoeLocator.class));
                break;

            case R.id.store_frequently_question:
                startActivity(new Intent(this, Frequently.class));
                break;

            case R.id.store_profile:
                startActivity(new Intent(this, Profile.class));
                break;

            case R.id.store_terms_of_condition:
                startActivity(new Intent(this, Terms_condition.class));
                break;

            case R.id.store_privacy_policy:
                startActivity(new Intent(this, Privacy_policy.class));
                break;

            case R.id.store_change_pin:
                startActivity(new Intent(this, ChangePin.class));
                break;

            case R.id.store_support:
                // Signs the user out: clears the stored session and returns to sign-in.
                SharedPreferences preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                // commit writes synchronously, so the preferences are already cleared on disk when
                // Sign_in starts.
                editor.commit();
                // NEW_TASK with CLEAR_TASK removes the current back stack, so Back does not return
                // to this screen.
                startActivity(new Intent(this, Sign_in.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
        // Returning false leaves the chosen item unmarked as selected in the drawer.
        return false;
    }

    @Override
    protected void onDestroy() {
        // If the activity is destroyed within the first second, the pending fetch is removed and
        // never runs.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }
}
