package braralin.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;
import shopstub.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the job tests: the stand-in shop server on this machine, the app's server
 * address pointed at it, the package signed as an install would be, and the user's steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        Constants.BASE_URL = server.baseUrl();
        Constants.MAIN_URL = server.baseUrl().replace("http://", "");
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature("3082016a30820113a003020102")};
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A user of this phone signed up with the server's OTP, and kept on the device as the phone
     * sign-in keeps it.
     */
    protected User signIn(String phone) {
        RequestHandler requestHandler = new RequestHandler();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("key", "go");
        fields.put("phone", phone);
        requestHandler.sendPostRequest(server.baseUrl() + "/wsreseller/signup_try.php", fields);
        fields.put("otp", server.otpOf(phone));
        User user = new Gson().fromJson(
                requestHandler.sendPostRequest(server.baseUrl() + "/wsreseller/signup_try_check.php", fields), User.class);
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.setuser(user, context);
        PrefUtils.setlogin("0", context);
        PrefUtils.setmnumber(phone, context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefowncode", user.getUser().get(0).getOwnCode())
                .putString("prefphoneno", phone).apply();
        return user;
    }

    /** Lets the server's replies reach the screens until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("the screen did not show the expected state in time");
    }

    /** The launcher activity, started with the launcher Intent as the system would. */
    protected static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Start on the launcher activity, and the screen it opens. */
    protected static <T extends Activity> T start(Class<T> expected) throws Exception {
        SplashActivity splash = launch();
        splash.findViewById(R.id.buttonStart).performClick();
        return next(splash, expected);
    }

    /** Starts the screen that the last tap on {@code from} opened, as the user sees it next. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("opened " + intent.getComponent().getClassName() + " instead of " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps each {view id, screen class} link in turn; each opens its screen once the tap's delay has passed. */
    protected static void assertLinksOpen(Activity from, Object[][] links) {
        for (Object[] link : links) {
            from.findViewById((Integer) link[0]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(((Class<?>) link[1]).getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The texts a person sees on the screen, one per line. */
    protected static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
