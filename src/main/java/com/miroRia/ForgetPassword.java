/*
 * Resets a customer's PIN in two server round trips. Tapping request PIN posts the entered mobile
 * number; the response body is kept in otp_code and also written into the new-PIN field. Tapping
 * save checks the fields, requires otp_code to be set, and posts mobile number, OTP and the
 * confirm-PIN value to the update endpoint, whose JSON reply decides between a success toast that
 * opens Sign_in and a failure toast. The other buttons only open other screens or share text, and
 * the drawer's item handler does nothing.
 */
package com.miroRia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

public class ForgetPassword extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private EditText e1_forget_number;
    private EditText e2_forget_pin;
    private EditText e3_forget_confirm_pin;
    private Button btn_save;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ImageView imageView;
    private ImageView imageView2;
    private RequestQueue requestQueue;
    private Button btn_requestpin;
    private String mobile_number;
    /**
     * Null until a request-PIN response arrives in this activity instance; save refuses to
     * continue while it is null, so the request-PIN step must come first.
     */
    private String otp_code;
    private String new_pin;
    private Context context;
    private String pin;
    private Button btn_loc;
    private Button btn_web;
    private Button btn_contact;
    private  Button btn_invite;
    private String  updated_get_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        show();
        requestQueue= Volley.newRequestQueue(this);
        context=this;

        // Only emptiness is checked; any non-empty text is sent as the mobile number.
        btn_requestpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile_number = e1_forget_number.getText().toString();
                if(mobile_number.isEmpty())
                {
                    Toast.makeText(ForgetPassword.this, "Mobile number is required.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    getresponsefromserver(mobile_number);
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure: mobile, new PIN, confirm
                // PIN, the two PINs equal, then an OTP received. This local pin hides the field of
                // the same name.
                mobile_number =  e1_forget_number.getText().toString();
                String pin = e2_forget_pin.getText().toString();
                new_pin = e3_forget_confirm_pin.getText().toString();
                if(mobile_number.isEmpty())
                {
                    Toast.makeText(ForgetPassword.this, "Mobile number is required.", Toast.LENGTH_SHORT).show();
                }
                else if(pin.isEmpty())
                {
                    Toast.makeText(ForgetPassword.this, "New Pin is required.", Toast.LENGTH_SHORT).show();
                }
                else if(new_pin.isEmpty())
                {
                    Toast.makeText(ForgetPassword.this, "Confirm Pin is required.", Toast.LENGTH_SHORT).show();
                }
                else if(!pin.toString().equals(new_pin.toString()))
                {
                    Toast.makeText(ForgetPassword.this, "New Pin and Confirm Pin should be same.", Toast.LENGTH_SHORT).show();
                }
                else if(otp_code == null)
                {
                    Toast.makeText(ForgetPassword.this, "Invalid OTP Code", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The confirm-PIN value is sent as the new PIN; it equals the new-PIN field
                    // here because of the check above.
                    update_key(mobile_number,otp_code,new_pin);
                }
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassword.this , Sign_in.class);
                // NEW_TASK with CLEAR_TASK empties the task before Sign_in starts, so Back cannot
                // return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        btn_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassword.this , Phone_call.class);
                intent.putExtra("number" , "00000000000");
                startActivity(intent);
            }
        });
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassword.this , ContactUs.class);
                startActivity(intent);
            }
        });
        // Shares plain text made of the store listing address followed by this app's package name,
        // through any app that accepts ACTION_SEND text/plain.
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = context.getPackageName();
                String s= "https://play.google.com/store/apps/details?id=com.miroRia";
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the application: "+ s + " " +appPackageName);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });
        btn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForgetPassword.this , WebActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The whole response body is treated as the OTP, with no parsing; a network or HTTP error only
     * shows a toast and leaves otp_code unchanged.
     */
    private void getresponsefromserver(final String mobile_number) {
        final StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Customer/ForgetPasswordForApp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                otp_code = response.toString();
                // Writing the code into the visible new-PIN field is how it reaches the save
                // step's equality check.
                e2_forget_pin.setText(otp_code);
                updated_get_pin = e2_forget_pin.getText().toString();

                // mobile_number is never empty here because the caller checked it, so this toast
                // fires when the response was empty or the confirm field is still blank; for
                // example a normal response with an untouched confirm field shows it.
                if(TextUtils.isEmpty(mobile_number) || TextUtils.isEmpty(updated_get_pin) || TextUtils.isEmpty(e3_forget_confirm_pin.getText().toString()))
                {
                    Toast.makeText(ForgetPassword.this, "please enter data in all fields", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ForgetPassword.this, "Error"+error.getMessage() , Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                // Sent as a form field in the POST body, matching the Content-Type header set
                // below.
                map.put("EncMobileNo" , mobile_number);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        requestQueue.add(request);
    }

    /**
     * Posts the three values as form fields and shows its result only through toasts and, on
     * success, by starting Sign_in.
     */
    private void update_key(final String mobile_number,final String otp ,final String pin_code) {
        final StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Customer/ForgetPasswordForAppUpdate", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a top-level JSON array; each element is judged on its own, so an
                    // array of two objects yields two toasts.
                    JSONArray array = new JSONArray(response.toString());
                    for(int i = 0; i<array.length(); i++)
                    {
                        JSONObject jsonObject = array.getJSONObject(i);
                        // Only the exact string "1" in "Id" counts as success; a missing "Id"
                        // throws and ends in the error toast from the catch.
                        if(jsonObject.getString("Id").equals("1"))
                        {
                            Toast.makeText(ForgetPassword.this, "Pin changed successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(ForgetPassword.this , Sign_in.class);
                            // Sign_in is started without clearing flags, so this screen stays on
                            // the back stack.
                            startActivity(intent);
                        }
                        else
                        {
                            Toast.makeText(ForgetPassword.this, "Pin not changed", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ForgetPassword.this, "Error"+e.getMessage() , Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ForgetPassword.this, "Error"+error.getMessage() , Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<>();
                map.put("EncMobileNo" , mobile_number);
                // The OTP sent is the raw body of the earlier request-PIN response.
                map.put("OTP",otp);
                map.put("PinCode",pin_code);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        requestQueue.add(request);
    }

    private void show() {
        e1_forget_number = findViewById(R.id.edit_new_mobile_number);
        e2_forget_pin = findViewById(R.id.edit_new_username_pin);
        e3_forget_confirm_pin = findViewById(R.id.edit_new_confirm_pin);
        btn_save = findViewById(R.id.forget_save);
        drawerLayout = findViewById(R.id.forget_drawer);
        navigationView = findViewById(R.id.forget_navigtion_view);
        imageView = findViewById(R.id.forget_navigation_icon);
        imageView2 = findViewById(R.id.forget_password_back);
        btn_requestpin = findViewById(R.id.request_pin);
        btn_loc = findViewById(R.id.shoe_locator);
        btn_contact = findViewById(R.id.shoe_contact);
        btn_web = findViewById(R.id.shoe_website);
        btn_invite = findViewById(R.id.shoe_invite_friends);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }
}
