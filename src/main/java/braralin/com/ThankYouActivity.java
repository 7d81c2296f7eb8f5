/*
 * Shows a thank-you screen, empties the saved cart, resets the stored margin label and asks the
 * server to notify the seller. The shopping button and the back key both open NavigationActivity
 * and finish this screen. The notification is a single Retrofit 1 call with the string "start",
 * and nothing from its reply reaches the screen.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ThankYouActivity extends AppCompatActivity {
    TextView shoping;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        // Both the cart clearing and the notification run in onCreate. If the activity is
        // recreated, for example on rotation, the cart clearing runs again but the seller is
        // notified only once.
        UIReferences();
        UIEventListeners();
        if (savedInstanceState == null) {
            sendNotificationToSeller();
        }
    }

    private void UIReferences() {
        PrefUtils.clearCartListArray(this);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mPref.edit().putString("prefmarginamt", "Rs. 0").apply();
        shoping = findViewById(R.id.shoping);
    }

    private void UIEventListeners() {
        shoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous screen: it starts NavigationActivity and finishes
        // this one.
        startActivity(new Intent(ThankYouActivity.this, NavigationActivity.class));
        finish();
    }

    private void sendNotificationToSeller() {


        // A new RestAdapter pointed at Constants.BASE_URL is built for each call.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();
        RetrofitInterface service =
                restAdapter.create(RetrofitInterface.class);
        service.sendNotification("start", new retrofit.Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response response, Response response2) {
                // The body is cast to TypedByteArray and parsed as JSON. A parse failure is
                // printed and otherwise ignored.
                TypedByteArray typedByteArray = (TypedByteArray) response.getBody();
                try {
                    JSONObject jsonObject = new JSONObject(new String(typedByteArray.getBytes()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // A failure is only turned into a string. The user sees nothing and the call is
                // not retried.
                String err = error.toString();
            }
        });


    }
}
