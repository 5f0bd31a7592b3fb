/*
 * Signs a customer in by mobile number and pin, or skips the form when a session is saved.
 * onCreate goes straight to Dashbord if LegalPrefs holds MobileNumber and PinCodeNumber; otherwise
 * the button validates both inputs, shows a blocking progress dialog and posts them. A valid reply
 * writes the session to LegalPrefs and the static mobile and opens Profile or Dashbord; an Id of
 * -1 only shows a toast.
 */
package com.miroRia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sign_in extends AppCompatActivity {
    // the signed in mobile number, read by Balance_detail
    public static String mobile;
    private EditText e1_mobile, e2_pin;
    private Button btn_sign_in, btn_forget;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private SharedPreferences preferences;
    private Context context;
    /**
     * Set by the click handler just before the request is queued, then read by getParams and the
     * reply handler, so they must not change while a request is in flight.
     */
    private String mobile_number, pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // a saved session goes straight to the dashboard
        if (preferences.contains("MobileNumber") && preferences.contains("PinCodeNumber")) {
            mobile = preferences.getString("MobileNumber", "");
            startActivity(new Intent(Sign_in.this, Dashbord.class));
            finish();
            // Skips setContentView and the view setup below; without it they would run on an
            // activity that is already finishing.
            return;
        }
        setContentView(R.layout.activity_sign_in);
        context = this;
        e1_mobile = findViewById(R.id.sign_in_mobile);
        e2_pin = findViewById(R.id.sign_in_pin);
        btn_sign_in = findViewById(R.id.sign_in_button);
        btn_forget = findViewById(R.id.sign_in_forget);
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        btn_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile_number = e1_mobile.getText().toString();
                pin = e2_pin.getText().toString();
                // Only empty inputs are rejected; whitespace or a short pin is sent as typed.
                if (mobile_number.isEmpty()) {
                    Toast.makeText(Sign_in.this, "Mobile number is required.", Toast.LENGTH_SHORT).show();
                } else if (pin.isEmpty()) {
                    Toast.makeText(Sign_in.this, "Pin is required.", Toast.LENGTH_SHORT).show();
                } else {
                    // Not cancelable, so the modal dialog stays up and blocks another sign-in tap
                    // until the reply or error dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.setTitle("Signing In");
                    progressDialog.setMessage("Please Wait.....");
                    progressDialog.show();
                    sign_in_to_server();
                }
            }
        });
        btn_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Sign_in.this, ForgetPassword.class));
            }
        });
    }

    private void sign_in_to_server() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Customer/LoginForApp", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing so the dialog also closes when the reply fails to
                // parse; the error listener does the same.
                progressDialog.dismiss();
                try {
                    // The customer must be the first element of a JSON array; an empty array or a
                    // non-array reply throws JSONException, shown as a toast.
                    JSONObject customer = new JSONArray(response).getJSONObject(0);
                    String id = customer.getString("Id");
                    // getString renders a numeric -1 as "-1" too, so either form of the failure
                    // marker is caught here.
                    if (id.equals("-1")) {
                        Toast.makeText(Sign_in.this, "Invalid mobile number or pin", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String profile_stat = customer.getString("ProfileStatus");
                    // MobileNumber and PinCodeNumber are the keys onCreate checks for auto
                    // sign-in; Id is what the invoice and notification screens send as CustomerId.
                    // commit writes synchronously, so all are stored before the next screen
                    // starts.
                    preferences.edit()
                            .putString("Id", id)
                            .putString("name", customer.getString("Name"))
                            .putString("email_address", customer.getString("EncEmailAddress"))
                            .putString("MobileNumber", mobile_number)
                            .putString("number", mobile_number)
                            .putString("PinCodeNumber", pin)
                            .putString("profile_stat", profile_stat)
                            .commit();
                    mobile = mobile_number;
                    // Profile asks for the profile first while it is incomplete
                    startActivity(new Intent(Sign_in.this, profile_stat.equals("0") ? Profile.class : Dashbord.class));
                    // Removes sign-in from the back stack, so Back from the next screen does not
                    // return to the form.
                    finish();
                } catch (JSONException e) {
                    Toast.makeText(context, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(context, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The field named EncMobileNo carries the number exactly as typed.
                params.put("EncMobileNo", mobile_number);
                params.put("PinCode", pin);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }
}
