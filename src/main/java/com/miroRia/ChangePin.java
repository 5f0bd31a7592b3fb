/*
 * Lets the user change their PIN and links to the app's other screens. onCreate binds the views,
 * reads the stored mobile number, builds the Volley queue and the progress dialog, then wires the
 * click handlers. Pressing save checks the three PIN fields, shows a blocking progress dialog and,
 * two seconds later, posts the old and new PIN with the mobile number. The response handler
 * dismisses the dialog and reacts to the Id the server returns. The PIN strings and mobile number
 * live in fields, so the request reads whatever they hold when Volley builds its body.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.r0adkll.slidr.model.SlidrInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePin extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener{
    private NavigationView navigationView;
    private DrawerLayout drawerLayout ;
    private ImageView imageView, imageView1;
   private Context context;
    private Button b_loc,b_web,b_contact,b_invite;
    private EditText e1_change_pin;
    private EditText e2_pin,e3_pin;
    private Button btn_save_pin,btn_call, btn_email, btn_faq;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private RequestQueue queue;
   private SlidrInterface inter;
    /**
     * Filled by the save click and read later by getParams; confirm_pin is only compared, never
     * sent.
     */
    String old_pin, new_pin, confirm_pin;
    // initialize our shared preferences
    private SharedPreferences preferences;
    // initialize mobile number variabel
   String  MobileNumber;
   // initialize requestQueue
    private RequestQueue requestQueue;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        context = this;
        // Must run before any listener is attached below, since every view field it assigns is
        // null until then.
        show_pin_widget();
        // This is the same preferences file that the support menu item clears; a missing "number"
        // key yields an empty string, which is then posted as EncMobileNo as is.
        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        MobileNumber =  preferences.getString("number", "");
        // for post consume apii
        requestQueue= Volley.newRequestQueue(this);
        // Creates the progress dialog, which has to exist before the save button can call
        // show_progressdialog.
        intialize();
        btn_save_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is checked in turn, and the first empty one stops the click with a
                // toast, so an empty old PIN is reported even when the others are empty too. Only
                // emptiness is checked, not length or digits.
                old_pin= e1_change_pin.getText().toString();
                if (old_pin.isEmpty()){
                    Toast.makeText(ChangePin.this, "Please enter old pin", Toast.LENGTH_LONG).show();
                    return;
                }
                new_pin =e2_pin.getText().toString();
                if (new_pin.isEmpty()){
                    Toast.makeText(ChangePin.this, "Please enter new pin", Toast.LENGTH_LONG).show();
                    return;
                }
                confirm_pin = e3_pin.getText().toString();
                if (confirm_pin.isEmpty()){
                    Toast.makeText(ChangePin.this, "Please enter new pin", Toast.LENGTH_LONG).show();
                    return;
                }
                // Exact string comparison: "1234" and "1234 " count as different, and no request
                // is made until they match.
                if (!new_pin.equals(confirm_pin)){
                    Toast.makeText(ChangePin.this, "New pin and Confirm pin should be same", Toast.LENGTH_LONG).show();
                }
                else {
                    // The dialog is not cancelable, so the user cannot dismiss it during the delay
                    // or the request; only the response or error handler closes it.
                    show_progressdialog();
                    // The Handler is created on the main thread, so postpintoserver runs there
                    // after 2*1000 = 2000 milliseconds.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postpintoserver();
                        }
                    }, 2*1000);

                }
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        // Opens the drawer from its start edge, the left side in left-to-right layouts.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChangePin.this, Notification_show.class);
                startActivity(intent);
            }
        });
   b_loc.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           Intent intent = new Intent(ChangePin.this, Phone_call.class);
           // The number is handed to Phone_call under the "number" extra key.
           intent.putExtra("number", "03000000001");
           startActivity(intent);

       }
   });
   b_web.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           Intent intent = new Intent(ChangePin.this, WebActivity.class);
           startActivity(intent);

       }
   });
   b_contact.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           Intent intent = new Intent(ChangePin.this, ContactUs.class);
           startActivity(intent);
       }
   });
   b_invite.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
           // The share text is the fixed sentence followed directly by this app's package name,
           // sent as plain text through ACTION_SEND to whichever app handles it.
           String shareSub = "Check out the web at: https://www.loyalty-shop.example/ ";
           String getPackage = context.getPackageName();
           String getshareBody = shareSub+""+getPackage+"";
           Intent txtintent = new Intent(android.content.Intent.ACTION_SEND);
           txtintent.putExtra(android.content.Intent.EXTRA_TEXT,getshareBody);
           txtintent.setType("text/plain");
           context.startActivity(txtintent);
       }
   });

    }
    /**
     * Only configures and shows the dialog created by intialize; calling it before intialize would
     * hit a null progressDialog.
     */
    private void  show_progressdialog(){
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Changing Pin");
        progressDialog.setMessage("PLease Wait");
        progressDialog.setIcon(R.mipmap.ic_launcher_round);
        progressDialog.show();
    }
    private  void intialize(){
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
    }

    /**
     * Builds a form-encoded POST and queues it; Volley delivers both callbacks on the main thread,
     * so they can show toasts and start activities directly.
     */
    private  void postpintoserver(){
        final String URL = "http://203.0.113.10:90/Customer/ChangePasswordForApp";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the body is not a
                    // JSON array and the catch branch runs.
                    progressDialog.dismiss();
                    JSONArray jsonarray = new JSONArray(response.toString());
                    // Each element must be an object with an Id field, or JSONException is thrown.
                    // Id "-1" shows the invalid-PIN toast and returns, skipping later elements. Id
                    // "1" shows success and opens Dashbord. Any other value is ignored, leaving
                    // the user here with no message. getString turns a numeric Id such as 1 into
                    // "1", so it matches too. Example: [{"Id":"1"}] opens the dashboard once.
                    for ( int i =0; i< jsonarray.length(); i++) {
                        JSONObject comments = jsonarray.getJSONObject(i);
                        String  id= comments.getString("Id");
                        if (id.equals("-1")){
                            Toast.makeText(ChangePin.this, "Invalid Old Pin", Toast.LENGTH_LONG).show();
                            return;
                        }
                        else if (id.equals("1") ){
                            Toast.makeText(ChangePin.this, "Pin changed successfully", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ChangePin.this, Dashbord.class);
                            startActivity(intent);
                        }
                    }
                }
                catch (JSONException e) {
                    Toast.makeText(context, "Error"+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, timeouts and status codes outside 200–299 land here;
                        // closing the dialog makes the screen usable again.
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error"+error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("EncMobileNo",MobileNumber);
                params.put("OldPin",old_pin);
                params.put("PinCode",new_pin);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Binds the layout's views to fields. If an id is missing from activity_change_pin, its field
     * stays null, and the matching setOnClickListener in onCreate throws.
     */
    private void show_pin_widget(){
         e1_change_pin = findViewById(R.id.edit_username_pin);
        e2_pin = findViewById(R.id.edit_username_pin2);
        e3_pin = findViewById(R.id.edit_username_pin3);
        btn_save_pin = findViewById(R.id.change_pin_save_button);
        drawerLayout =findViewById(R.id.changepin_drawer);
        navigationView =findViewById(R.id.changepin_navigation_view);
        imageView =findViewById(R.id.changepin_navigation_icon);
        imageView1 =findViewById(R.id.change_pin_back);
        // change pin email button
        btn_email =findViewById(R.id.change_mail);
        b_loc =findViewById(R.id.changepin_locator);
        b_contact =findViewById(R.id.changepin_contact);
        b_invite =findViewById(R.id.changepin_invite_friends) ;
        b_web =findViewById(R.id.changepin_website);

    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Each menu id starts its matching activity on top of this one, so back returns here; the
        // change-PIN item opens another ChangePin instance.
        switch (menuItem.getItemId()) {
            case R.id.store_promotion:
                Intent intent1 = new Intent(ChangePin.this, Promotion.class);
                startActivity(intent1);
                break;
            case R.id.store_account:
                Intent intent2 = new Intent(ChangePin.this, Myaccount_activity.class);
                startActivity(intent2);

                break;
            case R.id.store_discount:
                Intent intent3 = new Intent(ChangePin.this, Deactive_account.class);
                startActivity(intent3);

                break;
            case R.id.reffer_account:
                Intent intent4 = new Intent(ChangePin.this, Reffer_Account.class);
                startActivity(intent4);

                break;
            case R.id.store_change_pin:
                Intent intent5 = new Intent(ChangePin.this, ChangePin.class);
                startActivity(intent5);

                break;
            case R.id.store_scan:
                Intent intent6 = new Intent(ChangePin.this, QrCodeScann.class);
                startActivity(intent6);

                break;
            case R.id.store_loc:
                Intent intent7 = new Intent(ChangePin.this, StoreLocator.class);
                startActivity(intent7);

                break;
            case R.id.store_shoe_shop:
                Intent intent8 = new Intent(ChangePin.this, ShoeLocator.class);
                startActivity(intent8);

                break;
            case R.id.store_profile:
                Intent intent9 = new Intent(ChangePin.this, Profile.class);
                startActivity(intent9);

                break;
            case R.id.store_balance:
                Intent intent10 = new Intent(ChangePin.this, Balance_detail.class);
                startActivity(intent10);

                break;
            case R.id.store_privacy_policy:
                Intent intent11 = new Intent(ChangePin.this, Privacy_policy.class);
                startActivity(intent11);

                break;

            case R.id.store_terms_of_condition:
                Intent intent12 = new Intent(ChangePin.this, Terms_condition.class);
                startActivity(intent12);

                break;
            case R.id.store_frequently_question:
                Intent intent13 = new Intent(ChangePin.this, Frequently.class);
                startActivity(intent13);

                break;

            case R.id.store_support:
                //clear session
                SharedPreferences.Editor editor = getSharedPreferences("LegalPrefs", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                Intent intent14 = new Intent(ChangePin.this, Sign_in.class);
                // NEW_TASK with CLEAR_TASK clears the existing task's activities, so back from
                // Sign_in cannot return to this screen.
                intent14.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent14);
                break;
        }

        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }

}
