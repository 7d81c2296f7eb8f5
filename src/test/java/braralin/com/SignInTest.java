package braralin.com;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import braralin.com.models.PrefUtils;
import braralin.com.models.User_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, sign-up, sign-out and refer a friend, from the screens the app opens. */
public class SignInTest extends AppTest {

    private static final int[] KEYS = {R.id.txtzero, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4,
            R.id.layout5, R.id.layout6, R.id.layout7, R.id.layout8, R.id.layout9};

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * A bad number shows the server's message; the keypad's number opens the OTP screen, signed out
     * until the OTP sent to it is typed, which signs in, keeps the wallet of the number and opens the home.
     */
    @Test
    public void phoneSignInWithKeypad() throws Exception {
        OTPActivity otp = start(OTPActivity.class);
        ((EditText) otp.findViewById(R.id.contact)).setText("12345");
        otp.findViewById(R.id.submit).performClick();
        waitFor(() -> "Please enter a valid 10-digit mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefUtils.getUser(context));

        for (int i = 0; i < 5; i++) otp.findViewById(R.id.backspace).performClick();
        tap(otp, "98765432101");
        otp.findViewById(R.id.backspace).performClick();
        otp.findViewById(R.id.submit).performClick();
        waitFor(otp::isFinishing);
        ReadOTPActivity read = next(otp, ReadOTPActivity.class);
        assertNull(PrefUtils.getUser(context));
        tap(read, server.otpOf("9876543210"));
        read.findViewById(R.id.submitOTP).performClick();
        waitFor(() -> PrefUtils.getUser(context) != null);
        waitFor(() -> prefs.contains("prefwalletamt"));
        assertEquals(50f, prefs.getFloat("prefwalletamt", 0), 0);
        NavigationActivity home = next(read, NavigationActivity.class);
        assertEquals("Logout", ((TextView) home.findViewById(R.id.loginLogout)).getText().toString());
        User_detail user = PrefUtils.getUser(context).getUser().get(0);
        assertEquals("9876543210", user.getPhone());
        assertEquals("0", PrefUtils.getlogin(context));
        assertEquals(user.getOwnCode(), prefs.getString("prefowncode", ""));
        assertEquals("9876543210", prefs.getString("prefphoneno", ""));
    }

    /** No account from the sign-in screen signs nobody in; an account is signed in and opens the home. */
    @Test
    public void googleSignIn() throws Exception {
        OTPActivity otp = start(OTPActivity.class);
        googleAccount(otp, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(otp).peekNextStartedActivity());
        assertNull(PrefUtils.getUser(context));

        googleAccount(otp, "asha@example.com");
        waitFor(() -> PrefUtils.getUser(context) != null);
        next(otp, NavigationActivity.class);
        assertEquals("asha@example.com", PrefUtils.getUser(context).getUser().get(0).getEmail_id());
        assertEquals("0", PrefUtils.getlogin(context));
    }

    /** Resend after the countdown sends an OTP; a wrong one shows the message; the right one signs in. */
    @Test
    public void typedOtpWithResend() throws Exception {
        ReadOTPActivity read = Robolectric.buildActivity(ReadOTPActivity.class, new Intent(context, ReadOTPActivity.class)
                .putExtra("phone", "9123456780").putExtra("from", "refer")).setup().get();
        View resend = read.findViewById(R.id.textViewResend);
        assertEquals(View.GONE, resend.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        waitFor(() -> server.otpOf("9123456780") != null);

        tap(read, "0");
        read.findViewById(R.id.submitOTP).performClick();
        waitFor(() -> "Wrong OTP, please try again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefUtils.getUser(context));

        read.findViewById(R.id.backspace).performClick();
        tap(read, server.otpOf("9123456780"));
        read.findViewById(R.id.submitOTP).performClick();
        waitFor(() -> PrefUtils.getUser(context) != null);
        assertSharesReferral(next(read, NavigationActivity.class));
        assertEquals("9123456780", prefs.getString("prefphoneno", ""));
    }

    /**
     * The phone sign-in screen's Sign up, whose sign-up opens the home; the same email again shows the
     * server's message; Sign in opens the email sign-in.
     */
    @Test
    public void emailSignUp() throws Exception {
        SignUpActivity signUp = signUpWith(signUpFromStart(), "ravi@example.com");
        waitFor(() -> PrefUtils.getUser(context) != null);
        next(signUp, NavigationActivity.class);
        assertEquals("ravi@example.com", PrefUtils.getUser(context).getUser().get(0).getEmail_id());
        assertEquals(PrefUtils.getUser(context).getUser().get(0).getOwnCode(), prefs.getString("prefowncode", ""));

        SignUpActivity again = signUpWith(Robolectric.buildActivity(SignUpActivity.class).setup().get(), "ravi@example.com");
        waitFor(() -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        again.findViewById(R.id.signIn).performClick();
        next(again, LoginActivity.class);
    }

    /** A wrong password shows the server's message; the right one signs in and opens the home. */
    @Test
    public void emailSignIn() throws Exception {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("email_id", "meera@example.com");
        fields.put("password", "secret1");
        fields.put("key", "go");
        new RequestHandler().sendPostRequest(server.baseUrl() + "/wsreseller/ss.php", fields);
        SignUpActivity signUp = signUpFromStart();
        signUp.findViewById(R.id.signIn).performClick();
        LoginActivity login = next(signUp, LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("meera@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.signIn).performClick();
        waitFor(() -> "Incorrect email address or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(PrefUtils.getUser(context));

        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.signIn).performClick();
        waitFor(() -> PrefUtils.getUser(context) != null);
        next(login, NavigationActivity.class);
        assertEquals("meera@example.com", PrefUtils.getUser(context).getUser().get(0).getEmail_id());
        assertEquals("0", PrefUtils.getlogin(context));
    }

    /**
     * From the drawer: Refer a friend shares the user's code; Logout clears the user and Start leads to
     * sign-in; Refer a friend signed out signs in by phone, after going back from a wrong number's OTP
     * screen, and then shares the new user's code.
     */
    @Test
    public void drawerReferAndLogout() throws Exception {
        signIn("9000000001");
        NavigationActivity home = start(NavigationActivity.class);
        TextView wallet = home.findViewById(R.id.textViewWalletAmt);
        waitFor(() -> wallet.getText().toString().equals("Rs. 50"));
        home.findViewById(R.id.share).performClick();
        assertSharesReferral(home);

        home.findViewById(R.id.logout).performClick();
        confirmLogout(home);
        start(OTPActivity.class);

        home.findViewById(R.id.share).performClick();
        OTPActivity wrong = next(home, OTPActivity.class);
        ((EditText) wrong.findViewById(R.id.contact)).setText("9000000009");
        wrong.findViewById(R.id.submit).performClick();
        waitFor(wrong::isFinishing);
        ReadOTPActivity back = next(wrong, ReadOTPActivity.class);
        back.onBackPressed();
        OTPActivity otp = next(back, OTPActivity.class);
        ((EditText) otp.findViewById(R.id.contact)).setText("9000000002");
        otp.findViewById(R.id.submit).performClick();
        waitFor(otp::isFinishing);
        ReadOTPActivity read = next(otp, ReadOTPActivity.class);
        tap(read, server.otpOf("9000000002"));
        read.findViewById(R.id.submitOTP).performClick();
        waitFor(() -> PrefUtils.getUser(context) != null);
        assertSharesReferral(next(read, NavigationActivity.class));
        assertEquals("9000000002", PrefUtils.getUser(context).getUser().get(0).getPhone());
    }

    /**
     * From the account screen: Refer a friend shares the user's code; Logout clears the user; Refer a
     * friend signed out signs in with Google and then shares the new user's code.
     */
    @Test
    public void accountReferAndLogout() throws Exception {
        signIn("9000000001");
        NavigationActivity home = start(NavigationActivity.class);
        TextView homeWallet = home.findViewById(R.id.textViewWalletAmt);
        waitFor(() -> homeWallet.getText().toString().equals("Rs. 50"));
        home.findViewById(R.id.nav_logout).performClick();
        AccSettingsActivity account = next(home, AccSettingsActivity.class);
        TextView wallet = account.findViewById(R.id.textViewWalletAmt);
        waitFor(() -> wallet.getText().toString().equals("Rs. 50.0"));
        account.findViewById(R.id.share).performClick();
        assertSharesReferral(account);

        account.findViewById(R.id.logout).performClick();
        confirmLogout(account);

        account.findViewById(R.id.share).performClick();
        OTPActivity otp = next(account, OTPActivity.class);
        googleAccount(otp, "kiran@example.com");
        waitFor(() -> PrefUtils.getUser(context) != null);
        assertSharesReferral(next(otp, NavigationActivity.class));
        assertEquals("kiran@example.com", PrefUtils.getUser(context).getUser().get(0).getEmail_id());
    }

    private static void tap(Activity screen, String digits) {
        for (char c : digits.toCharArray()) screen.findViewById(KEYS[c - '0']).performClick();
    }

    /** Taps Google sign-in and answers the sign-in screen with this account (none when null). */
    private static void googleAccount(OTPActivity otp, String email) {
        otp.findViewById(R.id.btn_sign_in).performClick();
        Intent signIn = shadowOf(otp).getNextStartedActivityForResult().intent;
        shadowOf(otp).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadowOf(otp).receiveResult(signIn, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                email == null ? new Intent() : new Intent().putExtra("email", email));
    }

    /** Start, then the phone sign-in screen's Sign up link. */
    private static SignUpActivity signUpFromStart() throws Exception {
        OTPActivity otp = start(OTPActivity.class);
        otp.findViewById(R.id.signUp).performClick();
        return next(otp, SignUpActivity.class);
    }

    private static SignUpActivity signUpWith(SignUpActivity signUp, String email) {
        ((EditText) signUp.findViewById(R.id.name)).setText("Ravi");
        ((EditText) signUp.findViewById(R.id.email)).setText(email);
        ((EditText) signUp.findViewById(R.id.password)).setText("secret1");
        signUp.findViewById(R.id.signUp).performClick();
        return signUp;
    }

    /** Answers Yes to the logout question; the user, login, phone and wallet are cleared and sign-in opens. */
    private void confirmLogout(Activity screen) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(screen, OTPActivity.class);
        assertNull(PrefUtils.getUser(context));
        assertEquals("", PrefUtils.getlogin(context));
        assertEquals("", prefs.getString("prefphoneno", ""));
        assertEquals(0, ((Number) prefs.getAll().get("prefwalletamt")).intValue());
    }

    /** The screen shared the referral link with the signed-in user's id and own code. */
    private void assertSharesReferral(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        User_detail user = PrefUtils.getUser(context).getUser().get(0);
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("referrer=" + user.getUser_id() + "_" + user.getOwnCode()));
    }
}
