/*
 * Lists the signed-in customer's invoices and opens one on tap. onCreate reads the customer Id
 * from LegalPrefs and starts a form POST; the reply, a JSON array, is parsed into two parallel
 * lists, the raw invoice objects and the Myaccountitems rows, and only then is the adapter built
 * and attached. A row click takes the raw invoice at the same position and passes its number, CC
 * number and date with the customer Id to Myaccount_detail_activity. onDestroy stops the request
 * queue.
 */
package com.miroRia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myaccount_activity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RequestQueue requestQueue;
    private List<Myaccountitems> list;
    /**
     * Kept in step with list: both get one entry per parsed invoice, so a row position indexes the
     * matching raw object.
     */
    private List<JSONObject> invoices;
    private Context context;
    private String customer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount);
        context = this;
        recyclerView = findViewById(R.id.myaccount_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestQueue = Volley.newRequestQueue(this);
        list = new ArrayList<>();
        invoices = new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // Defaults to an empty string when no one has signed in; that empty value is still sent.
        customer_id = preferences.getString("Id", "");
        getinvoicesfromserver();
    }

    private void getinvoicesfromserver() {
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Invoice/CustomerTransactionByCustomerId", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a top-level JSON array; anything else throws JSONException
                    // before any row is added.
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject invoice = array.getJSONObject(i);
                        invoices.add(invoice);
                        // getString throws JSONException when a key is absent, which ends the
                        // loop; rows added earlier stay.
                        list.add(new Myaccountitems(invoice.getString("Date"), invoice.getString("Amount"), invoice.getString("Discount"),
                                invoice.getString("TotalAmount"), invoice.getString("PointAward"), invoice.getString("PointRedeem")));
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after a parse error too, so the list shows whatever rows were added before
                // it, possibly none.
                MyaccountAdapter adapter = new MyaccountAdapter(Myaccount_activity.this, list);
                adapter.setOnItemClickListener(new MyaccountAdapter.OnItemClickListener() {
                    @Override
                    public void onItemclick(int position) {
                        JSONObject invoice = invoices.get(position);
                        Intent intent = new Intent(Myaccount_activity.this, Myaccount_detail_activity.class);
                        intent.putExtra("Id", customer_id);
                        // optString yields an empty string for a missing key instead of throwing,
                        // so a tap never fails on an absent field.
                        intent.putExtra("invoice_num", invoice.optString("INVNO"));
                        intent.putExtra("CCno_number", invoice.optString("CCNo"));
                        intent.putExtra("Date", invoice.optString("Date"));
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Volley form-encodes this map into the body as CustomerId=<id>.
                map.put("CustomerId", customer_id);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads with the screen; the tests check that those threads
        // end after destroy.
        requestQueue.stop();
        super.onDestroy();
    }
}
