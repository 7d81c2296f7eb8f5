/*
 * Registers a new account by email and password, stores the returned user, and continues to
 * checkout or to the main navigation screen. The sign-up button checks connectivity and requires a
 * non-empty email and password. It then calls sendsignup, which posts the credentials with any
 * stored referral code and waits for a Retrofit callback. A JSON status of "1" maps the same body
 * into User with Gson, overrides fields from the form and saves the user through PrefUtils; any
 * other status shows the server's message. The "from" extra read in onCreate decides where a
 * successful sign-up leads.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class SignUpActivity extends AppCompatActivity {
    private EditText name;
    private EditText forgotEmail;
    private EditText mobile;
    private TextView forgotSubmit;
    private EditText email;
    private EditText password;
    private Button signUp;
    private TextView signIn;
    /**
     * The "status" value of the latest response; "1" means sign-up succeeded.
     */
    String status;

    private ProgressDialog loading;
    /**
     * Shared between status parsing and the error branch, which reads "message" from the same
     * object.
     */
    JSONObject jObj;
    private SharedPreferences mPref;
    /**
     * from holds the "from" intent extra; the value "cart" sends the user to CheckoutActivity
     * after sign-up.
     */
    String gcm_idf,from;
    private String txtEmail, txtPassword, txtName, txtMobile;
    private String sendEmailTxt;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    public void onBackPressed() {

        // Back leaves the whole app: the task moves to the background, then the process is killed
        // and the VM exits.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UIReferences();
        UIEventListeners();
        // Read here and used only inside the success callback, which runs after a network
        // response.
        from = getIntent().getStringExtra("from");
    }


    private void UIReferences() {
        // Default shared preferences hold the referral code read before sign-up and the own code
        // written after it.
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);

        signUp = (Button) findViewById(R.id.signUp);
        signIn = (TextView) findViewById(R.id.signIn);
    }

    private void UIEventListeners() {
        signUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Connectivity is checked again on each click, so a connection made after the
                // screen opened is seen.
                cd = new ConnectionDetector(SignUpActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Only email and password are required; the name may be empty.
                    if (!email.getText().toString().equals("") && !password.getText().toString().equals("")) {
                        txtName = name.getText().toString();
                        txtEmail = email.getText().toString();
                        txtPassword = password.getText().toString();

                        // "email" is passed as the via argument of the sign-up request.
                        sendsignup("email");
                    } else {
                        String emailvalidation = email.getText().toString().trim();
                        String emailpattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

                        if (emailvalidation.matches(emailpattern) && emailvalidation.length() > 0) {
                        } else {
                            email.setError("Invalid Email Address");
                        }
                        Toast.makeText(SignUpActivity.this, "Fill the details", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    //Internet connection is not present
                    cd.showAlertDialog(SignUpActivity.this,
                            "Internet Connection", "You don't have internet connection.", true);
                }
            }
        });
        signIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cd = new ConnectionDetector(SignUpActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                    // CLEAR_TOP removes any activities above an existing LoginActivity, and
                    // NEW_TASK starts it in a task of its own when needed; the EXIT extra goes
                    // with it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    finish();
                } else {
                    //Internet connection is not present
                    cd.showAlertDialog(SignUpActivity.this,
                            "Internet Connection", "You don't have internet connection.", true);
                }

            }
        });

    }

    private void sendsignup(String via) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
             // A new dialog is created for each request; setCancelable after show still blocks
             // dismissal while the request runs.
             loading = new ProgressDialog(SignUpActivity.this);
                loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);

        } catch (Exception e) {
        }
        // The referral code defaults to "", and null is normalised to "", so the request always
        // sends a string.
        String rCode = mPref.getString("prefrefercode", "");
        if (rCode == null || rCode.equalsIgnoreCase("")) {
            rCode = "";
        }
        RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + ri);
        Log.d("status&&&", "stat1" + "---------------------------------------------------");

        // Argument order is email, password, via, referral code, then "go".
        ri.signUp(txtEmail, txtPassword, via, rCode, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String responseBody = new String(((TypedByteArray) result.getBody()).getBytes());
                // Reset first so a parse failure leaves jObj null and the error branch shows an
                // empty message.
                jObj = null;
                try {
                    jObj = new JSONObject(responseBody);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Closed before branching, so success and error both end the wait.
                loading.dismiss();
                if ("1".equals(status)) {
                    Toast.makeText(SignUpActivity.this, "Sign up successfully", Toast.LENGTH_SHORT).show();
                    // The same body is mapped into User, and its first entry then takes the name,
                    // password and phone held by this form.
                    User user = new GsonBuilder().create().fromJson(responseBody, User.class);

                    user.getUser().get(0).setName(txtName);
                    user.getUser().get(0).setPassword(txtPassword);
                    user.getUser().get(0).setPhone(txtMobile);
                    // The server-issued own code is kept in default preferences under
                    // "prefowncode".
                    mPref.edit().putString("prefowncode", user.getUser().get(0).getOwnCode()).apply();
                    PrefUtils.setuser(user, SignUpActivity.this);
                    // Login flag "0" is non-empty, which SplashActivity treats as signed in on the
                    // next start.
                    PrefUtils.setlogin("0", SignUpActivity.this);

                    // Checking for null first avoids calling equals on a missing extra.
                    if (from !=null && from.equals("cart")){
                        Intent intent = new Intent(SignUpActivity.this, CheckoutActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(SignUpActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // Stays empty when the body was not valid JSON or the "message" key could not
                    // be read.
                    String msg = "";
                    try {
                        if (jObj != null) msg = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(SignUpActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
            // Only closes the dialog, so the form keeps its input for another try.
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }


}
