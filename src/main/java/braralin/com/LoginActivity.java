/*
 * Signs a user in. The button checks that both fields are filled. login then shows a
 * non-cancelable progress dialog, posts the credentials and decides by the reply's "status". On
 * "1", the reply is parsed into User, the first entry's own code goes into the default shared
 * preferences, the user and a login flag are saved through PrefUtils, and NavigationActivity
 * replaces this screen; otherwise the server's text is toasted. The progress dialog is dismissed
 * on every outcome.
 */
package braralin.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Email and password sign-in. The signed-in user is kept the way SignUpActivity keeps it.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText email, password;
    private Button signIn;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        signIn = (Button) findViewById(R.id.signIn);
        signIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The email is trimmed but the password is sent exactly as typed, so surrounding
                // spaces are part of it.
                String txtEmail = email.getText().toString().trim(), txtPassword = password.getText().toString();
                if (txtEmail.equals("") || txtPassword.equals("")) {
                    Toast.makeText(LoginActivity.this, "Fill the details", Toast.LENGTH_SHORT).show();
                } else {
                    login(txtEmail, txtPassword);
                }
            }
        });
    }

    private void login(String txtEmail, String txtPassword) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        // A fresh progress dialog per attempt. Because it cannot be cancelled, the screen waits
        // for one of the callbacks.
        loading = new ProgressDialog(this);
        loading.setMessage("Please Wait Loading data ....");
        loading.setCancelable(false);
        loading.show();
        RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        ri.Login(txtEmail, txtPassword, "go", new Callback<Response>() {
            public void success(Response result, Response response) {
                String responseBody = new String(((TypedByteArray) result.getBody()).getBytes());
                // An empty object keeps a non-JSON reply from throwing: its status reads as "" and
                // the else branch runs.
                JSONObject jObj = new JSONObject();
                try {
                    jObj = new JSONObject(responseBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed before branching, so neither outcome leaves the dialog up.
                loading.dismiss();
                if ("1".equals(jObj.optString("status"))) {
                    User user = new GsonBuilder().create().fromJson(responseBody, User.class);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString(Constants.PREF_OWN_CODE, user.getUser().get(0).getOwnCode()).apply();
                    PrefUtils.setuser(user, LoginActivity.this);
                    PrefUtils.setlogin("0", LoginActivity.this);
                    startActivity(new Intent(LoginActivity.this, NavigationActivity.class));
                    // Finishing removes the sign-in screen, so Back from the next screen does not
                    // return here.
                    finish();
                } else {
                    // A failed sign-in carries its text in "user" as well as in "message".
                    Toast.makeText(LoginActivity.this, jObj.optString("user", jObj.optString("message")), Toast.LENGTH_SHORT).show();
                }
            }

            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
                // The entered fields stay as typed for another attempt.
                Toast.makeText(LoginActivity.this, "Could not reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
