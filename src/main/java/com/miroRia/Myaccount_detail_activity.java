/*
 * Shows the line items and totals of one invoice fetched from a server, and draws a QR code of the
 * invoice's FbrInvoiceNO value. onCreate binds the views and reads the customer id, invoice
 * number, CCno and date from the launching Intent. It then wires the drawer and shortcut buttons,
 * shows a blocking progress dialog and posts a form request through Volley. The response listener
 * fills the item columns row by row, sums pairs, price, discount and net amount into fields,
 * builds the QR bitmap with TextToImageEncode and closes the dialog on each handled path. The
 * navigation drawer sends menu items to other screens, and one of them signs the user out.
 */
package com.miroRia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myaccount_detail_activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the FbrInvoiceNO of the row read last, so with several rows the final row's value is
     * what the QR code encodes and the label shows.
     */
    private String fb_invoicenumber_value;
    private TextView t1_invo_no,t2_date,t3_store_name,t_article,t_pairs,t_discount,t_total,t_price,t7_number;
    /**
     * The person_* values come from the launching Intent extras; net_price is overwritten on each
     * row with that row's NetAmount.
     */
    private String person_id,person_invoice_number,person_ccno,person_date,net_price;
    /**
     * price, discount and net start at 0 and grow by each row's PRICE, DISC and NetAmount;
     * new_pairs copies pairs_maker as an int.
     */
    public int pairs,discount,price,net=0,new_pairs=0;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Running pair count kept as a double; each row adds its PAIRS value cut down to an int, so
     * rows of 1.0 and 2.0 give 3.
     */
    public double pairs_maker=0;
    private TextView text_pairs,text_price,text_discount,text_net_price;
    private Context context;
    private ImageView imageView_nav,imageView_notification,imageView_qr;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Button btn_loc,btn_contact,btn_invite,btn_web;
    /**
     * Side length in pixels of the square QR code requested from ZXing, also used as the row
     * stride when pixels are copied into the bitmap.
     */
    public static final  int QRcodeWidth=500;
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_detail_activity);
        // show() must run after setContentView because it looks up views in this layout, and
        // before any listener below uses those views.
        show();
        context=this;
        // init creates the progress dialog that show_progress and every response and error path
        // rely on.
        init();
         // The queue must exist before parsedatatoserver adds its request at the end of onCreate.
         requestQueue= Volley.newRequestQueue(this);
        Intent intent=getIntent();
        person_id = intent.getStringExtra("Id");
        person_invoice_number = intent.getStringExtra("invoice_num");
        // CCno_number must be a non-null string of at least one character, because
        // parsedatatoserver strips its last character.
        person_ccno = intent.getStringExtra("CCno_number");
        person_date = intent.getStringExtra("Date");
        navigationView.setNavigationItemSelectedListener(this);
         imageView_nav.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
             drawerLayout.openDrawer(Gravity.START);
             }
         });
         //notification_button
        imageView_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Myaccount_detail_activity.this,Notification_show.class);
                startActivity(intent);
            }
        });
        //loctor_shop
        btn_loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Phone_call with a fixed number passed under the "number" extra.
                Intent intent=new Intent(Myaccount_detail_activity.this,Phone_call.class);
                intent.putExtra("number", "03000000000");
                startActivity(intent);
            }
        });
        //invite_via
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.getPackageName();
                // Shares a plain-text invite message through whichever app handles ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the web at: https://play.google.com/store/apps/details?id=com.miroRia");
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            }
        });
        //contact us
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Myaccount_detail_activity.this,ContactUs.class);
                startActivity(intent);
            }
        });
        //bata_link
        btn_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Myaccount_detail_activity.this,WebActivity.class);
                startActivity(intent);
            }
        });
        // The dialog is shown before the request is queued, so the screen stays blocked until a
        // response or an error arrives.
        show_progress();
        parsedatatoserver();
    }
    private void show_progress() {
        // Not cancelable, so only the response and error listeners close it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Loading.......");
        progressDialog.show();
    }
    private void init() {
        progressDialog=new ProgressDialog(this, R.style.MyAlertDialogStyle);
    }

    private void parsedatatoserver() {
        // CCNo is sent without its last character
        final String new_substring=person_ccno.substring(0,person_ccno.length()-1);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Invoice/CustomerTransactionDetailByTransactionId", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The header fields come from the Intent extras, not from the response, so they
                // are filled even if parsing fails below.
                t1_invo_no.setText(person_invoice_number);
                t2_date.setText(person_date);
                t3_store_name.setText(person_ccno);
                String new_price,new_discount,new_total;
                try {

                    // The response must be a JSON array of row objects; anything else goes to the
                    // JSONException branch.
                    JSONArray jsonArray=new JSONArray(response.toString());
                    // The columns are cleared first so that each TextView builds exactly one line
                    // per row.
                    t_article.setText("");
                    t_discount.setText("");
                    t_pairs.setText("");
                    t_price.setText("");
                    t_total.setText("");
                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                       // Each row must carry all seven keys read here; a missing key throws
                       // JSONException and leaves the remaining rows unfilled.
                       String  new_article=jsonObject.getString("ARTICLE");
                       double new_pair=jsonObject.getDouble("PAIRS");
                       new_price=jsonObject.getString("PRICE");
                       new_discount=jsonObject.getString("DISC");
                       new_total=jsonObject.getString("TotalAmount");

                       fb_invoicenumber_value=jsonObject.getString("FbrInvoiceNO");
                       net_price=jsonObject.getString("NetAmount");
                       // Appending one value and a newline per column keeps the five TextViews
                       // aligned row by row; two rows give two lines in each.
                       t_article.append(new_article+"\n");
                       t_discount.append(new_discount+"\n");
                       // new_pair is a double, so a PAIRS value of 2 shows as "2.0" in the column.
                       t_pairs.append(new_pair+"\n");
                       t_price.append(new_price+"\n");
                       t_total.append(new_total+"\n");
                       pairs_maker+=Integer.valueOf((int) new_pair);
                       // PRICE, DISC and NetAmount are parsed with Integer.valueOf, so they are
                       // expected as whole-number strings; rows with PRICE "1500" and "800" give
                       // price 2300.
                       price+=Integer.valueOf(new_price);
                      discount+=Integer.valueOf(new_discount);
                       net+=Integer.valueOf(net_price);
                        new_pairs=(int) pairs_maker;
                    }
                    // The totals are written once after the loop; an empty array leaves the
                    // columns blank and shows the sums as they stand.
                    text_pairs.setText(Integer.toString(new_pairs));
                    text_price.setText(Integer.toString(price));
                    text_discount.setText(Integer.toString(discount));
                    text_net_price.setText(Integer.toString(net));
                    try {
                         // Android's JSONObject.getString turns a JSON null into the text "null";
                         // in that case the QR code encodes "0" while the label still shows
                         // "null".
                         if ("null".equals(fb_invoicenumber_value)){
                             bitmap = TextToImageEncode("0");
                             imageView_qr.setImageBitmap(bitmap);
                             t7_number.setText(fb_invoicenumber_value);
                             progressDialog.dismiss();
                         }
                         else {
                             bitmap = TextToImageEncode(fb_invoicenumber_value);
                             imageView_qr.setImageBitmap(bitmap);
                             t7_number.setText(fb_invoicenumber_value);
                             progressDialog.dismiss();
                         }
                     }
                    catch (WriterException e)
                      {
                         e.printStackTrace();
                            progressDialog.dismiss();
                            Toast.makeText(Myaccount_detail_activity.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                      }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Myaccount_detail_activity.this, "Error"+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Myaccount_detail_activity.this, "Error"+error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> map=new HashMap<String, String>();
                map.put("CustomerId",person_id);
                map.put("INVNO",person_invoice_number);
                map.put("CCNo",new_substring);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> token=new HashMap<>();
                token.put("Content-Type","application/x-www-form-urlencoded");
                return token;
            }
        };
        requestQueue.add(stringRequest);

    }
    /**
     * Builds a QR bitmap for Value: ZXing fills a QRcodeWidth-square BitMatrix of dark and light
     * modules, which is copied row by row into a pixel array coloured from the QRCodeBlackColor
     * and QRCodeWhiteColor resources.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            throw new WriterException(Illegalargumentexception.getMessage());
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            // Row-major indexing: the pixel at x=3, y=2 in a 500-wide matrix lands at 2*500+3 =
            // 1003.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.QRCodeBlackColor):getResources().getColor(R.color.QRCodeWhiteColor);
            }
        }
        // ARGB_4444 stores 16 bits per pixel, so the two resource colours are reduced to that
        // depth.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

    /**
     * Binds every view field to this layout; findViewById returns null for an id that is not in
     * the inflated layout.
     */
    private void show() {
        drawerLayout=findViewById(R.id.account_detail_drawer);
        navigationView=findViewById(R.id.account_detail_navigation_view);
        t1_invo_no=findViewById(R.id.detail_invoice_number);
        t2_date=findViewById(R.id.detail_invoice_date);
        t3_store_name=findViewById(R.id.detail_invoice_store);
        t_article=findViewById(R.id.new_article_number);
        t_pairs=findViewById(R.id.new_pairs_number);
        t_discount=findViewById(R.id.new_discount_number);
        t_total=findViewById(R.id.new_total_number);
        t_price=findViewById(R.id.new_price_number);
        text_pairs=findViewById(R.id.detail_pairs);
        text_price=findViewById(R.id.detail_price);
        text_discount=findViewById(R.id.detail_discount);
        text_net_price=findViewById(R.id.detail_net_price);
        imageView_nav=findViewById(R.id.transaction_navigation_icon);
        imageView_notification=findViewById(R.id.transaction_notify);
        btn_loc=findViewById(R.id.transaction_locator);
        btn_contact=findViewById(R.id.transaction_contact);
        btn_invite=findViewById(R.id.transaction_invite_friends);
        btn_web=findViewById(R.id.transaction_website);
        imageView_qr=findViewById(R.id.qr_generator_image);
        t7_number=findViewById(R.id.detail_fbr_invoice_number);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case R.id.store_account:
                startActivity(new Intent(Myaccount_detail_activity.this,Myaccount_activity.class));
                break;
            case R.id.store_privacy_policy:
                startActivity(new Intent(Myaccount_detail_activity.this,Privacy_policy.class));
                break;
            case R.id.store_profile:
                startActivity(new Intent(Myaccount_detail_activity.this,Profile.class));
                break;
            case R.id.store_change_pin:
                startActivity(new Intent(Myaccount_detail_activity.this,ChangePin.class));
                break;
            case R.id.store_discount:
                startActivity(new Intent(Myaccount_detail_activity.this,Deactive_account.class));
                break;
            case R.id.store_frequently_question:
                startActivity(new Intent(Myaccount_detail_activity.this,Frequently.class));
                break;
            case R.id.store_loc:
                startActivity(new Intent(Myaccount_detail_activity.this,StoreLocator.class));
                break;
            case R.id.store_promotion:
                startActivity(new Intent(Myaccount_detail_activity.this, Promotion.class));
                break;
            case R.id.store_shoe_shop:
                startActivity(new Intent(Myaccount_detail_activity.this,ShoeLocator.class));
                break;
            case R.id.store_terms_of_condition:
                startActivity(new Intent(Myaccount_detail_activity.this,Terms_condition.class));
                break;
            case R.id.store_scan:
                startActivity(new Intent(Myaccount_detail_activity.this,QrCodeScann.class));
                break;
            case R.id.store_balance:
                startActivity(new Intent(Myaccount_detail_activity.this,Balance_detail.class));
                break;
            case R.id.store_support:
                // Sign-out path: clears the LegalPrefs preferences with a synchronous commit
                // before launching Sign_in, so the new screen reads them empty.
                SharedPreferences.Editor editor=getSharedPreferences("LegalPrefs", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the back
                // stack, so Back cannot return to the account screens.
                startActivity(new Intent(Myaccount_detail_activity.this,Sign_in.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
        // Returning false tells NavigationView not to mark the tapped item as selected.
        return false;
    }
}
