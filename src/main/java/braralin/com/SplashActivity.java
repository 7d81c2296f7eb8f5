/*
 * Shows the start screen, subscribes the device to the "ResellApp" Firebase topic, and on tapping
 * start routes to the main screen when a login flag is stored or to OTP sign-in otherwise. A local
 * broadcast receiver with an empty handler is registered in onResume for registration and push
 * actions, and the notification area is cleared each time the screen resumes.
 */
package braralin.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

import braralin.com.FirebasePushNotification.NotificationUtils;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

public class SplashActivity extends AppCompatActivity {

    User userArray;
    /**
     * Created in onCreate, which the lifecycle runs before onResume registers it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private TextView mButtonStart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UIReferences();
        UIEventListeners();
        // Runs each time this screen is created.
        FirebaseMessaging.getInstance().subscribeToTopic("ResellApp");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Initialize mRegistrationBroadcastReceiver here
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

// registering the receiver for new notification
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // The same receiver is registered for a second action, so it hears both
        // "registrationComplete" and "pushNotification".
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    /**
     * Back leaves the whole app by killing the process rather than returning to an earlier screen.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        finish();
    }

    private void UIReferences() {
           mButtonStart = (TextView) findViewById(R.id.buttonStart);

    }

    private void UIEventListeners() {
        mButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty login value counts as signed in; SignUpActivity stores "0" here.
                String login = PrefUtils.getlogin(SplashActivity.this);
                userArray = PrefUtils.getUser(SplashActivity.this);
                if (!login.equalsIgnoreCase("") && !login.equalsIgnoreCase(null)){
                    // The login flag and category id are both reset to "0" before opening the main
                    // screen.
                    PrefUtils.setlogin("0", SplashActivity.this);
                    PrefUtils.setCat_ID("0", SplashActivity.this);
                    Intent intent = new Intent(SplashActivity.this, NavigationActivity.class);
                    startActivity(intent);
                } else {
                    // Clears the login flag and opens OTP sign-in with the "from" extra set to
                    // "logout".
                    PrefUtils.setlogin("", SplashActivity.this);
                    PrefUtils.setCat_ID("0", SplashActivity.this);
                    Intent intent = new Intent(SplashActivity.this, OTPActivity.class);
                    intent.putExtra("from", "logout");
                    startActivity(intent);
                }
                // Finishing on either path keeps the splash screen out of the back stack.
                finish();
            }
        });

    }
}
