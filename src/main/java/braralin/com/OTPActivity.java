/*
 * Signs a user in either by phone number or by Google account, then routes onward based on the
 * "from" extra. Digits tapped on an on-screen keypad build the number, and submit sends it through
 * signUpOTP; on status "1" the number goes to ReadOTPActivity. The Google button, or a silent
 * sign-in in onStart, yields an email. handleSignInResult passes that email through the txtEmail
 * field to googleLogin, which saves the returned User through PrefUtils and opens CheckoutActivity
 * or NavigationActivity. The Retrofit callbacks share the loading dialog and the jObj and status
 * fields, and they read and write the default SharedPreferences.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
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
 * Implements OnConnectionFailedListener so the activity itself can be passed as the listener to
 * enableAutoManage when the Google client is built in UIReferences.
 */
public class OTPActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    private TextView signUp;
    private EditText phonenumber;
    /**
     * loading is created fresh by sendsignup and googleLogin, then dismissed by whichever Retrofit
     * callback answers that request.
     */
    private ProgressDialog mProgressDialog, loading;
    /**
     * Request code sent with the Google sign-in intent; onActivityResult compares against it to
     * hand the result to handleSignInResult.
     */
    private static final int RC_SIGN_IN = 7;
    private SignInButton btnSignIn;
    /**
     * txtEmail and txtPassword carry the Google account data from handleSignInResult into
     * googleLogin; status and message hold values parsed from the latest server reply.
     */
    private String txtEmail, txtPassword,rootUrl,referCode, status,screenIndex,message,userID;
    private LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9,submit;
    private TextView textView0;
    private ImageView backspace;
    private Button signIn;
    private SharedPreferences mPref;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Copy of the launching intent's "from" extra; it picks the screen opened after a successful
     * login and is forwarded unchanged to SignUpActivity and ReadOTPActivity.
     */
    private String from;
    /**
     * Shared by several callbacks: each success handler sets jObj and status to null before
     * parsing, so a body that fails to parse lands in the error branch instead of reusing an
     * earlier reply.
     */
    private JSONObject jObj;
    private User user;

    int RESOLVE_HINT =100;
    private GoogleApiClient apiClient;

    /**
     * Assigned the newly created activity in onCreate, so it always refers to the latest instance.
     */
    static OTPActivity instance;

    /**
     * Reads the extras, finds the views and wires the listeners. UIReferences must run first
     * because every listener set in UIEventListeners dereferences views it assigns. It also builds
     * mGoogleApiClient, which onStart later uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        Intent i = getIntent();
        instance = this;
        screenIndex = i.getStringExtra("from");

        UIReferences();
        UIEventListeners();

        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);

        // Logs the first signature string returned by AppSignatureHelper; get(0) needs that list
        // to be non-empty.
        Log.i("appCodes", appSignatureHelper.getAppSignatures().get(0));

    }


    private void requestHint() {

        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(apiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), RESOLVE_HINT, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();

        }

    }

    /**
     * Binds the views, reads the default preferences and the "from" extra, and builds the Google
     * client used by signIn and onStart.
     */
    private void UIReferences() {

        phonenumber = (EditText) findViewById(R.id.contact);
        submit = (LinearLayout) findViewById(R.id.submit);
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        from = getIntent().getStringExtra("from");
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        signUp = (TextView) findViewById(R.id.signUp);

        // requestEmail is what lets getEmail on the signed-in account return the address that
        // googleLogin sends. enableAutoManage ties the client's connect and disconnect to this
        // activity's lifecycle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build GoogleAPIClient with the Google Sign-In API and the above options.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        btnSignIn.setSize(SignInButton.SIZE_STANDARD);
        // Shows on the button the same scopes that the sign-in options request.
        btnSignIn.setScopes(gso.getScopeArray());
        btnSignIn.setColorScheme(SignInButton.COLOR_DARK);

        // On-screen keypad digits
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        layout4 = (LinearLayout) findViewById(R.id.layout4);
        layout5 = (LinearLayout) findViewById(R.id.layout5);
        layout6 = (LinearLayout) findViewById(R.id.layout6);
        layout7 = (LinearLayout) findViewById(R.id.layout7);
        layout8 = (LinearLayout) findViewById(R.id.layout8);
        layout9 = (LinearLayout) findViewById(R.id.layout9);

        textView0 = (TextView) findViewById(R.id.txtzero);
        backspace = (ImageView) findViewById(R.id.backspace);
    }

    /**
     * Attaches the click handlers. Submit validates the number and starts the OTP request, the
     * Google and sign-up controls navigate, and the keypad cells edit the phone field.
     */
    private void UIEventListeners() {

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming first means a field holding only spaces counts as empty, so it shows
                // the toast instead of calling sendsignup.
                String value = phonenumber.getText().toString().trim();

                if (value == null || value.equals("")) {

                    Toast.makeText(getApplicationContext(), "Enter Phone Number", Toast.LENGTH_SHORT).show();
                } else {
                    sendsignup();
                }
            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OTPActivity.this, SignUpActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each digit cell follows this pattern: set the text when the field is empty,
                // otherwise append, then move the cursor to the end so the next tap lands after
                // it. For example, "98" plus a tap on 1 becomes "981" with the cursor at 3.
                if (phonenumber.length() == 0) {
                    phonenumber.setText("1");
                } else {

                        phonenumber.append("1");

                }
                phonenumber.setSelection(phonenumber.length());

            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("2");
                } else {

                        phonenumber.append("2");


                }
                phonenumber.setSelection(phonenumber.length());
            }
        });


        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("3");
                } else {

                        phonenumber.append("3");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });

        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("4");
                } else {

                        phonenumber.append("4");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });


        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("5");
                } else {

                        phonenumber.append("5");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });



        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("6");
                } else {

                        phonenumber.append("6");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });



        layout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("7");
                } else {

                        phonenumber.append("7");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });


        layout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("8");
                } else {

                        phonenumber.append("8");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });



        layout9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("9");
                } else {

                        phonenumber.append("9");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });



        // The zero key is a TextView rather than a LinearLayout, but it follows the same
        // set-or-append pattern as the other digits.
        textView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phonenumber.length() == 0) {
                    phonenumber.setText("0");
                } else {

                        phonenumber.append("0");

                }
                phonenumber.setSelection(phonenumber.length());
            }
        });


        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The length check stops delete from being called with a start of -1 on an empty
                // field. Otherwise the last character is removed, so "981" becomes "98".
                if ((phonenumber.getText()).length() > 0)

                    phonenumber.getText().delete((phonenumber.getText()).length() - 1, (phonenumber.getText()).length());

            }
        });

    }



    /**
     * Opens the Google account chooser; the chosen account comes back to onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Only a successful result does anything. It stores the account email and an empty password in
     * the fields googleLogin reads, so those fields must be set before that call. A failed or
     * cancelled result changes nothing.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("login", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e("login", "display name: " + acct.getDisplayName());
            String name = acct.getDisplayName();
            String email = acct.getEmail();
            Log.e("login", "Name: " + name + ", email: " + email);
            txtEmail = email;
            txtPassword = "";
            googleLogin("google");

        }
    }

    /**
     * Sends the trimmed phone number and the stored referral code to signUpOTP. On status "1" it
     * moves to ReadOTPActivity; any other reply shows the server's "user" text. The dialog is made
     * non-cancelable while the request runs and is dismissed in both callbacks.
     */
    private void sendsignup () {

        String number = phonenumber.getText().toString().trim();
        // A new RestAdapter is built for each request against Constants.BASE_URL. Retrofit
        // delivers these async callbacks on the main thread, which is why they can touch views,
        // toasts and dialogs directly.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait...");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {}
        RetrofitInterface RFI = restAdapter.create(RetrofitInterface.class);

        Log.d("status&&&", "stat1" + RFI);
        Log.d("status&&&", "stat1---------------------------------------------------");

        // The default of an empty string covers the case where no referral code has been saved
        // yet.
        String referCode = mPref.getString("prefrefercode", "");
        if (referCode.equalsIgnoreCase("")) {
            referCode = "";
        }
        Log.i("referCode: ", referCode);

        // number is captured by the anonymous callback, so it keeps the value from submit time
        // even if the keypad changes the field before the reply arrives.
        RFI.signUpOTP("go", number, "" + referCode, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                // Reads the raw body bytes; the cast only holds when Retrofit hands back a
                // TypedByteArray body.
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String json = new String(((TypedByteArray) s.getBody()).getBytes());

                jObj = null;

                status = null;

                try {
                    jObj = new JSONObject(json);

                    status = jObj.getString("status");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed before branching, so the dialog is gone whether the screen is left or
                // a toast is shown.
                loading.dismiss();

                if ("1".equals(status)) {

                    Intent intent = new Intent(OTPActivity.this, ReadOTPActivity.class);
                    intent.putExtra("phone", number);
                    intent.putExtra("from", from);
                    startActivity(intent);
                    // finish removes this screen, so going back from ReadOTPActivity does not
                    // return to the number entry.
                    finish();

                } else {
                    String errorMsg = "";
                    try {
                        // The null check covers a body that did not parse. A missing "user" key is
                        // caught and leaves the toast text empty.
                        if (jObj != null) errorMsg = jObj.getString("user");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OTPActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure (RetrofitError error){
                Log.d("error", error.toString());
                loading.dismiss();

            }
        });

    }

    /**
     * Checks an OTP for the number in the field through SignUpCheck. On status "1" it saves the
     * returned user and phone number, starts the wallet lookup and opens the screen chosen by
     * "from". Otherwise it shows the server's "message" text.
     */
    private void startServiceToMatchOTP(final String otp) {

        String number = phonenumber.getText().toString().trim();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {

            loading.show();
        } catch (Exception ex) {}
        RetrofitInterface RFI = restAdapter.create(RetrofitInterface.class);

        Log.d("status&&&", "stat1" + RFI);
        Log.d("status&&&", "stat1---------------------------------------------------");


        RFI.SignUpCheck("go", number, otp, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String json = new String(((TypedByteArray) s.getBody()).getBytes());

                jObj = null;

                status = null;

                try {
                    jObj = new JSONObject(json);
                    // status is assigned before message is read, so a reply without "message"
                    // still reaches the success branch with status set.
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();

                if ("1".equals(status)) {
                    Toast.makeText(OTPActivity.this, "Sign up successfully", Toast.LENGTH_SHORT).show();
                    // Gson maps the whole reply body onto User, and the following lines read the
                    // first entry of its user list for the id and own code.
                    user = new GsonBuilder().create().fromJson(json, User.class);
                    PrefUtils.setuser(user, OTPActivity.this);
                    PrefUtils.setlogin("0", OTPActivity.this);
                    PrefUtils.setmnumber(number, OTPActivity.this);

                    userID = user.getUser().get(0).getUser_id();

                    mPref.edit().putString("prefowncode", user.getUser().get(0).getOwnCode()).apply();
                    // prefphoneno is written before fetchUserWalletAmount runs because that method
                    // reads it to choose the phone lookup. apply updates the in-memory preferences
                    // at once, so that read sees the new value.
                    mPref.edit().putString("prefphoneno", number).apply();

                    // The wallet request is asynchronous and only writes its result to
                    // preferences, so the navigation below does not wait for it.
                    fetchUserWalletAmount();

                    // Routing by "from": "cart" opens CheckoutActivity, and "refer" opens
                    // NavigationActivity with from set to "refer". "logout", null or any other
                    // value opens NavigationActivity with no extra.
                    if (from != null && from.equals("cart")) {
                        Intent intent = new Intent(OTPActivity.this, CheckoutActivity.class);
                        startActivity(intent);
                        finish();
                    }else if (from != null && from.equals("logout")) {
                        Intent intent = new Intent(OTPActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }else if (from != null && from.equals("refer")){
                        Intent intent = new Intent(OTPActivity.this, NavigationActivity.class);
                        intent.putExtra("from", "refer");
                        startActivity(intent);
                        finish();
                    }

                    else {
                        Intent intent = new Intent(OTPActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }


                } else {

                    String errorMsg = "";
                    try {
                        // Shows the server's "message" text, or an empty toast when the body did
                        // not parse or lacks that key.
                        if (jObj != null) errorMsg = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OTPActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void failure (RetrofitError error){
                Log.d("error", error.toString());
                loading.dismiss();

            }
        });

    }

    private void autoSignUp () {

        String number = phonenumber.getText().toString().trim();
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading.show();
        } catch (Exception ex) {}
        RetrofitInterface RFI = restAdapter.create(RetrofitInterface.class);

        Log.d("status&&&", "stat1" + RFI);
        Log.d("status&&&", "stat1---------------------------------------------------");


        RFI.autoSignUp("go", number, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                String json = new String(((TypedByteArray) s.getBody()).getBytes());

                jObj = null;

                status = null;

                try {
                    jObj = new JSONObject(json);

                    status = jObj.getString("status");
                    String otp = jObj.getString("otp");

                    Log.e("Response", "" + status);

                    // startServiceToMatchOTP runs only if both "status" and "otp" parse; a missing
                    // key jumps to the catch, and no OTP check is sent.
                    startServiceToMatchOTP(otp);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();

                if (json.equalsIgnoreCase("") || status == null || !status.equals("1")) {
                    String errorMsg = "";
                    try {
                        if (jObj != null) errorMsg = jObj.getString("user");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OTPActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure (RetrofitError error){
                Log.d("error", error.toString());
                loading.dismiss();

            }
        });

    }

    /**
     * Needs a stored user with at least one entry. It looks up the balance by the saved phone
     * number when one exists, otherwise by that user's email, and sends nothing when both are
     * empty.
     */
    private void fetchUserWalletAmount() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        RetrofitInterface fchWalAmtService = restAdapter.create(RetrofitInterface.class);
        if (PrefUtils.getUser(OTPActivity.this) != null && PrefUtils.getUser(OTPActivity.this).getUser().size() > 0) {

            String email = PrefUtils.getUser(OTPActivity.this).getUser().get(0).getEmail_id();
            String phoneNumber = mPref.getString("prefphoneno", "");
            if (phoneNumber != null && !phoneNumber.equalsIgnoreCase("")) {
                fchWalAmtService.FetchWalletAmountByPhone("start", phoneNumber, new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String json = new String(((TypedByteArray) s.getBody()).getBytes());

                        // This local jObj shadows the field, so the wallet reply leaves the field
                        // alone; status, however, is the shared field and is overwritten here.
                        JSONObject jObj = null;

                        try {
                            jObj = new JSONObject(json);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (jObj != null && "1".equals(status)) {
                            float wallet_amount = 0;
                            try {
                                // On status "1" the "wallet_amount" string is parsed as a float
                                // and cached. For example, "12.5" is stored as 12.5f under
                                // prefwalletamt.
                                wallet_amount = Float.parseFloat(jObj.getString("wallet_amount"));
                                mPref.edit().putFloat("prefwalletamt", wallet_amount).apply();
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
            } else {

                // Reached only when no phone number is saved; if the email is also null or empty,
                // no request is made.
                if (email != null && !email.equalsIgnoreCase("")) {
                    fchWalAmtService.FetchWalletAmount("start", email, new Callback<Response>() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void success(Response s, Response response) {
                            String json = new String(((TypedByteArray) s.getBody()).getBytes());

                            JSONObject jObj = null;

                            try {
                                jObj = new JSONObject(json);
                                status = jObj.getString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (jObj != null && "1".equals(status)) {
                                float wallet_amount = 0;
                                try {
                                    wallet_amount = Float.parseFloat(jObj.getString("wallet_amount"));
                                    mPref.edit().putFloat("prefwalletamt", wallet_amount).apply();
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

    }

    /**
     * A result carrying RC_SIGN_IN is unpacked from the returned intent and handled the same way
     * as a silent sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

        if (requestCode == RESOLVE_HINT) {
            if (resultCode == RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
            }
        }

    }

    /**
     * Tries a silent Google sign-in every time the activity starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        // A result that is already done is only logged here and does not lead to googleLogin.
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done".
            Log.d("login", "Got cached sign-in");
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    // A successful silent result goes through handleSignInResult, which calls
                    // googleLogin, so a returning Google user is logged in to the server without
                    // tapping the button.
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    private void updateUI(boolean signedIn) {
        if (signedIn) {
            btnSignIn.setVisibility(View.GONE);

        } else {
            btnSignIn.setVisibility(View.VISIBLE);

        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Posts the Google email, the empty password and the login type to LoginGoogle behind a fresh
     * non-cancelable dialog. On status "1" it saves the user, the login flag "0",
     * prefloginbygoogle "1" and the first user's own code. It then opens CheckoutActivity for
     * "cart", or NavigationActivity otherwise, forwarding "from" even when it is null.
     */
    private void googleLogin(final String loginType) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();

        try {
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception ex) {
        }
        RetrofitInterface RFI = restAdapter.create(RetrofitInterface.class);

        String referCode=mPref.getString("prefrefercode","");
        RFI.LoginGoogle(txtEmail,txtPassword, loginType, "go", "", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)

            @Override
            public void success(Response s, Response response) {
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String json = new String(((TypedByteArray) s.getBody()).getBytes());

                jObj = null;

                status = null;

                try {
                    jObj = new JSONObject(json);

                    status = jObj.getString("status");

                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
                if ("1".equals(status)) {
                    Toast.makeText(OTPActivity.this, "Login successfully", Toast.LENGTH_SHORT).show();
                    // This local user shadows the field, so the field keeps whatever it held
                    // before.
                    User user = new GsonBuilder().create().fromJson(json, User.class);
                    PrefUtils.setuser(user, OTPActivity.this);
                    PrefUtils.setlogin("0", OTPActivity.this);
                    mPref.edit().putString("prefloginbygoogle", "1").apply();


                    mPref.edit().putString("prefowncode", user.getUser().get(0).getOwnCode()).apply();

                    if (from != null && from.equals("cart")) {
                        Intent intent = new Intent(OTPActivity.this, CheckoutActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Intent intent = new Intent(OTPActivity.this, NavigationActivity.class);
                        intent.putExtra("from", from);
                        startActivity(intent);
                        finish();

                    }

                } else {

                    // Any status other than "1", including a body that did not parse, shows this
                    // fixed message instead of text from the server.
                    Toast.makeText(OTPActivity.this, "Incorrect email address or password", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void failure(RetrofitError error) {
                // Network errors are logged and the dialog is cleared; the screen stays open so
                // the user can try again.
                Log.d("error", error.toString());
                loading.dismiss();

            }
        });

    }
}
