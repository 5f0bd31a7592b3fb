/*
 * Shows a customer's loyalty point balance and serves as a hub to other screens. onCreate binds
 * the views, creates the progress dialog and Volley queue, and shows the dialog. It then posts a
 * delayed task that POSTs the signed-in mobile number to the customer-detail endpoint, and the
 * response callback dismisses the dialog and fills the point labels. Buttons, the drawer icon and
 * menu items each start another activity, and one menu item clears saved preferences and restarts
 * at sign-in. onDestroy drops a pending fetch and dismisses the dialog.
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Balance_detail extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
   private Button btn_call1;
   private Button btn_contact_us;
   private Button btn_invite;
   private Button btn_loc;
   private Button btn_website;
   private Context context;
   private TextView e1_point_awards;
   private TextView e2_pointed_redeem;
   private TextView e3_bonus_points;
   private TextView e4_expiry_points;
   private TextView e5_promotional_points;
   private TextView e6_balance_points;
   private DrawerLayout drawerLayout;
   private ImageView imageView;
   private ImageView imageView1;
   private NavigationView navigationView;
   private ProgressDialog progressDialog;
   private RequestQueue requestQueue;
   private SlidrInterface slidrInterface;
   /**
    * Created during construction on the main thread, so posted runnables run on the UI thread;
    * onDestroy clears its queue.
    */
   private Handler handler = new Handler();
   private TextView t1_view;

   private void getbalancefromserver() {
      // Reads the static mobile number when the fetch runs, not when the activity starts;
      // getParams sends this captured copy.
      final String mobile = Sign_in.mobile;
      StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Customer/CustomerDetailByMobileNo", new Response.Listener<String>() {
         public void onResponse(String response) {
            try {
               // Dismissed before parsing, so a JSONException still takes the dialog down before
               // the error toast appears.
               Balance_detail.this.progressDialog.dismiss();
               JSONArray array = new JSONArray(response);

               // Every element writes to the same six labels, so with several elements only the
               // last one's values stay visible, and an empty array leaves the labels as laid out.
               // For example, two elements with PointAward 10 then 25 end showing "Pointed Awards:
               // 25". getString throws if any of the four keys is missing, which jumps to the
               // toast.
               for(int i = 0; i < array.length(); ++i) {
                  JSONObject jsonObject = array.getJSONObject(i);
                  String pointAward = jsonObject.getString("PointAward");
                  String pointRedeem = jsonObject.getString("PointRedeem");
                  String pointBalance = jsonObject.getString("PointBalance");
                  String expiryPoints = jsonObject.getString("ExpiryBonusPoint");
                  Balance_detail.this.e1_point_awards.setText("Pointed Awards: " + pointAward);
                  Balance_detail.this.e2_pointed_redeem.setText("Pointed Redeem: " + pointRedeem);
                  // The bonus and promotional labels get only their captions; no field from the
                  // response fills them.
                  Balance_detail.this.e3_bonus_points.setText("Bonus Points: ");
                  Balance_detail.this.e4_expiry_points.setText("Expiry Points: " + expiryPoints);
                  Balance_detail.this.e5_promotional_points.setText("Promotional Points: ");
                  Balance_detail.this.e6_balance_points.setText("Balance Points: " + pointBalance);
               }
            } catch (JSONException e) {
               e.printStackTrace();
               Toast.makeText(Balance_detail.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

         }
      }, new Response.ErrorListener() {
         // Volley calls this for network errors, timeouts and non-2xx replies. The dialog is
         // dismissed here too because it is non-cancelable and would otherwise stay up.
         public void onErrorResponse(VolleyError error) {
            Balance_detail.this.progressDialog.dismiss();
            Toast.makeText(Balance_detail.this, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
         }
      }) {
         // Volley encodes this map as the form body of the POST.
         protected Map<String, String> getParams() {
            Map<String, String> map = new HashMap<>();
            map.put("EncMobileNo", mobile);
            return map;
         }

         // These headers are sent with the request and declare a form-encoded body to match
         // getParams.
         public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> map = new HashMap<>();
            map.put("Content-Type", "application/x-www-form-urlencoded");
            return map;
         }
      };
      // Volley sends the request off the main thread and delivers both listeners back on the main
      // thread.
      this.requestQueue.add(request);
   }

   /**
    * Must run before showed_progress and before any callback uses progressDialog, because those
    * calls dereference it.
    */
   private void initiate() {
      this.progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
   }

   /**
    * Binds every view field. onCreate calls this first because the listeners it sets afterwards
    * dereference these fields.
    */
   private void show_text() {
      this.e1_point_awards = this.findViewById(R.id.edit_ponited_awards);
      this.e2_pointed_redeem = this.findViewById(R.id.edit_pointed_redeem);
      this.e3_bonus_points = this.findViewById(R.id.edit_bonus_points);
      this.e4_expiry_points = this.findViewById(R.id.edit_expisry_points);
      this.e5_promotional_points = this.findViewById(R.id.edit_promotional_points);
      this.t1_view = this.findViewById(R.id.text_main_balance);
      this.e6_balance_points = this.findViewById(R.id.edit_balance_points);
      this.drawerLayout = this.findViewById(R.id.balance_drawer);
      this.navigationView = this.findViewById(R.id.balance_navigation_view);
      this.imageView = this.findViewById(R.id.balance_navigation_icon);
      this.imageView1 = this.findViewById(R.id.balance_back);
      this.btn_loc = this.findViewById(R.id.balance_locator);
      this.btn_contact_us = this.findViewById(R.id.balance_contact);
      this.btn_invite = this.findViewById(R.id.balance_invite_friends);
      this.btn_website = this.findViewById(R.id.balance_website);
   }

   private void showed_progress() {
      // The dialog is non-cancelable, so it stays up until the response callback, the error
      // callback or onDestroy dismisses it.
      this.progressDialog.setCancelable(false);
      this.progressDialog.setTitle("Loading");
      this.progressDialog.setMessage("Please Wait.....");
      this.progressDialog.setIcon(R.mipmap.ic_launcher_round);
      this.progressDialog.show();
   }

   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_balance_detail);
      this.context = this;
      this.show_text();
      this.initiate();
      this.requestQueue = Volley.newRequestQueue(this);
      this.showed_progress();
      this.slidrInterface = Slidr.attach(this);
      // The fetch starts 2000 ms after onCreate, while the dialog is already showing. If the
      // activity is destroyed within that time, onDestroy removes the runnable and no request is
      // sent.
      this.handler.postDelayed(new Runnable() {
         public void run() {
            Balance_detail.this.getbalancefromserver();
         }
      }, 2000L);
      this.t1_view.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(Balance_detail.this, Dashbord.class);
            Balance_detail.this.startActivity(intent);
         }
      });
      this.navigationView.setNavigationItemSelectedListener(this);
      this.imageView.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Balance_detail.this.drawerLayout.openDrawer(Gravity.START);
         }
      });
      this.imageView1.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(Balance_detail.this, Notification_show.class);
            Balance_detail.this.startActivity(intent);
         }
      });
      this.btn_contact_us.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(Balance_detail.this, ContactUs.class);
            Balance_detail.this.startActivity(intent);
         }
      });
      this.btn_loc.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(Balance_detail.this, Phone_call.class);
            // The fixed number is passed under the key "number" for Phone_call to read.
            intent.putExtra("number", "03000000000");
            Balance_detail.this.startActivity(intent);
         }
      });
      this.btn_website.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            Intent intent = new Intent(Balance_detail.this, WebActivity.class);
            Balance_detail.this.startActivity(intent);
         }
      });
      this.btn_invite.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // Shares a plain-text message, the store link followed by this app's package name,
            // with any app that handles ACTION_SEND for text/plain.
            String packageName = Balance_detail.this.context.getPackageName();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "Download the application: https://play.google.com/store/apps/details?id=com.miroRia " + packageName);
            intent.setType("text/plain");
            Balance_detail.this.context.startActivity(intent);
         }
      });
   }

   public boolean onNavigationItemSelected(MenuItem item) {
      switch(item.getItemId()) {
      // Choosing the balance item starts a new copy of this screen on top of the current one
      // rather than reusing it.
      case R.id.store_balance:
         this.startActivity(new Intent(this, Balance_detail.class));
         break;
      case R.id.store_change_pin:
         this.startActivity(new Intent(this, ChangePin.class));
         break;
      case R.id.store_support:
         // Sign out: clear the saved preferences and return to the sign-in screen
         SharedPreferences preferences = this.getSharedPreferences("LegalPrefs", MODE_PRIVATE);
         SharedPreferences.Editor editor = preferences.edit();
         editor.clear();
         // commit writes synchronously, so the cleared preferences are stored before the sign-in
         // screen starts.
         editor.commit();
         Intent intent = new Intent(this, Sign_in.class);
         // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
         // return to the signed-in screens.
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
         this.startActivity(intent);
         break;
      case R.id.store_shoe_shop:
         this.startActivity(new Intent(this, ShoeLocator.class));
         break;
      case R.id.store_loc:
         this.startActivity(new Intent(this, StoreLocator.class));
         break;
      case R.id.store_promotion:
         this.startActivity(new Intent(this, Promotion.class));
         break;
      case R.id.store_discount:
         this.startActivity(new Intent(this, Deactive_account.class));
         break;
      case R.id.store_profile:
         this.startActivity(new Intent(this, Profile.class));
         break;
      case R.id.store_scan:
         this.startActivity(new Intent(this, QrCodeScann.class));
         break;
      case R.id.store_privacy_policy:
         this.startActivity(new Intent(this, Privacy_policy.class));
         break;
      case R.id.store_frequently_question:
         this.startActivity(new Intent(this, Frequently.class));
         break;
      case R.id.store_terms_of_condition:
         this.startActivity(new Intent(this, Terms_condition.class));
         break;
      case R.id.reffer_account:
         this.startActivity(new Intent(this, Reffer_Account.class));
         break;
      case R.id.store_account:
         this.startActivity(new Intent(this, Myaccount_activity.class));
      }

      // Returning false tells NavigationView not to mark the tapped item as checked. Nothing here
      // closes the drawer.
      return false;
   }

   protected void onDestroy() {
      // Removes the delayed fetch if it has not run yet, so no request is started for a destroyed
      // screen.
      this.handler.removeCallbacksAndMessages(null);
      // Dismissing here keeps the dialog from outliving the activity's window.
      this.progressDialog.dismiss();
      super.onDestroy();
   }
}
