/*
 * Collects a one-time code typed on an on-screen digit pad and sends it, with the phone number
 * from the launching intent, to the backend for verification. On success it stores the returned
 * user in preferences and opens the next screen. A 10-second countdown hides the resend link until
 * it ends; tapping resend asks for a new code and restarts the countdown. Each request builds a
 * Retrofit RestAdapter against Constants.BASE_URL and handles the reply in an asynchronous
 * callback. The callback reads the raw body as JSON and treats a "status" of "1" as success,
 * writing into the shared jObj and status fields. The "from" extra picks where to go after success
 * and is handed back on back press.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;
import braralin.com.models.User_detail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Holds view references, intent extras and the last parsed server reply; the views are bound once
 * in onCreate and then used by every listener and callback.
 */
public class ReadOTPActivity extends AppCompatActivity {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private SharedPreferences mPref;
    private ProgressDialog loading;
    /**
     * Last parsed reply, shared by all callbacks; each success callback sets it and status to null
     * before parsing, so a body that is not JSON leaves status null and the code takes the failure
     * branch.
     */
    private JSONObject jObj;
    private String status, message;
    private User user;
    private String userID;
    private EditText otp;
    private LinearLayout submitOTP;
    private String rootUrl;
    private String phonenumber, otpStr,referCode;
    /**
     * Name of the screen that opened this one, read from the intent; compared with "cart",
     * "logout" and "refer" after a successful check and passed back on back press. It may be null.
     */
    private String from;
    private TextView resend;
    private ImageView backspace;
    private TextView mTextViewTime;
    /**
     * The nine digit keys 1 to 9; textView0 is the 0 key and backspace removes the last digit.
     */
    private LinearLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9;
    private TextView textView0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_otp);
        // Binding must come first, because the listeners and the countdown use the views it looks
        // up and would hit null references otherwise.
        UIReferences();
        UIEventListeners();
        startCountDown();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Not cancelable, so the user cannot dismiss the spinner while a request runs; it is
        // closed only in the request callbacks.
        loading = new ProgressDialog(this, R.style.MyTheme);
        loading.setCancelable(false);
        submitOTP = (LinearLayout) findViewById(R.id.submitOTP);
        otp = (EditText) findViewById(R.id.otp);
        Intent myCallingIntent = getIntent();
        // Both extras may be missing; a null phone number makes resend show a toast instead of
        // sending a request.
        from = myCallingIntent.getStringExtra("from");
        phonenumber = myCallingIntent.getStringExtra("phone");
        resend = (TextView) findViewById(R.id.textViewResend);
        mTextViewTime = (TextView) findViewById(R.id.textViewTime);

        layout1 = (LinearLayout)findViewById(R.id.layout1);
        layout2 = (LinearLayout)findViewById(R.id.layout2);
        layout3 = (LinearLayout)findViewById(R.id.layout3);
        layout4 = (LinearLayout)findViewById(R.id.layout4);
        layout5 = (LinearLayout)findViewById(R.id.layout5);
        layout6 = (LinearLayout)findViewById(R.id.layout6);
        layout7 = (LinearLayout)findViewById(R.id.layout7);
        layout8 = (LinearLayout)findViewById(R.id.layout8);
        layout9 = (LinearLayout)findViewById(R.id.layout9);
        textView0 = (TextView) findViewById(R.id.txtzero);
        backspace = (ImageView) findViewById(R.id.backspace);
    }

    private void UIEventListeners() {
        submitOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            startServiceToMatchOTP();
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone check only decides whether a request goes out; the link is hidden and
                // the countdown restarted in both cases.
                if (phonenumber!=null && !phonenumber.equals("")){
                    sendsignup();
                }else{
                    Toast.makeText(getApplicationContext(),"Enter Phone Number",Toast.LENGTH_SHORT).show();
                }
                // Swaps the resend link for the timer label; onFinish of the new countdown swaps
                // them back after 10 seconds.
                resend.setVisibility(View.GONE);
                startCountDown();
                mTextViewTime.setVisibility(View.VISIBLE);
            }
        });
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit key works the same way: set the text when the field is empty,
                // otherwise append, so "12" plus a tap on 3 gives "123". There is no length limit
                // here.
                if (otp.length() == 0) {
                    otp.setText("1");
                }else{
                    otp.append("1");
                }
                // Moves the cursor to the end so the next digit lands after the last one; with
                // "123" the selection is 3.
                otp.setSelection(otp.length());
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("2");
                }else{
                    otp.append("2");
                }
                otp.setSelection(otp.length());
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("3");
                }else{
                    otp.append("3");
                }
                otp.setSelection(otp.length());
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("4");
                }else{
                    otp.append("4");
                }
                otp.setSelection(otp.length());
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("5");
                }else{
                    otp.append("5");
                }
                otp.setSelection(otp.length());
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("6");
                }else{
                    otp.append("6");
                }
                otp.setSelection(otp.length());
            }
        });
        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("7");
                }else{
                    otp.append("7");
                }
                otp.setSelection(otp.length());
            }
        });
        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("8");
                }else{
                    otp.append("8");
                }
                otp.setSelection(otp.length());
            }
        });
        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("9");
                }else{
                    otp.append("9");
                }
                otp.setSelection(otp.length());
            }
        });
        textView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otp.length() == 0) {
                    otp.setText("0");
                }else{
                    otp.append("0");
                }
                otp.setSelection(otp.length());
            }
        });
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps an empty field from calling delete(-1, 0); for "123" this
                // deletes the range 2..3 and leaves "12".
                if(otp.getText().length() > 0){
                    otp.getText().delete(otp.getText().length()-1, otp.getText().length());
                }
            }
        });
    }

    private void startCountDown() {
        // Runs for 10000 ms and ticks every 1000 ms; each call starts a new timer object.
        new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 9400 ms remaining shows as 9.
                mTextViewTime.setText("Seconds remaining: " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // Runs once time is up, hiding the label and showing the resend link again.
                mTextViewTime.setVisibility(View.GONE);
                resend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Asks the backend to send a new code to phonenumber, passing any stored refer code; only the
     * error case is shown to the user.
     */
    private void sendsignup() {
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        // Any exception from showing the dialog is swallowed, so the request is still sent.
        try {
            loading.show();
        } catch (Exception e) {
            //do nothing
        }
        RetrofitInterface RetroFit = retrofit.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + RetroFit);
        Log.d("status&&&", "stat1---------------------------------------------------");
        // Reads the refer code saved under "prefrefercode", defaulting to an empty string; this
        // local hides the field of the same name.
        String referCode = mPref.getString("prefrefercode","");
        Log.d("referCode",referCode);
        if (referCode == null || referCode.equalsIgnoreCase("")) {
            referCode = "";
        }

        Log.i("referCode: ",""+referCode);
        // The empty-string concatenation passes referCode as a String; the result arrives in the
        // callback below.
        RetroFit.signUpOTP("go", phonenumber, ""+referCode, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The body is cast to TypedByteArray and decoded twice, once for the log and once
                // for parsing.
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                jObj = null;
                status = null;
                // Try to get response                            
                try {
                    jObj = new JSONObject(resp);
                    // If "status" is absent, getString throws, status stays null and the error
                    // branch below runs.
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismiss the progress dialog                            
				loading.dismiss();
                // Check the response status                               
                if (!"1".equals(status)) {
                    // The error text comes from the "user" key; if that key is missing, the toast
                    // shows an empty string.
                    String error_message = "";
                    // Display error message in the Toast                      
                    try {
                        if (jObj != null) error_message = jObj.getString("user");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ReadOTPActivity.this, error_message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {

                Log.d("error", error.toString());
                // A transport failure only closes the spinner; no message is shown.
                loading.dismiss();
            }
        });
    }

    /**
     * Sends the typed code and phone number for checking; on success it saves the user, starts a
     * wallet lookup and leaves for the next screen.
     */
    private void startServiceToMatchOTP() {
        // Read when the submit key is tapped; an empty code is still sent and the server decides.
        otpStr = otp.getText().toString();
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading.show();
        } catch (Exception e) {
            //do nothing
        }
        RetrofitInterface RetroFit = retrofit.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + RetroFit);
        Log.d("status&&&", "stat1---------------------------------------------------");
        RetroFit.SignUpCheck("go", phonenumber, otpStr, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                jObj = null;
                status = null;
                // Try to get response
                try {
                    jObj = new JSONObject(resp);
                    status = jObj.getString("status");
                    // Read after status, so a reply without "message" still keeps its status and
                    // can succeed; only the log line after it is skipped.
                    message = jObj.getString("message");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismiss the progress dialog
				loading.dismiss();
                // Check the response status
                if ("1".equals(status)) {
                    // Success path: the same body is parsed again with Gson into User before
                    // anything is stored.
                    Toast.makeText(ReadOTPActivity.this, "Sign up successfully", Toast.LENGTH_SHORT).show();
                    user = new GsonBuilder().create().fromJson(resp, User.class);
                    PrefUtils.setuser(user, ReadOTPActivity.this);
                    PrefUtils.setlogin("0", ReadOTPActivity.this);
                    PrefUtils.setmnumber(phonenumber, ReadOTPActivity.this);
                    // Takes the first entry of the user list, so a success reply must carry at
                    // least one user.
                    userID = user.getUser().get(0).getUser_id();
                    mPref.edit().putString("prefowncode", user.getUser().get(0).getOwnCode()).apply();
                    // The phone number must be stored before the wallet lookup, because
                    // fetchUserWalletAmount reads "prefphoneno" to decide which request to send.
                    mPref.edit().putString("prefphoneno", phonenumber).apply();
                    // The lookup is asynchronous, and the activity finishes right after starting
                    // it; its callback writes to mPref, which comes from the application context.
                    fetchUserWalletAmount();
                    // Routing after sign-in: "cart" opens checkout, "refer" opens navigation with
                    // the refer flag, and "logout", any other value or null opens navigation
                    // plainly.
                    if (from != null && from.equals("cart")) {
                        Intent go = new Intent(ReadOTPActivity.this, CheckoutActivity.class);
                        startActivity(go);
                        finish();
                    }
                    else if (from != null && from.equals("logout")) {
                        Intent go = new Intent(ReadOTPActivity.this, NavigationActivity.class);
                        startActivity(go);
                        finish();
                    }else if (from != null && from.equals("refer")) {
                        Intent go = new Intent(ReadOTPActivity.this, NavigationActivity.class);
                        go.putExtra("from", "refer");
                        startActivity(go);
                        finish();
                    } else {
                        Intent go = new Intent(ReadOTPActivity.this, NavigationActivity.class);
                        startActivity(go);
                        finish();
                    }
                } else {
                    String error_message = "";
                    // Display error message in the Toast
                    try {
                        // Unlike the resend path, the error text here comes from the "message"
                        // key.
                        if (jObj != null) error_message = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ReadOTPActivity.this, error_message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }
    /**
     * Calls the auto sign-up endpoint for phonenumber and shows a toast only when the reply does
     * not report success.
     */
    private void autoSignUp() {
        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading.show();
        } catch (Exception e) {
            //do nothing
        }
        RetrofitInterface RetroFit = retrofit.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + RetroFit);
        Log.d("status&&&", "stat1---------------------------------------------------");
        RetroFit.autoSignUp("go", phonenumber, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                jObj = null;
                status = null;
                // Try to get response
                try {
                    jObj = new JSONObject(resp);
                    status = jObj.getString("status");
                    // The value is not kept; a missing "otp" key throws after status is already
                    // set, so it only skips the log line.
                    jObj.getString("otp");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Dismiss the progress dialog
				loading.dismiss();
                // Check the response status
                if (resp.equalsIgnoreCase("") || status == null || !status.equals("1")) {
                    // Reached for an empty body, a missing status or any status other than "1"; an
                    // empty body fails JSON parsing, so jObj stays null and the toast is empty.
                    String error_message = "";
                    // Display error message in the Toast
                    try {
                        if (jObj != null) error_message = jObj.getString("user");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(ReadOTPActivity.this, error_message, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }
    /**
     * Looks up the wallet balance for the stored user and caches it under "prefwalletamt"; it does
     * nothing when no user is stored or no phone or email is known.
     */
    private void fetchUserWalletAmount() {

        RestAdapter retrofit = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        RetrofitInterface RetroFit = retrofit.create(RetrofitInterface.class);

        // The stored user is read several times; the size check protects the get(0) calls below
        // from an empty list.
        if (PrefUtils.getUser(this) != null && PrefUtils.getUser(this).getUser().size() > 0) {
            String email = PrefUtils.getUser(this).getUser().get(0).getEmail_id();
            String phone = mPref.getString("prefphoneno", "");

            // Phone takes priority; email is used only when no phone number is stored, and with
            // neither no request is made.
            if (phone!=null && !phone.equalsIgnoreCase("")){
                RetroFit.FetchWalletAmountByPhone("start", phone, new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {
                        String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                        // This local hides the field of the same name, but status is still the
                        // shared field and is overwritten here.
                        JSONObject jObj = null;
                        // Try to get response
                        try {
                            jObj = new JSONObject(resp);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Check the response status
                        if (jObj != null && "1".equals(status)) {
                            try {
                                // The balance arrives as a string and is parsed, so "125.50" is
                                // stored as 125.5f.
                                float walletAmt = Float.parseFloat(jObj.getString("wallet_amount"));
                                mPref.edit().putFloat("prefwalletamt", walletAmt).apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failures are ignored, so any balance cached earlier stays in
                        // preferences.
                        error.toString();
                    }
                });

            }else if (email!=null && !email.equalsIgnoreCase("")){

                // Same handling as the phone lookup, but keyed by the email of the stored user.
                RetroFit.FetchWalletAmount("start", email, new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {
                        String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                        JSONObject jObj = null;
                        // Try to get response
                        try {
                            jObj = new JSONObject(resp);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Check the response status
                        if (jObj != null && "1".equals(status)) {
                            try {
                                float walletAmt = Float.parseFloat(jObj.getString("wallet_amount"));
                                mPref.edit().putFloat("prefwalletamt", walletAmt).apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        error.toString();
                    }
                });
            }

        }
    }

    /**
     * Instead of simply closing this screen, back reopens OTPActivity with the same "from" extra
     * and finishes this one, so the caller keeps its routing.
     */
    @Override
    public void onBackPressed() {
        Intent bck = new Intent(ReadOTPActivity.this, OTPActivity.class);
        bck.putExtra("from", from);
        startActivity(bck);
        finish();
    }

}
