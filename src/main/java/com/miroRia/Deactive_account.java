/*
 * Shows the signed-in customer's discount coupons in a list and offers a side drawer and buttons
 * that open other screens. On creation it binds the views, creates the progress dialog, shows it,
 * and after a one-second delay posts the customer id stored in the "LegalPrefs" preferences to the
 * coupon endpoint. The response handler turns the returned JSON into coupon_items, appends them to
 * one shared list and attaches a CouponAdapter to the RecyclerView. The progress dialog is shared
 * state: every path through the fetch (bad id, parse failure, network error, success) dismisses
 * it, and onDestroy cancels the pending fetch and dismisses it again.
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

public class Deactive_account extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageView imageView1;
    private ImageView imageView2;
    private Button bn_loc;
    private Button bn_web;
    private Button bn_contact;
    private Button bn_invite;
    private TextView tvMsg;

    private Button btn_email;
    private Button btn_contac;
    private Button bnt_loc;
    private String url_sub;
    private RequestQueue requestQueue;
    /**
     * Filled only by the response handler and then handed whole to the adapter; nothing here
     * clears it, so it grows only by appending.
     */
    private List<coupon_items> list;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private Context context;
    private ProgressDialog dialog;
    /**
     * Created on the main thread, so the delayed fetch also runs on the main thread, where
     * touching the dialog and views is allowed.
     */
    private Handler handler = new Handler();
    private SharedPreferences preferences;
    private TextView t1,t2,t3_validity;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactive_account);
        // Kept so the anonymous listeners and Volley callbacks can show toasts and start the share
        // intent without qualifying the outer instance.
        context=this;
        requestQueue= Volley.newRequestQueue(this);
        list=new ArrayList<>();
        // Order matters: show() binds every view before listeners are attached, and init() creates
        // the dialog that show_progress() uses right after; swapping these would dereference null
        // fields.
        show();
        init();
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The dialog is made non-cancellable, so the screen stays blocked until the fetch below
        // dismisses it on success, error or a bad stored id.
        show_progress();
        // The fetch is delayed by 1000 ms; if the activity is destroyed first, onDestroy removes
        // this pending Runnable so it never runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getcouponsfromserver();
            }
        },1000);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Deactive_account.this , Dashbord.class);
                startActivity(intent);
            }
        });
        bn_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Deactive_account.this , Phone_call.class);
                // The number extra is passed to Phone_call exactly as written here.
                intent.putExtra("number" , "00000000000");
                startActivity(intent);
            }
        });
        bn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Deactive_account.this , WebActivity.class);
                startActivity(intent);
            }
        });
        bn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Deactive_account.this , ContactUs.class);
                startActivity(intent);
            }
        });
        // Builds a plain-text ACTION_SEND, so the system lists every app that accepts shared text;
        // the message is the web address followed by this app's package name.
        bn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = context.getPackageName();
                String s = "https://www.shoestore.example/";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the web at: " + s + " " + appPackageName);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });
    }

    /**
     * Requires init() to have run first, because dialog is only created there.
     */
    private void show_progress() {
        dialog.setCancelable(false);
        dialog.setTitle("Loading....");
        dialog.show();
    }

    private void init() {
        dialog = new ProgressDialog(this,R.style.MyAlertDialogStyle);
    }
    private void show() {
        drawerLayout=findViewById(R.id.discount_drawer);
        navigationView=findViewById(R.id.discount_navigation_view);
        imageView1=findViewById(R.id.discount_navigation_icon);
        imageView2=findViewById(R.id.discount_back);
        recyclerView=findViewById(R.id.discount_recycler_view);
        bn_loc = findViewById(R.id.discount_locator);
        bn_contact = findViewById(R.id.discount_contact);
        bn_web = findViewById(R.id.discount_website);
        bn_invite = findViewById(R.id.discount_invite_friends);
        tvMsg = findViewById(R.id.tvPromotionMsg);
        // Kept disabled until a response arrives with an empty "Data" array, which enables it and
        // sets the no-coupons message.
        tvMsg.setEnabled(false);
    }
    /**
     * Reads the stored customer id and, unless it is the literal text "null", queues one POST
     * request whose callbacks run later on the main thread.
     */
    private void getcouponsfromserver() {
        preferences = getSharedPreferences("LegalPrefs",MODE_PRIVATE);
        // When the "Id" key is absent the default is used; that value does not equal "null", so
        // the request is still sent, carrying it as CustomerId.
        final String customer_id = preferences.getString("Id", "");
        if(customer_id.equals("null"))
        {
            dialog.dismiss();
            Toast.makeText(context, "Error in fetching promotions", Toast.LENGTH_SHORT).show();
        }
        else
        {
            url_sub= "http://203.0.113.10:90/Promotion/GetDiscountCuponByCustomerId";
            final StringRequest request = new StringRequest(Request.Method.POST, url_sub, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismissed before parsing, so a JSONException below still leaves no
                        // dialog blocking the screen.
                        dialog.dismiss();
                        // Expects a top-level array of objects, each holding its own "Data" array
                        // of coupons.
                        JSONArray array = new JSONArray(response.toString());
                        for (int i = 0; i < array.length();i++)
                        {
                            JSONObject obj = array.getJSONObject(i);
                            JSONArray array1 = obj.getJSONArray("Data");
                            // Checked per outer object, so the message appears if any one "Data"
                            // array is empty, even when another object supplies coupons.
                            if(array1.length()==0)
                            {
                                tvMsg.setEnabled(true);
                                tvMsg.setText("No Discount & Coupon Available");
                            }

                            // Each coupon needs Title, Description, Path and ValidityDays;
                            // getString throws if one is missing, aborting the loop into the
                            // catch. For example, one outer object whose "Data" holds two coupons
                            // adds two items and the adapter shows two rows.
                            for (int j = 0 ; j < array1.length();j++)
                            {
                                JSONObject legal_obj=array1.getJSONObject(j);
                                String title = legal_obj.getString("Title");
                                String description = legal_obj.getString("Description");
                                String path = legal_obj.getString("Path");
                                String ValidityDays = legal_obj.getString("ValidityDays");
                                list.add(new coupon_items(title, description,path,ValidityDays));
                            }
                        }
                        // Built once, after all objects are read; on a JSONException this is
                        // skipped, and the list keeps any items added before the failing one but
                        // is never shown.
                        adapter = new CouponAdapter(list,Deactive_account.this);
                        recyclerView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error"+e.getMessage() , Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures land here, so the dialog is dismissed on this path
                    // too.
                    dialog.dismiss();
                    Toast.makeText(context, "Error"+error.getMessage() , Toast.LENGTH_SHORT).show();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map = new HashMap<>();
                    map.put("CustomerId",customer_id);
                    return map;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Replaces any default headers with this single Content-Type entry.
                    Map<String,String> params = new HashMap<>();
                    params.put("Content-Type","application/x-www-form-urlencoded");
                    return params;
                }
            };
            requestQueue.add(request);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId())
        {
            case R.id.store_discount:
                Intent d = new Intent(Deactive_account.this , Deactive_account.class);
                startActivity(d);
                break;
            case R.id.store_scan:
                Intent s = new Intent(Deactive_account.this , QrCodeScann.class);
                startActivity(s);
                break;
            case R.id.store_balance:
                Intent b = new Intent(Deactive_account.this , Balance_detail.class);
                startActivity(b);
                break;
            case R.id.reffer_account:
                Intent x = new Intent(Deactive_account.this , Reffer_Account.class);
                startActivity(x);
                break;
            case R.id.store_promotion:
                Intent p = new Intent(Deactive_account.this , Promotion.class);
                startActivity(p);
                break;
            case R.id.store_account:
                Intent i = new Intent(Deactive_account.this , Myaccount_activity.class);
                startActivity(i);
                break;
            case R.id.store_loc:
                Intent t = new Intent(Deactive_account.this , StoreLocator.class);
                startActivity(t);
                break;
            case R.id.store_profile:
                Intent c = new Intent(Deactive_account.this , Profile.class);
                startActivity(c);
                break;
            case R.id.store_terms_of_condition:
                Intent l = new Intent(Deactive_account.this , Terms_condition.class);
                startActivity(l);
                break;
            case R.id.store_privacy_policy:
                Intent hs = new Intent(Deactive_account.this , Privacy_policy.class);
                startActivity(hs);
                break;
            case R.id.store_frequently_question:
                Intent frequently = new Intent(Deactive_account.this , Frequently.class);
                startActivity(frequently);
                break;
            case R.id.store_shoe_shop:
                Intent s1 = new Intent(Deactive_account.this , ShoeLocator.class);
                startActivity(s1);
                break;

            case R.id.store_change_pin:
                Intent p1 = new Intent(Deactive_account.this , ChangePin.class);
                startActivity(p1);
                break;

            case R.id.store_support:
                SharedPreferences.Editor  prefs = getSharedPreferences("LegalPrefs", Context.MODE_PRIVATE).edit();
                prefs.clear();
                // commit() writes synchronously, so the preferences are already empty when Sign_in
                // starts.
                prefs.commit();
                Intent ff = new Intent(Deactive_account.this, Sign_in.class);
                ff.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ff);
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message on this handler, which cancels the
        // delayed fetch if it has not run yet.
        handler.removeCallbacksAndMessages(null);
        dialog.dismiss();
        super.onDestroy();
    }
}
