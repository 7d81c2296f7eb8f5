/*
 * Holds app-wide values in static fields: the server base address, the key names used with
 * SharedPreferences, numeric screen codes, and a helper that checks for storage permission and
 * requests it. The category adapters read BASE_URL to build image addresses and write the tapped
 * category under PREF_CATEGORY_VAL before opening the category listing.
 */
package braralin.com.Singleton;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class Constants extends AppCompatActivity {

    /**
     * Not final, so code can change it at runtime; adapters append "/" and a relative image path
     * to it.
     */
    public static String BASE_URL = "https://admin.reseller-shop.example/appreseller";

    public static final String FIREBASE_TOKEN = "firebase token";
    public static final String PREF_LOGIN_BY_GOOGLE = "prefloginbygoogle";
    public static final String PREF_REFER_CODE="prefrefercode";
    public static final String PREF_OWN_CODE="prefowncode";

    public static final String PREF_WALLET_AMT = "prefwalletamt";
    public static final String PREF_SHIP_CHARGE = "prefshipcharge";
    public static final String PREF_MARGIN_AMT = "prefmarginamt";
    public static final String PREF_FINAL_WALLET_AMT = "preffinalwalletamt";

    public static final String PREF_IS_WALLET_USED = "prefiswalletused";
    public static final String PREF_IS_PROMO_CODE_USED = "prefpromocodeused";
    public static final String PREF_CATEGORY_VAL = "prefcategoryval";
    public static final String PREF_PHONE_NO="prefphoneno";

    /**
     * The same address as BASE_URL without its scheme prefix.
     */
    public static String MAIN_URL = "reseller-shop.example/appreseller";

     /**
      * Five distinct codes, 1 to 5, one per screen name; being non-final, their values are not
      * fixed at compile time.
      */
     public static int ACTIVITY_NAVIGATION = 1;
     public static int ACTIVITY_PRODUCT_DETAIL = 2;
     public static int ACTIVITY_SUB_CAT = 3;
     public static int ACTIVITY_VIEW_BY_CAT = 4;
     public static int ACTIVITY_VIEW_ALL_PROD =5;

    /*Start methods for permissions*/
    // Storage Permissions variables
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    // permissions requested together
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * Checks only WRITE_EXTERNAL_STORAGE; if that is missing, it asks for the whole
     * PERMISSIONS_STORAGE group under request code 1 and returns false.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
            boolean retVal;
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
            // The request is asynchronous, so false means not granted yet; the user's answer
            // arrives later through the activity's permission-result callback, and the caller has
            // to check again then.
            retVal = false;
        }else{
            retVal = true;
        }
        return retVal;
    }

}
