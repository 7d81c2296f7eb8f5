/*
 * Shows one web page in a WebView built in code. onCreate sets the activity_policy layout,
 * UIReferences creates the WebView with JavaScript on, and openWebsite configures it. openWebsite
 * then installs an error handler that toasts the error description, loads the page and makes the
 * WebView the whole content view, replacing that layout.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import braralin.com.Singleton.Constants;

public class PolicyActivity extends AppCompatActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * activity is kept so that the anonymous WebViewClient can use it as the Toast context.
     */
    private Activity activity;
    private WebView mWebview;
private SharedPreferences mPref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        UIReferences();
        UIEventListeners();
        openWebsite();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        activity = this;
        // The WebView is created here, before openWebsite runs, because openWebsite relies on it
        // being non-null.
        mWebview = new WebView(this);
        mWebview.getSettings().setJavaScriptEnabled(true);

    }

    private void openWebsite() {

        WebSettings mWebSettings = mWebview.getSettings();
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebSettings.setEnableSmoothTransition(true);
        mWebview.setBackgroundColor(Color.parseColor("#00000000"));
        mWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
        });
        // The host comes from Constants.MAIN_URL and is loaded over https, with
        // /sellerpolicy.php appended.
        mWebview.loadUrl("https://" + Constants.MAIN_URL+"/sellerpolicy.php");
        // Replacing the content view here drops the layout set in onCreate, so only the WebView is
        // visible.
        setContentView(mWebview);

    }
    private void UIEventListeners() {

    }
}
