/*
 * Shows the account menu screen and routes each of its rows and bar buttons to another screen, a
 * share sheet or a web page. onCreate inflates the layout, caches the views in UIReferences and
 * wires click handlers in UIEventListeners. It then reads the stored user's id, fills the cart
 * badge through tool and starts an asynchronous wallet lookup. The logout row either opens the OTP
 * screen directly or, after a confirmation dialog, first clears the stored login, user, phone
 * number and wallet amount. onResume refreshes the badge and switches the Login/Logout label and
 * the account rows by whether a user is stored. The handlers share userID and mPref, so
 * UIReferences must run before any of them can be used.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.math.BigDecimal;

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

public class AccSettingsActivity extends AppCompatActivity {
    /**
     * count is the toolbar cart badge that tool fills; mtextViewWalletAmt shows the amount
     * returned by the wallet lookup.
     */
    private TextView mTextViewTitle, count,mtextViewWalletAmt;
    private Toolbar toolbar,toolbarBottom;
    private ImageView back,homeicon,helpicon,viewallicon,historyicon,usericon;
    private LinearLayout share, home, layoutApppricing,contact_us, policy,viewallBottom,historyBottom,homeBottom,helpBottom,logoutBottom, logout, mLayoutSharedProd, order_history, link,mypayments,wallet, myAccount;
    FrameLayout cart_activity;
    /**
     * status is written by both wallet callbacks before they test it. userID is the key for every
     * cart lookup and stays null while no user is stored.
     */
    private String status,custEmail,userID;
    TextView loginLogout;
    /**
     * Default shared preferences; this class reads and writes the keys "prefphoneno",
     * "prefwalletamt" and "prefowncode" here.
     */
    private SharedPreferences mPref;
    private String from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_settings);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTextViewTitle = toolbar.findViewById(R.id.textViewTitle);
        mTextViewTitle.setText("My Account");
        // UIReferences has to run before UIEventListeners, since every listener is attached to a
        // view it looked up; a view left null would throw when its listener is set.
        UIReferences();
        UIEventListeners();
        // userID is only filled when a user is stored; otherwise it stays null and the cart
        // lookups below are made with a null id.
        User user = PrefUtils.getUser(this);
        if (PrefUtils.getUser(this) != null) {
            userID = user.getUser().get(0).getUser_id();
        }
        // tool runs after userID is set so the badge counts this user's cart; onResume calls it
        // again on every return to the screen.
        tool();
        // The request is asynchronous, so the wallet label is filled later from a Retrofit
        // callback, not before onCreate returns.
        fetchUserWalletAmount();
    }

    private void UIReferences() {
        // mPref is set here first because the logout dialog, ReferFriend and fetchUserWalletAmount
        // all read or write it.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        home = findViewById(R.id.home);
        share = findViewById(R.id.share);
        // The back arrow and cart icon are looked up inside the toolbar, and the bar items inside
        // toolbarBottom, rather than in the whole layout.
        back=toolbar.findViewById(R.id.back);
        cart_activity = toolbar.findViewById(R.id.cart_activity);
        contact_us = findViewById(R.id.contact_us);
        logout = findViewById(R.id.logout);
        loginLogout=findViewById(R.id.loginLogout);
        order_history = findViewById(R.id.order_history);
        mLayoutSharedProd = findViewById(R.id.sharedProd);
        mypayments = findViewById(R.id.mypayments);
        link = findViewById(R.id.link);
        wallet = findViewById(R.id.wallet);
        myAccount = findViewById(R.id.myaccount);
        policy = findViewById(R.id.policy);
        mtextViewWalletAmt = findViewById(R.id.textViewWalletAmt);
        toolbarBottom=findViewById(R.id.toolbarBottom);
        homeBottom=toolbarBottom.findViewById(R.id.nav_collections);
        viewallBottom=toolbarBottom.findViewById(R.id.nav_view_all);
        historyBottom=toolbarBottom.findViewById(R.id.nav_history);
        logoutBottom=toolbarBottom.findViewById(R.id.nav_logout);
        helpBottom=toolbarBottom.findViewById(R.id.nav_help);
        homeicon=toolbarBottom.findViewById(R.id.homeicon);
        viewallicon=toolbarBottom.findViewById(R.id.viewallicon);
        historyicon=toolbarBottom.findViewById(R.id.historyicon);
        helpicon=toolbarBottom.findViewById(R.id.helpicon);
        usericon=toolbarBottom.findViewById(R.id.usericon);
        // Only the user icon of the bottom bar is tinted with the accent colour; the other icons
        // keep their default colour.
        usericon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        layoutApppricing=findViewById(R.id.apppricing);
    }

    private void UIEventListeners() {
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored category id is reset to "0" before NavigationActivity is opened.
                PrefUtils.setCat_ID("0", AccSettingsActivity.this);
                Intent intent=new Intent(AccSettingsActivity.this,NavigationActivity.class);
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A referral needs a stored user because the link carries userID; without one the
                // OTP screen opens with from="refer" and this screen finishes.
                if (PrefUtils.getUser(AccSettingsActivity.this) != null) {
                    ReferFriend();
                } else {
                    Intent intent = new Intent(AccSettingsActivity.this, OTPActivity.class);
                    intent.putExtra("from", "refer");
                    startActivity(intent);
                    finish();
                }
            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatWhatsApp();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text decides the branch; onResume sets it to "Login" when no user or
                // no valid user id is stored. The match ignores case.
                if(loginLogout.getText().toString().equalsIgnoreCase("login")){
                    Intent intent = new Intent(AccSettingsActivity.this, OTPActivity.class);
                    // CLEAR_TOP together with NEW_TASK clears the activities above an OTP screen
                    // already in the task instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "logout");
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                } else {
                    if (PrefUtils.getUser(AccSettingsActivity.this) != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AccSettingsActivity.this);
                        builder.setTitle(getResources().getString(R.string.app_name));
                        builder.setMessage("Are you sure you want to Logout this application?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Choosing Yes clears the login flag and the stored user,
                                        // blanks the saved phone and sets the saved wallet amount
                                        // to 0, so the next fetchUserWalletAmount and onResume see
                                        // a logged-out state.
                                        PrefUtils.setlogin("", AccSettingsActivity.this);
                                        PrefUtils.clearUser(AccSettingsActivity.this);
                                        mPref.edit().putString("prefphoneno", "").apply();
                                        mPref.edit().putFloat("prefwalletamt", 0).apply();
                                        Intent intent = new Intent(AccSettingsActivity.this, OTPActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("from", "logout");
                                        intent.putExtra("EXIT", true);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // No leaves every stored value as it was.
                                        dialog.cancel();
                                    }
                                });
                        builder.create().show();
                    }else {
                        // The label read Logout but no user is stored, so the same values are
                        // cleared without asking and the OTP screen opens.
                        PrefUtils.setlogin("", AccSettingsActivity.this);
                        PrefUtils.clearUser(AccSettingsActivity.this);
                        Intent intent = new Intent(AccSettingsActivity.this, OTPActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "logout");
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    }
                }
            }
        });
        order_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccSettingsActivity.this, HistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLink();
            }
        });
        mLayoutSharedProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AccSettingsActivity.this, SharedHistoryActivity.class);
                startActivity(intent);
            }
        });
        mypayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AccSettingsActivity.this, MyPaymentsActivity.class);
                startActivity(intent);
            }
        });
        homeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bottom-bar action is posted with a 400 ms delay on a Handler of the main
                // thread. overridePendingTransition(0, 0) turns off the switch animation. Of these
                // bar actions only the home one finishes this activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AccSettingsActivity.this, NavigationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }, 400);
            }
        });
        viewallBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(AccSettingsActivity.this, ViewAllProdActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    }
                }, 400);

            }
        });
        historyBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(AccSettingsActivity.this, HistoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }, 400);
            }
        });
        logoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helpBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(AccSettingsActivity.this, HelpActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(0, 0);

                    }
                }, 400);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccSettingsActivity.this, NavigationActivity.class);
                // Back always reopens NavigationActivity with the extra id "0" and finishes this
                // screen rather than popping the back stack.
                intent.putExtra("id","0");
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.getCartList(AccSettingsActivity.this, userID);
                // The cart opens only when a list is stored for userID; a stored but empty list
                // still opens it, while no list at all shows the custom toast.
                if (PrefUtils.getCartList(AccSettingsActivity.this, userID) != null) {
                    Intent intent = new Intent(AccSettingsActivity.this, CartActivity.class);
                    intent.putExtra("from", Constants.ACTIVITY_VIEW_ALL_PROD);
                    startActivity(intent);
                } else {
                    CustomToast("Your Shopping Cart is empty. ");
                }
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AccSettingsActivity.this, PolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        myAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccSettingsActivity.this, MyAccountActivity.class);
                startActivity(intent);

            }
        });

        layoutApppricing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pricing page opens in whatever app handles an ACTION_VIEW for a web address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/braralin/pricing.html")));
            }
        });
    }

    /**
     * Builds a text share. When the user's own code is stored, the store link gets
     * referrer=<userID>_<code>, e.g. user "42" with code "AB12" gives referrer=42_AB12. With no
     * code, the plain store link is sent.
     */
    private void ReferFriend() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The empty default means a missing code takes the plain-link branch below.
        String fcode= mPref.getString("prefowncode","");
        if(fcode!=null && !fcode.equalsIgnoreCase("")) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=braralin.com&referrer="+userID+"_"+fcode);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, What's up? \uD83D\uDC4B\n" +
                    "\n" +
                    "I discovered a really amazing Online Earning App.\n" +
                    "Just share products & earn like ₹ 100-500 cash on each sale \uD83D\uDCB0\n" +
                    "\n" +
                    "I easily make ₹4000-6000 weekly , that too free! \uD83D\uDE0E\n" +
                    "You must Try!\n" +
                    "\n" +
                    "Use my referral link to download the app: \n" +
                    "\n" +
                    "Ask me if you need more info! \n" +
                    "https://play.google.com/store/apps/details?id=braralin.com&referrer=" + userID+"_"+fcode);
        }else{
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=braralin.com");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, What's up? \uD83D\uDC4B\n" +
                    "\n" +
                    "I discovered a really amazing Online Earning App.\n" +
                    "Just share products & earn like ₹ 100-500 cash on each sale \uD83D\uDCB0\n" +
                    "\n" +
                    "I easily make ₹4000-6000 weekly , that too free! \uD83D\uDE0E\n" +
                    "You must Try!\n" +
                    "\n" +
                    "Use my referral link to download the app: \n" +
                    "\n" +
                    "Ask me if you need more info! \n" +
                    "https://play.google.com/store/apps/details?id=braralin.com");
        }
        // The chooser titled with the app name makes the user pick the target app on every share.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
    }

    private void openLink() {
        final String appPackageName = getPackageName();
        // The market: URI is tried first; startActivity throws ActivityNotFoundException when no
        // installed app handles that scheme.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.shop")));
        } catch (ActivityNotFoundException anfe) {
            // No store app installed: fall back to the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.shop")));
        }
    }

    /**
     * Inflates the toast_custom layout with the launcher icon and the given message, and shows it
     * briefly, centred vertically.
     */
    protected void CustomToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        // The toast is built on the application context and uses the inflated layout as its view.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sets the toolbar cart badge to the item count of the cart stored for userID, or "0" when no
     * list is stored.
     */
    public void tool() {
        CartListArray tmpProdList = PrefUtils.getCartList(this, userID);
        if (PrefUtils.getCartList(AccSettingsActivity.this, userID) != null) {
            // The badge view is looked up again on each call; a stored list of 3 items, for
            // example, shows "3".
            count = toolbar.findViewById(R.id.count);
            count.setText(tmpProdList.getCartListArrayList().size() + "");
        } else {
            count = toolbar.findViewById(R.id.count);
            count.setText(0 + "");
        }
    }

    /**
     * Opens a chat with a fixed number through an ACTION_VIEW intent on a WhatsApp send URL,
     * handled by whichever app or browser claims it.
     */
    public void chatWhatsApp() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_VIEW);
        String url = "https://api.whatsapp.com/send?phone="+"910000000000";
        sharingIntent.setData(Uri.parse(url));
        startActivity(sharingIntent);
    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and on every return to this screen, so cart or login
        // changes made on other screens show here.
        tool();
        User user = PrefUtils.getUser(this);
        // With no stored user the label becomes Login and the account, history, shared-products
        // and wallet rows are hidden.
        if (PrefUtils.getUser(this) == null) {
            loginLogout.setText("Login");
            myAccount.setVisibility(View.GONE);
            order_history.setVisibility(View.GONE);
            mLayoutSharedProd.setVisibility(View.GONE);
            wallet.setVisibility(View.GONE);
        }else {
           String user_id= user.getUser().get(0).getUser_id();
           // userID is replaced here so later cart lookups use the current user.
           userID=user_id;
            // A user id that is null, empty or the text "null" counts as not logged in: the label
            // becomes Login and the rows keep the visibility they had.
            if (user_id != null && !user_id.equalsIgnoreCase("") && !user_id.equalsIgnoreCase("null")) {
                wallet.setVisibility(View.VISIBLE);
                myAccount.setVisibility(View.VISIBLE);
                logout.setVisibility(View.VISIBLE);
                loginLogout.setText("Logout");
            } else {
                loginLogout.setText("Login");
            }
        }
        super.onResume();
    }

    /**
     * Builds a Retrofit 1 RestAdapter on BASE_URL and asks for the wallet amount of the stored
     * user, which must hold at least one entry. A saved phone number is preferred over the email;
     * with neither, no request is sent. Both callbacks parse the body as JSON and show the amount
     * only when "status" is "1".
     */
    private void fetchUserWalletAmount() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        if (PrefUtils.getUser(this) != null && PrefUtils.getUser(AccSettingsActivity.this).getUser().size() > 0) {
            custEmail = PrefUtils.getUser(AccSettingsActivity.this).getUser().get(0).getEmail_id();
            String prefPhone = mPref.getString("prefphoneno", "");
            // A non-empty saved phone picks the phone endpoint; the email endpoint is used only
            // when no phone is saved.
            if (!prefPhone.equalsIgnoreCase("")) {
                ri.FetchWalletAmountByPhone("start", prefPhone, new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {
                        // The raw body bytes are read through TypedByteArray and decoded with the
                        // platform's default charset.
                        String text = new String(((TypedByteArray) result.getBody()).getBytes());
                        JSONObject json = null;
                        try {
                            json = new JSONObject(text);
                            // If the body is not valid JSON, json stays null, so the amount branch
                            // below is skipped whatever status still holds.
                            status = json.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (json != null && "1".equals(status)) {
                            try {
                                String walletString = json.getString("wallet_amount");
                                // The amount is rounded half-up to two places and shown through
                                // double's text form: "12.345" becomes 12.35, shown as "Rs.
                                // 12.35", while "12.5" is shown as "Rs. 12.5".
                                BigDecimal bd = new BigDecimal(walletString);
                                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                                double walletAmt = bd.doubleValue();
                                // The float saved under "prefwalletamt" is parsed from the rounded
                                // double's text.
                                float walletAmount = Float.parseFloat(String.valueOf(walletAmt));
                                mtextViewWalletAmt.setText("Rs. " + walletAmt);
                                mPref.edit().putFloat("prefwalletamt", walletAmount).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure neither the label nor the saved amount is changed.
                        error.toString();
                    }
                });

            } else if (custEmail != null && !custEmail.equalsIgnoreCase("")) {
                // Used when no phone is saved but the user's email is non-empty.
                ri.FetchWalletAmount("start", custEmail, new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {
                        String text = new String(((TypedByteArray) result.getBody()).getBytes());
                        JSONObject json = null;
                        try {
                            json = new JSONObject(text);
                            status = json.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (json != null && "1".equals(status)) {
                            try {
                                String walletString = json.getString("wallet_amount");
                                // The email path stores the amount as a float under
                                // "prefwalletamt", as the phone path does.
                                float walletAmount = Float.parseFloat(walletString);
                                mPref.edit().putFloat("prefwalletamt", walletAmount).apply();
                                // Unlike the phone path, the amount is shown as received without
                                // rounding, so "12.345" displays as "Rs. 12.345".
                                mtextViewWalletAmt.setText("Rs. " + walletString);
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
