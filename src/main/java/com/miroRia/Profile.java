/*
 * Shows and edits the signed-in customer's profile, and acts as a hub that links to other screens.
 * On start it looks up the views, fills the title, gender and marital spinners, and posts the
 * mobile number stored in the "LegalPrefs" preferences to a web service; the returned profile is
 * then written into the form. The update button copies every input into instance fields, checks
 * them, and posts them as a form-encoded request. When the reply reports success, "profile_stat"
 * is stored as "1" and the Dashbord screen opens. The value of profile_variable decides whether
 * the back icon and most drawer items open their screen or only show a toast.
 */
package com.miroRia;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the drawer's item listener, so every tap on a navigation menu entry arrives
 * at onNavigationItemSelected.
 */
public class Profile extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Copy of "profile_stat" from LegalPrefs. "0" makes the gated actions show a toast and "1"
     * lets them navigate. When the key is missing it is the empty string, and for that or any
     * other value those actions do nothing. A successful update sets it to "1".
     */
    public String profile_variable;
    private RequestQueue requestQueue;
    private SlidrInterface slidrInterface;
    private TextView t1_name, t2_mobile_num;
    private TextView txt_profile, e1_profile_email;
    private NavigationView navigationView1;
    private SharedPreferences preferences;
    private ImageView imageView, imageView1, imageView3;
    private Button btn_profile_update, btn_contact, btn_helpline, btn_website, btn_call2, btn_invite;
    private Context context;
    private Spinner person_spinner, gender_spinner, marital_spinner;
    private EditText spinner_age, e1_dob, e2_name, e3_email, e5_city, e6_area,
            e7_address, e8_postal, e9_cnic, e10_education, e11_occupation, edit_religion;
    private Spinner s1_gender, s2_age, s3_family, s4_education;
    /**
     * age_group comes from the loaded profile's AgeGroup and is sent back unchanged when the
     * profile is updated; current_date_year is the device's current calendar year, read in
     * onCreate.
     */
    private int age_group, current_date_year;
    private TextView e4_mobile;
    private CheckBox chkagreement;
    private ArrayList<String> list_person, list_gender, list_age, list_education, list_marital;
    private DrawerLayout layout;
    private ProgressDialog progressDialog;
    /**
     * This field and the ones on the next two lines are filled by the update button handler and
     * read later by update_profile's getParams. The request therefore sends whatever the handler
     * stored last.
     */
    private String person_selection, dob_year, date_of_birth, email, name;
    private String address, city, area, postal, cnic, education, occupation, mobile, religion;
    private String gender, marital;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        context = Profile.this;
        // show() has to run first because it binds every view that the spinner fills and the
        // listeners below use; spinners not yet bound would be null when adapters are attached.
        show();
        slidrInterface = Slidr.attach(this);

        // The queue must exist before show_already_data_into_fields, because that method adds its
        // request to it.
        requestQueue = Volley.newRequestQueue(Profile.this);
        // The lists are created here, before the fill methods add entries. Each fill method also
        // stores the first entry as the starting value of its field: "Mr", "Male" and "Married".
        list_person = new ArrayList<>();
        list_gender = new ArrayList<>();
        list_marital = new ArrayList<>();
        fill_person_spinner();
        fill_gender_spinner();
        fill_marital_status();
        //the main work to get profile to know user has updated profile or not
        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // Gives the empty string when "profile_stat" was never stored, which the gated actions
        // treat as neither "0" nor "1".
        profile_variable = preferences.getString("profile_stat", "");
        //get the current year
        Calendar calendar = Calendar.getInstance();
        current_date_year = calendar.get(Calendar.YEAR);
        //load the saved profile into the fields
        show_already_data_into_fields();

        txt_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, Dashbord.class);
                startActivity(intent);
            }
        });
        //find navigation view
        navigationView1.setNavigationItemSelectedListener(this);

        //work on navigation icon
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout.openDrawer(Gravity.START);
            }
        });

        //work on back button
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact strings "0" and "1" are handled; with the empty default a tap has
                // no effect.
                if (profile_variable.equals("0")) {

                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();

                } else {
                    if (profile_variable.equals("1")) {
                        Intent intent = new Intent(Profile.this, Notification_show.class);
                        startActivity(intent);
                    }
                }
            }

        });

        //working of date picker
        e1_dob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN opens the picker, so one touch gesture opens one dialog and not
                // another one for each move or up event.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //for date picker listener by using calendar
                    final Calendar c = Calendar.getInstance();
                    int mDay = c.get(Calendar.DAY_OF_MONTH);
                    int mMonth = c.get(Calendar.MONTH);
                    int mYear = c.get(Calendar.YEAR);
                    // The picker opens at today's date, not at the date already in the field.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Profile.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            // The picker's month is zero-based, so 1 is added. Parts are not
                            // zero-padded, so 7 March 2000 becomes "2000-3-7", the same layout
                            // used when a loaded profile is shown.
                            e1_dob.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                        }
                    }, mYear, mMonth, mDay);
                    datePickerDialog.show();

                }
                // Returning false passes the touch on to the EditText's own handling, so the field
                // still takes focus.
                return false;
            }

        });

        //working on profile update

        btn_profile_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //getting name
                name = e2_name.getText().toString();
                //getting email
                email = e3_email.getText().toString();
                //getting city
                city = e5_city.getText().toString();
                //getting area
                area = e6_area.getText().toString();
                //getting address
                address = e7_address.getText().toString();
                //getting postal code
                postal = e8_postal.getText().toString();
                //getting cnic
                cnic = e9_cnic.getText().toString();
                //getting education
                education = e10_education.getText().toString();
                //getting occupation
                occupation = e11_occupation.getText().toString();
                //getting selection of person, gender and marital status
                person_selection = person_spinner.getSelectedItem().toString();
                gender = gender_spinner.getSelectedItem().toString();
                marital = marital_spinner.getSelectedItem().toString();
                //getting Date of Birth
                date_of_birth = e1_dob.getText().toString();
                //getting Religion
                religion = edit_religion.getText().toString();
                // Religion is optional; a blank value is sent as a single space instead of an
                // empty string.
                if (TextUtils.isEmpty(religion)) {
                    religion = " ";
                }

                // Name, email, city and area are required and are checked in that order. The first
                // blank one shows a toast and the method returns, so nothing is sent. isEmpty
                // counts only zero-length text as empty, so a value of spaces passes.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(Profile.this, "Please enter name", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(email)) {
                    Toast.makeText(Profile.this, "Please enter email address", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(city)) {
                    Toast.makeText(Profile.this, "Please enter city", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (TextUtils.isEmpty(area)) {
                    Toast.makeText(Profile.this, "Please enter area", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Address, postal code, CNIC, education and occupation are optional. Each blank
                // one is replaced by "N/A" in both the field and the argument; for example an
                // empty postal field is sent as PostalCode=N/A.
                if (TextUtils.isEmpty(address)) {
                    address = "N/A";
                }

                if (TextUtils.isEmpty(postal)) {
                    postal = "N/A";
                }

                if (TextUtils.isEmpty(cnic)) {
                    cnic = "N/A";
                }
                if (TextUtils.isEmpty(education)) {
                    education = "N/A";
                }
                if (TextUtils.isEmpty(occupation)) {
                    occupation = "N/A";
                }


                // The request is queued only when the agreement box is ticked, after all the
                // required fields above have passed.
                if (chkagreement.isChecked()) {
                    update_profile(name, email, mobile, city, area, address, postal, cnic, education, occupation);
                } else {
                    Toast.makeText(Profile.this, "Please check the agreement", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //for contact details
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, ContactUs.class);
                startActivity(intent);
            }
        });
        //for helpline
        btn_helpline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, Phone_call.class);
                // Phone_call receives the helpline number under the "number" extra.
                intent.putExtra("number", "03000000000");
                startActivity(intent);
            }
        });
        //for official website
        btn_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Profile.this, WebActivity.class);
                startActivity(intent);
            }
        });
        //for inviting to the application
        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is this activity. The shared text is the fixed invite text with the
                // package name appended directly, sent as an implicit text/plain ACTION_SEND so
                // the system chooses the receiving app.
                String appPackageName = context.getPackageName();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                String install_link = "Download the application: https://play.google.com/store/apps/details?id=com.miroRia ";
                shareIntent.putExtra(Intent.EXTRA_TEXT, install_link + appPackageName);
                shareIntent.setType("text/plain");
                context.startActivity(shareIntent);
            }
        });

    }

    /**
     * Attaching the adapter selects the first item, so marital starts as "Married" until the
     * update handler reads the spinner again.
     */
    private void fill_marital_status() {
        list_marital.add("Married");
        list_marital.add("Unmarried");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Profile.this, android.R.layout.simple_spinner_item, list_marital);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        marital_spinner.setAdapter(dataAdapter);
        marital = marital_spinner.getSelectedItem().toString();
    }

    /**
     * Posts the stored mobile number as EncMobileNo and expects a JSON array of profile objects.
     * Each object overwrites the form, so the last one wins, and an empty array leaves the form
     * unchanged. A JSON parse error shows its message in a toast, and a network error shows
     * Volley's message.
     */
    private void show_already_data_into_fields() {
        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // Gives the empty string when no number is stored; the request is still sent with that
        // value.
        final String user_mobile_no = preferences.getString("MobileNumber", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "http://203.0.113.10:90/Customer/CustomerDetailByMobileNo",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());
                            for (int index = 0; index < jsonArray.length(); index += 1) {
                                JSONObject user_data = jsonArray.getJSONObject(index);
                                String sl_Name = user_data.getString("Name");
                                String sl_Gender = user_data.getString("Gender");
                                String sl_EncEmailAddress = user_data.getString("EncEmailAddress");
                                String sl_Education = user_data.getString("Education");
                                String sl_Occupation = user_data.getString("Occupation");
                                String sl_CNIC = user_data.getString("CNIC");
                                String sl_City = user_data.getString("City");
                                String sl_Area = user_data.getString("Area");
                                String sl_Religion = user_data.getString("Religion");
                                String sl_PostalCode = user_data.getString("PostalCode");
                                // optInt gives 0 when AgeGroup is missing or not numeric. The
                                // other keys use getString, which throws JSONException when a key
                                // is missing, and this ends the loop before that object's values
                                // reach the form.
                                age_group = user_data.optInt("AgeGroup");
                                String sl_Address = user_data.getString("Address");
                                String sl_dob = user_data.getString("DateOfBirth");
                                //parse the date of birth from the "/Date(millis)/" format of the web service
                                Calendar calendar = Calendar.getInstance();
                                // DateOfBirth arrives as "/Date(<millis>)/". Removing the wrapper
                                // leaves only the digits, so "/Date(1234)/" becomes 1234
                                // milliseconds after the epoch, read in the device's time zone.
                                calendar.setTimeInMillis(Long.parseLong(sl_dob.replace("/Date(", "").replace(")/", "")));
                                // Built in the same unpadded year-month-day layout as the picker,
                                // again adding 1 to the zero-based month.
                                String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                                // and fill data into the field s
                                e1_dob.setText(date);
                                e2_name.setText(sl_Name);
                                e3_email.setText(sl_EncEmailAddress);
                                e5_city.setText(sl_City);
                                e6_area.setText(sl_Area);
                                e7_address.setText(sl_Address);
                                e8_postal.setText(sl_PostalCode);
                                e9_cnic.setText(sl_CNIC);
                                e10_education.setText(sl_Education);
                                e11_occupation.setText(sl_Occupation);
                                edit_religion.setText(sl_Religion);

                                // for gender
                                gender_spinner.setSelection(Math.max(0, list_gender.indexOf(sl_Gender)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Profile.this, "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Profile.this, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The only form parameter; the service looks up the profile by this value.
                params.put("EncMobileNo", user_mobile_no);
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Declares the form-urlencoded body that getParams produces.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Posts the edited profile and reads back a JSON array in which an entry with Id "1" means
     * success. name through occupation come from the arguments, while the remaining values sent
     * are read from instance fields.
     */
    private void update_profile(final String name, final String email, final String mobile, final String city,
                                final String area, final String address, final String postal, final String cnic,
                                final String education, final String occupation) {
        preferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // The customer Id is taken from LegalPrefs, with the empty string if it was never stored.
        final String user_update_id = preferences.getString("Id", "");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:90/Customer/CustomerUpdateProfile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response.toString());
                            for (int index = 0; index < jsonArray.length(); index += 1) {
                                JSONObject json_data = jsonArray.getJSONObject(index);
                                String user_id = json_data.getString("Id");
                                // Only the string "1" counts as success, and any other Id shows
                                // the failure toast. Each array entry is handled on its own, so
                                // several entries give several toasts.
                                if (user_id.equals("1")) {
                                    Toast.makeText(Profile.this, "Profile updated successfully", Toast.LENGTH_SHORT).show();
                                    // The assignment inside putString updates profile_variable in
                                    // memory and in the preferences at once. commit writes
                                    // synchronously, so the next screen already reads "1".
                                    preferences.edit().putString("profile_stat", profile_variable = "1").commit();
                                    Intent intent = new Intent(Profile.this, Dashbord.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(Profile.this, "Profile not  updated successfully", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Profile.this, "error" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Profile.this, "Error" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, so the field values read here
                // are the ones present at that moment.
                Map<String, String> params = new HashMap<String, String>();

                params.put("Id", user_update_id);
                params.put("Name", name);
                params.put("Gender", gender);
                params.put("EncEmailAddress", email);
                params.put("DateOfBirth", date_of_birth);
                params.put("City", city);
                params.put("Area", area);
                params.put("Address", address);
                params.put("PostalCode", postal);
                params.put("AgeGroup", String.valueOf(age_group));
                params.put("CNIC", cnic);
                params.put("Religion", religion);
                params.put("MartialStatus", marital);
                params.put("Education", education);
                params.put("Occupation", occupation);
                // Title is the person spinner's choice, "Mr", "Ms" or "Mrs".
                params.put("Title", person_selection);
                return params;
            }

        };
        requestQueue.add(stringRequest);
    }

    /**
     * The order Male, Female, Other sets the indexes that the loaded profile's gender is matched
     * against; attaching the adapter makes "Male" the starting value of gender.
     */
    private void fill_gender_spinner() {

        list_gender.add("Male");
        list_gender.add("Female");
        list_gender.add("Other");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Profile.this, android.R.layout.simple_spinner_item, list_gender);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        gender_spinner.setAdapter(dataAdapter);
        gender = gender_spinner.getSelectedItem().toString();
    }

    /**
     * Attaching the adapter makes "Mr" the starting person_selection.
     */
    private void fill_person_spinner() {
        list_person.add("Mr");
        list_person.add("Ms");
        list_person.add("Mrs");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Profile.this, android.R.layout.simple_spinner_item, list_person);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        person_spinner.setAdapter(dataAdapter);
        person_selection = person_spinner.getSelectedItem().toString();


    }

    /**
     * Lists six ten-year age ranges, from 10-20 to 60-70, in an adapter that uses the standard
     * spinner layouts.
     */
    private void filling_age_spinner() {
        list_age.add("10-20");
        list_age.add("20-30");
        list_age.add("30-40");
        list_age.add("40-50");
        list_age.add("50-60");
        list_age.add("60-70");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Profile.this, android.R.layout.simple_spinner_item, list_age);

        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);


    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes this activity; the next screen is then
        // chosen from the stored login keys.
        super.onBackPressed();
        // if the contains mobile number and pin code contains in shared preference then move to dash page
        SharedPreferences preferences1 = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
        // Both MobileNumber and PinCodeNumber must be stored to go to Dashbord; if either is
        // missing, Sign_in opens instead.
        if (preferences1.contains("MobileNumber") && preferences1.contains("PinCodeNumber")) {
            Intent intent = new Intent(Profile.this, Dashbord.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Profile.this, Sign_in.class);
            startActivity(intent);
        }
    }

    /**
     * Binds every view used by this activity, so it must run after setContentView and before
     * anything touches the views.
     */
    private void show() {
        //show the profile name
        t1_name = findViewById(R.id.profile_name);
        person_spinner = findViewById(R.id.spinner_for_person);
        gender_spinner = findViewById(R.id.gender_selection);
        //set the date of birth
        e1_dob = findViewById(R.id.profile_dob);
        //set name
        e2_name = findViewById(R.id.profile_name);
        //set email address
        e3_email = findViewById(R.id.profile_email);
        //set city
        e5_city = findViewById(R.id.profile_city);
        //set the area
        e6_area = findViewById(R.id.profile_area);
        //set the address
        e7_address = findViewById(R.id.profile_address);
        //set the postal code
        e8_postal = findViewById(R.id.profile_postal);
        //set the cnic number
        e9_cnic = findViewById(R.id.profile_cnic);
        //set the eduction
        e10_education = findViewById(R.id.profile_education);
        //set the occupation
        e11_occupation = findViewById(R.id.profile_occupation);
        //set the main icon
        txt_profile = findViewById(R.id.text_main_profile);
        //set the navigation icon
        imageView = findViewById(R.id.profile_navigation_icon);
        //set navigation view
        navigationView1 = findViewById(R.id.profile_navigation_view);
        //set the navigation layout
        layout = findViewById(R.id.profile_drawer);
        //set the image return
        imageView1 = findViewById(R.id.profile_back);
        //set the official website
        btn_website = findViewById(R.id.profile_website);
        //set the invite button
        btn_invite = findViewById(R.id.profile_invite);
        //for button updated
        btn_profile_update = findViewById(R.id.register_profile);
        //for button helpline
        btn_helpline = findViewById(R.id.profile_helpline);
        //for button contact us
        btn_contact = findViewById(R.id.profile_contact);
        //for religion
        edit_religion = findViewById(R.id.profile_religion);
        //for marital spinner
        marital_spinner = findViewById(R.id.marital_selection);
        //for check agreement
        chkagreement = findViewById(R.id.agreement);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // Every case except reffer_account and store_support is gated: "0" shows a toast, "1"
        // starts the target screen, and any other value does nothing.
        switch (menuItem.getItemId()) {
            case R.id.store_profile:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        // Starts a new Profile on top of this one, and that new instance loads the
                        // profile from the service again.
                        final Intent intent1 = new Intent(Profile.this, Profile.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.store_account:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent = new Intent(Profile.this, Myaccount_activity.class);

                        startActivity(intent);
                    }
                }

                break;

            case R.id.store_balance:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent2 = new Intent(Profile.this, Balance_detail.class);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.store_change_pin:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent = new Intent(Profile.this, ChangePin.class);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.store_discount:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        Intent intent1 = new Intent(Profile.this, Deactive_account.class);
                        startActivity(intent1);
                    }
                }
                break;

            case R.id.store_scan:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent3 = new Intent(Profile.this, QrCodeScann.class);
                        startActivity(intent3);
                    }
                }
                break;
            case R.id.store_shoe_shop:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent3 = new Intent(Profile.this, ShoeLocator.class);
                        startActivity(intent3);
                    }
                }
                break;

            case R.id.store_frequently_question:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent = new Intent(Profile.this, Frequently.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.store_loc:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        final Intent intent = new Intent(Profile.this, StoreLocator.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.store_privacy_policy:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        Intent intent1 = new Intent(Profile.this, Privacy_policy.class);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.store_promotion:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        Intent intent1 = new Intent(Profile.this, Promotion.class);
                        startActivity(intent1);
                    }
                }

                break;
            case R.id.store_terms_of_condition:
                if (profile_variable.equals("0")) {
                    Toast.makeText(Profile.this, "please update profile first", Toast.LENGTH_SHORT).show();
                } else {
                    if (profile_variable.equals("1")) {
                        Intent intent_term = new Intent(Profile.this, Terms_condition.class);
                        startActivity(intent_term);
                    }
                }
                break;
            // The referral screen opens whatever the profile state is.
            case R.id.reffer_account:
                Intent intent_reffer = new Intent(Profile.this, Reffer_Account.class);
                startActivity(intent_reffer);
                break;
            case R.id.store_support:
                // Removes every key in LegalPrefs, including the login keys and profile_stat.
                // commit finishes the write before the sign-in screen starts.
                SharedPreferences sharedPreferences = getSharedPreferences("LegalPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();

                Intent intent1 = new Intent(Profile.this, Sign_in.class);
                //clear the previous activities
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

                break;

        }

        // Returning false means the tapped item is not shown as selected; the drawer is not closed
        // here.
        return false;
    }


}
