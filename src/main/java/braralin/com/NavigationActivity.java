/*
 * Runs the app's home screen. It binds the toolbar, drawer, bottom bar, category strip, product
 * list, image slider and a slide-in filter panel, then fills them from several Retrofit calls
 * started in onCreate; their callbacks run on their own and may finish in any order. The callbacks
 * share fields such as status, total, product_data and the loading dialog. Before opening a detail
 * or list screen they save product lists and selected ids through PrefUtils. The product list is
 * first loaded after the category response arrives, grows page by page from the last product id,
 * and is replaced when the filter is applied. Sharing runs in stages: getProductVarient fetches
 * the product, shareCatalogue downloads and stores its images, imageEnded waits for the last one
 * and a share intent goes out, and onResume may then open the margin popup that leads to
 * shareProductIntent.
 */
package braralin.com;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Dialog.CustomDialog;
import braralin.com.Dialog.CustomDialogMargin;
import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.CategoryAdapter;
import braralin.com.adapter.CategoryGridAdapter;
import braralin.com.adapter.CategoryRoundAdapter;
import braralin.com.adapter.CustomGridViewAdapter;
import braralin.com.adapter.CustomListViewAdapter;
import braralin.com.adapter.ExpandableListAdapter;
import braralin.com.adapter.SliderAdapterFromWeb;
import braralin.com.adapter.testAdapter;
import braralin.com.models.Category_Data;
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_Data1;
import braralin.com.models.Product_info_Data;
import braralin.com.models.SearchProduct;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Also serves as the drawer's item listener through onNavigationItemSelected, which only closes
 * the drawer.
 */
public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the Picasso target made for the most recent image in shareCatalogue; the earlier
     * targets stay reachable through targets.
     */
    private Target mTarget;
    /**
     * Final price handed to shareProductIntent and put after the description in the shared text;
     * an empty value makes the share fall back to the product's own price.
     */
    private String sharePrice;
    private GoogleApiClient mGoogleApiClient;
    TextView loginLogout,name, email;
    private JSONArray jsonArrayPCat;
    JSONObject objPcat, objPrice;
    /**
     * Built by getPCatList and read by the filter's apply handler to count and name the checked
     * categories.
     */
    ExpandableListAdapter listAdapter;
    /**
     * Maps each parent category name to its own child names. listDataHeader keeps the parent names
     * in server order, and listDataChild1 is one flat list of every child name.
     */
    HashMap<String, List<String>> listDataChild;
    List<String> listDataHeader;
    List<String> listDataChild1;
    String[] testgroupData;
    String[] testChildData;
    ViewPager viewPager;
    Toolbar toolbar;
    TabLayout indicator;
    List<Integer> color;
    List<String> colorName;
    CustomGridViewAdapter customGridViewAdapter,recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private DrawerLayout drawer;
    /**
     * status and message are shared by all success callbacks, each of which reads them from its
     * own response before testing them. from is the launching intent's "from" extra. userID is the
     * stored user's id, set in onResume and on the refer path of onCreate, and it keys the cart
     * lookup and the referral link.
     */
    private String Cat_Id, from, status, message ,shipVal,userID;
    String cat1;
    /**
     * cat1 and cat2 are sent, together with category, as filter arguments to the catalogue and
     * load-more requests; cat2 starts as an empty string.
     */
    String cat2 = "";
    private Toolbar toolbarBottom;
    private FrameLayout cart_activity;
    private LinearLayout searchToolbar;
    private LinearLayout helpBottom, home, share, contact_us, logout, order_history, viewallBottom, historyBottom, logoutBottom, homeBottom,myAccount,mypayments;
    private ImageView helpicon, historyicon, viewallicon, homeicon, usericon,imageView;
    private RecyclerView.Adapter adapterViewAndroid;
    /**
     * Adapter of the main product list, created by getCatalogueList and getFilteredList and told
     * to redraw by the load-more request.
     */
    private CustomGridViewAdapter adapterViewAndroid1;
    private RecyclerView gridView;
    /**
     * gridView1 shows the product list; its item listener is replaced each time a new product list
     * is bound.
     */
    private ListView gridView1;
    /**
     * Load-more row, shown while fewer products are loaded than the server's total.
     */
    private LinearLayout loadmore;
    /**
     * loading is shown and dismissed by every list request and can be replaced by a new dialog in
     * startServiceShareProduct. dialog is created anew for each product-variant request and
     * dismissed by the share step that ends it.
     */
    private ProgressDialog loading, loadingNewArr,dialog;
    private CustomListViewAdapter listViewAdapter;
    /**
     * product_data backs the main list. It is replaced by each catalogue, featured or filtered
     * response and grown in place by load-more pages.
     */
    private Product_Data product_data, product_data1;
    /**
     * Details of the product being shared, set by getProductVarient and read by every share and
     * popup step through the first element of getDetail().
     */
    Product_info_Data product_image_data;
    private SearchProduct searchedList;
    private Product_Data1 product_data2;
    /**
     * sliderlist holds the non-empty slider image URLs in server order, and SliderTimer reads its
     * size to know when to wrap.
     */
    private ArrayList<String> list, sliderlist, pCatList;
    private CategoryAdapter categoryAdapter;
    private ConnectionDetector connectionDetector;
    private String id;
    private TextView viewAllFeatured, viewAllNew, count;
    private LinearLayout policy, wallet;
    private EditText editTextSearch;
    private LinearLayout link;
    private TextView desc;
    private RelativeLayout mRelativeLayoutSlider;
    /**
     * mCategorylist is cleared by getPCatList, mPriceList holds the price checkboxes, and
     * mLayoutHiddenPanel is the slide-in filter panel.
     */
    private LinearLayout mCategorylist, mPriceList, mLayoutHiddenPanel;
    private JSONObject jObj;
    private ImageView mButtonSearch;
    private RelativeLayout mRelativeLayoutFilter;
    private RecyclerView mRecyclerView;
    private LinearLayout mLinearLayoutCategory;
    private RecyclerView mRecyclerViewCat;
    private LinearLayout mLayoutSharedProd, mCategorylist1;
    private ImageView mImageViewOffer1, mImageViewOffer2, mImageViewOffer3, mImageViewOffer4, mImageViewOffer5, mImageViewOffer6, mImageViewOffer7, mImageViewOffer8, mImageViewClose;
    private TextView mImageViewOfferText1, mImageViewOfferText2, mImageViewOfferText3, mImageViewOfferText4, mImageViewOfferText5, mImageViewOfferText6, mImageViewOfferText7, mImageViewOfferText8;
    private TextView mTextViewCity, mTextViewStoreName;
    private LinearLayout mlinearLayoutCity;
    private ListView cat_listview;
    private LinearLayout mPriceFilter, mCategoryFilter;
    private Button mButtonReset, mButtonApply;
    private Category_DataArray category_dataArray;
    private Category_Data category_data;
    private GridView listviewtest;
    private BottomNavigationView navigation;
    private CategoryGridAdapter categoryAdapter1;
    /**
     * Server's product count as text; the list compares it with the loaded count to decide whether
     * the load-more row stays visible.
     */
    private String total;
    /**
     * Labels of the checked price boxes, rebuilt on each apply.
     */
    private ArrayList<String> selectedSizeList;
    /**
     * Set when an image or price share begins and cleared when the description share is confirmed;
     * while it is true, onResume opens the margin popup.
     */
    private boolean startShare;
    private TextView mtextViewWalletAmt;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ExpandableListView expListView;
    private String catName1, catName2, catName3, catName4, catName5, catName6, catName7, catName8;
    /**
     * rootUrl is the endpoint of every RestAdapter built in this class. custEmail holds the stored
     * user's email for the wallet lookup.
     */
    private String rootUrl = Constants.BASE_URL, custEmail;
    private boolean isInternetPresent = false;
    private SharedPreferences mPref;
    /**
     * Category path value for the catalogue and load-more requests, "0" here.
     */
    private String category = "0";
    /**
     * Picasso holds a Target only weakly, so each target made in shareCatalogue is added here to
     * keep it alive until its bitmap arrives or fails.
     */
    final List<Target> targets = new ArrayList<>();
    /**
     * Stored image URIs indexed by detail position, written by the Picasso callbacks in
     * shareCatalogue.
     */
    private Uri[] imageUris;
    /**
     * Request code that onRequestPermissionsResult switches on.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    /**
     * Request code sent with the storage and camera permission request.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private String[] imagePaths;
    /**
     * Slider auto-advance timer. It is started once the slider images load and cancelled in
     * onDestroy.
     */
    private Timer timer;

    /**
     * Handles taps on the bottom navigation view. Returning true marks the tapped item as
     * selected; returning false, for any id not listed, leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                // Home is this screen, so only the title changes.
                case R.id.nav_collections:
                    toolbar.setTitle("Home");
                    return true;
                case R.id.nav_view_all:
                    // The screen change is posted 400 ms later on this thread's looper, so this
                    // method returns true and the item is marked before the new activity opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(NavigationActivity.this, ViewAllProdActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        }
                    }, 400);
                    return true;

                case R.id.nav_history:
                    toolbar.setTitle("Your Orders");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(NavigationActivity.this, HistoryActivity.class);
                            // With CLEAR_TOP, an existing HistoryActivity in the task has the
                            // activities above it removed instead of a second copy being stacked.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        }
                    }, 400);
                    return true;

                case R.id.nav_logout:
                    // A stored user decides the target. With none, the tap leads to OTPActivity
                    // marked as a logout with EXIT set; with one, it opens the account screen.
                    if (PrefUtils.getUser(NavigationActivity.this) == null) {
                        Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "logout");
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent(NavigationActivity.this, MyAccountActivity.class);
                        startActivity(intent1);
                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Call order matters here. toolbar is bound first because UIReferences looks up the cart
     * button inside it. UIReferences must run before UIListeners attaches handlers to the views it
     * finds, and it also sets mPref and the loading dialog that the requests below use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchToolbar = (LinearLayout) findViewById(R.id.searchToolbar);
        startShare = false;
        setSupportActionBar(toolbar);
        // The request is asynchronous and nothing waits for it; the screen loads the same way
        // whether or not the user grants it.
        checkAndRequestPermissions();
        UIReferences();
        // from is null when the activity is started without the extra, as the drawer's home item
        // does.
        from = getIntent().getStringExtra("from");
        UIListeners();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        connectionDetector = new ConnectionDetector(NavigationActivity.this);
        // Only the category request depends on this check. The slider, wallet and filter-tree
        // requests below are sent either way and report through their own callbacks.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            // getCat_List1 goes on to call getCatalogueList, so the product list is first filled
            // only after the category response arrives.
            getCat_List1();
        } else {
            connectionDetector.showAlertDialog(NavigationActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);
        }
        // Shows the cart count in the toolbar badge; onResume runs this again whenever the screen
        // comes back.
        tool();
        loadSlidingImages();

        fetchUserWalletAmount();

        if (from != null) {
            // Arriving with from "refer" as a logged-in user opens the share chooser at once.
            // userID is set first because ReferFriend puts it into the referral link.
            if (from.equalsIgnoreCase("refer")) {
                User user = PrefUtils.getUser(NavigationActivity.this);
                if (PrefUtils.getUser(NavigationActivity.this) != null) {
                    userID = user.getUser().get(0).getUser_id();
                    ReferFriend();
                }
            }
        }

        // getPCatList and getCat_List1 both show and dismiss the same loading dialog, so whichever
        // returns first hides it while the other may still be running.
        getPCatList();

        // Builds the four price checkboxes locally; no request is made.
        getFilterPrice();

    }

    /**
     * Delegates straight to loadImageRestService, which fetches the slider URLs and starts the
     * timer.
     */
    private void loadSlidingImages() {
        loadImageRestService();
    }

    /**
     * Collects the permissions not yet granted and asks for them in one system dialog under
     * MY_CAMERA_REQUEST_CODE. It returns false when a request was made and true when nothing was
     * missing. For example, with camera granted and read storage denied, only the read-storage
     * permission is requested.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCamera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int permissionStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // requestPermissions is asynchronous; the user's answer arrives later through
        // onRequestPermissionsResult, not through this return value.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]), MY_CAMERA_REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * Passes the result on to the superclass. The only case handled has empty branches, so no
     * outcome changes this screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCOUNTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                break;
        }
    }

    /**
     * Fetches the slider image URLs with key "start", builds the slider from the non-empty ones,
     * links the dot indicator to it and starts the auto-advance timer. A bad status or body shows
     * a toast, and a transport error is ignored.
     */
    private void loadImageRestService() {
        // creating a RestAdapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "start";
        api.LoadSlidingImages(key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        // The body is cast to TypedByteArray and turned into a string with the
                        // platform's default charset, then parsed by hand as JSON.
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        // A body that is not JSON leaves jObj null, which the check below turns
                        // into the error toast.
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The slider is built only for a non-empty body whose status is the string
                        // "1".
                        if (!response_string.equalsIgnoreCase("") && jObj != null && status != null && status.equals("1")) {
                            try {
                                // getString throws if any of the six keys is absent, and the catch
                                // below then skips the whole slider, not just that image.
                                String android_slider_1 = jObj.getString("android_slider_1");
                                String android_slider_2 = jObj.getString("android_slider_2");
                                String android_slider_3 = jObj.getString("android_slider_3");
                                String android_slider_4 = jObj.getString("android_slider_4");
                                String android_slider_5 = jObj.getString("android_slider_5");
                                String android_slider_6 = jObj.getString("android_slider_6");
                                // Blank URLs are left out, so the pager has only as many pages as
                                // real images; slides 1 to 3 set and 4 to 6 empty give a
                                // three-page slider.
                                sliderlist = new ArrayList<String>();
                                if (android_slider_1 != null && !android_slider_1.equals("")) {
                                    sliderlist.add(android_slider_1);
                                }
                                if (android_slider_2 != null && !android_slider_2.equals("")) {
                                    sliderlist.add(android_slider_2);
                                }
                                if (android_slider_3 != null && !android_slider_3.equals("")) {
                                    sliderlist.add(android_slider_3);
                                }
                                if (android_slider_4 != null && !android_slider_4.equals("")) {
                                    sliderlist.add(android_slider_4);
                                }
                                if (android_slider_5 != null && !android_slider_5.equals("")) {
                                    sliderlist.add(android_slider_5);
                                }
                                if (android_slider_6 != null && !android_slider_6.equals("")) {
                                    sliderlist.add(android_slider_6);
                                }
                                // The slider adapter is given the application context, not this
                                // activity.
                                viewPager.setAdapter(new SliderAdapterFromWeb(NavigationActivity.this.getApplicationContext(), sliderlist));
                                // The true flag keeps the dots in step if the adapter's data
                                // changes.
                                indicator.setupWithViewPager(viewPager, true);

                                // The first advance comes 4 s after the images load and then one
                                // every 6 s. The ticks run on the Timer's own thread, which is why
                                // SliderTimer moves its work to the UI thread.
                                timer = new Timer();
                                timer.scheduleAtFixedRate(new NavigationActivity.SliderTimer(), 4000, 6000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                    }
                });
    }

    /**
     * Opens a chat link for a fixed phone number through ACTION_VIEW; being an https URL, it can
     * be taken by any app that handles such links.
     */
    public void chatWhatsApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String url = "https://api.whatsapp.com/send?phone=" + "910000000000";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Fetches the user's wallet balance, shows it as "Rs. " plus the amount and stores it as a
     * float under "prefwalletamt". A saved phone number under "prefphoneno" is used first and the
     * stored email otherwise. With no stored user, or with neither value, no request is sent.
     */
    private void fetchUserWalletAmount() {
        // creating a RestAdapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "start";

        // The stored user's list must be non-empty before its first entry is read.
        if (PrefUtils.getUser(NavigationActivity.this) != null &&
                PrefUtils.getUser(NavigationActivity.this).getUser().size() > 0) {
            custEmail = PrefUtils.getUser(NavigationActivity.this).getUser().get(0).getEmail_id();

            // mPref is set in UIReferences, which onCreate runs before this method.
            String mobNo = mPref.getString("prefphoneno","");

            if(mobNo!=null && !mobNo.equalsIgnoreCase("")){
                api.FetchWalletAmountByPhone(key,mobNo,new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Worked example: a body with status "1" and wallet_amount "125.50" sets
                        // the label to "Rs. 125.50" and stores 125.5f.
                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {
                            try {
                                String walletAmount = jObj.getString("wallet_amount");
                                float walletAmount_f = Float.parseFloat(walletAmount);
                                mtextViewWalletAmt.setText("Rs. " + walletAmount);

                                mPref.edit().putFloat("prefwalletamt", walletAmount_f).apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                    }
                });
            }else{
                // Without a phone number, the email lookup needs a non-empty email; an empty one
                // sends nothing.
                if (custEmail != null && !custEmail.equalsIgnoreCase("")) {
                    api.FetchWalletAmount(key, custEmail, new Callback<Response>() {
                        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void success(Response s, Response response) {
                            String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(response_string);
                                status = jObj.getString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {
                                try {
                                    String walletAmount = jObj.getString("wallet_amount");
                                    float walletAmount_f = Float.parseFloat(walletAmount);
                                    mPref.edit().putFloat("prefwalletamt", walletAmount_f).apply();
                                    mtextViewWalletAmt.setText("Rs. " + walletAmount);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            retrofitError.toString();
                        }
                    });
                }
            }
        }
    }

    /**
     * Binds the views used across the activity and sets up state that later steps read: the
     * preferences, two non-cancelable progress dialogs, the lists' layout managers, and the stored
     * category id reset to "0".
     */
    private void UIReferences() {
        // Keeps the soft keyboard hidden when the screen opens, even though a search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        loading = new ProgressDialog(NavigationActivity.this, R.style.MyTheme);
        loading.setCancelable(false);
        loadingNewArr = new ProgressDialog(NavigationActivity.this, R.style.MyTheme);
        loadingNewArr.setCancelable(false);
        // Storing "0" and reading it back makes Cat_Id "0" on every creation of this screen.
        PrefUtils.setCat_ID("0", NavigationActivity.this);
        Cat_Id = PrefUtils.geteCat_ID(NavigationActivity.this);
        drawer = findViewById(R.id.drawer_layout);
        home = findViewById(R.id.home);
        share = findViewById(R.id.share);
        contact_us = findViewById(R.id.contact_us);
        logout = findViewById(R.id.logout);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        loginLogout = findViewById(R.id.loginLogout);
        order_history = findViewById(R.id.order_history);
        // The cart button lives inside the toolbar, so toolbar must already be bound when this
        // runs.
        cart_activity = toolbar.findViewById(R.id.cart_activity);
        //Bottom toolbar
        toolbarBottom = findViewById(R.id.toolbarBottom);
        homeBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_collections);
        viewallBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_view_all);
        historyBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_history);
        logoutBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_logout);
        helpBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_help);

        // get icon of bottom bar
        homeicon = (ImageView) toolbarBottom.findViewById(R.id.homeicon);
        viewallicon = (ImageView) toolbarBottom.findViewById(R.id.viewallicon);
        historyicon = (ImageView) toolbarBottom.findViewById(R.id.historyicon);
        helpicon = (ImageView) toolbarBottom.findViewById(R.id.helpicon);
        usericon = (ImageView) toolbarBottom.findViewById(R.id.usericon);

        // set color of home icon
        homeicon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));
        editTextSearch = findViewById(R.id.editTextSearch);
        link = findViewById(R.id.link);
        desc = findViewById(R.id.desc);
        mRelativeLayoutSlider = findViewById(R.id.relativeLayoutSlider);
        viewPager = (ViewPager) findViewById(R.id.viewPagerSlider);
        indicator = (TabLayout) findViewById(R.id.indicator);
        color = new ArrayList<>();
        color.add(R.drawable.offer1);
        color.add(R.drawable.offer2);
        color.add(R.drawable.offer3);
        color.add(R.drawable.offer4);
        color.add(R.drawable.offer5);

        mButtonSearch = (ImageView) findViewById(R.id.buttonSearch);
        mImageViewOffer1 = (ImageView) findViewById(R.id.imageViewOffer1);
        mImageViewOffer2 = (ImageView) findViewById(R.id.imageViewOffer2);
        mImageViewOffer3 = (ImageView) findViewById(R.id.imageViewOffer3);
        mImageViewOffer4 = (ImageView) findViewById(R.id.imageViewOffer4);
        mImageViewOffer5 = (ImageView) findViewById(R.id.imageViewOffer5);
        mImageViewOffer6 = (ImageView) findViewById(R.id.imageViewOffer6);
        mImageViewOffer7 = (ImageView) findViewById(R.id.imageViewOffer7);
        mImageViewOffer8 = (ImageView) findViewById(R.id.imageViewOffer8);
        mImageViewOfferText1 = (TextView) findViewById(R.id.imageViewOfferText1);
        mImageViewOfferText2 = (TextView) findViewById(R.id.imageViewOfferText2);
        mImageViewOfferText3 = (TextView) findViewById(R.id.imageViewOfferText3);
        mImageViewOfferText4 = (TextView) findViewById(R.id.imageViewOfferText4);
        mImageViewOfferText5 = (TextView) findViewById(R.id.imageViewOfferText5);
        mImageViewOfferText6 = (TextView) findViewById(R.id.imageViewOfferText6);
        mImageViewOfferText7 = (TextView) findViewById(R.id.imageViewOfferText7);
        mImageViewOfferText8 = (TextView) findViewById(R.id.imageViewOfferText8);
        mLinearLayoutCategory = (LinearLayout) findViewById(R.id.listofcat);
        mtextViewWalletAmt = findViewById(R.id.textViewWalletAmt);
        wallet = findViewById(R.id.wallet);

        myAccount = findViewById(R.id.myaccount);
        policy = findViewById(R.id.policy);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewProducts);
        // The product recycler is laid out as a two-column grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // After the listener is set, the bar's layout params are cast to
        // CoordinatorLayout.LayoutParams to attach BottomNavigationBehavior; that cast needs the
        // bar's parent to be a CoordinatorLayout, or it throws ClassCastException.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        ((CoordinatorLayout.LayoutParams) navigation.getLayoutParams()).setBehavior(new BottomNavigationBehavior());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        gridView1 = findViewById(R.id.expandable_listview);
        loadmore = findViewById(R.id.loadmore);
        // The round category strip scrolls horizontally from left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewCat = findViewById(R.id.recyclerViewCat);
        mRecyclerViewCat.setLayoutManager(layoutManager);
        mLinearLayoutCategory = (LinearLayout) findViewById(R.id.listofcat);
        mLayoutSharedProd = (LinearLayout) findViewById(R.id.sharedProd);
        mButtonSearch = (ImageView) findViewById(R.id.buttonSearch);
        mypayments = (LinearLayout) findViewById(R.id.mypayments);
        listviewtest = findViewById(R.id.listviewtest);
        // The category grid shows two columns.
        listviewtest.setNumColumns(2);


        //filter
        imageView = findViewById(R.id.imageView);
        mRelativeLayoutFilter = findViewById(R.id.relativeLayoutFilter);
        mLayoutHiddenPanel = findViewById(R.id.hidden_panel);
        mCategorylist = findViewById(R.id.categorylist);
        mPriceList = findViewById(R.id.pricelist);
        mImageViewClose = findViewById(R.id.close);
        mButtonApply = findViewById(R.id.buttonSet);
        mButtonReset = findViewById(R.id.buttonReset);
        mCategoryFilter = findViewById(R.id.categoryFilter);
        mPriceFilter = findViewById(R.id.priceFilter);
        // The filter opens with the category tab white and the price tab gray, the same colors the
        // category tab's click handler sets.
        mPriceFilter.setBackgroundResource(R.color.light_gray1);
        mCategoryFilter.setBackgroundResource(R.color.white);
        expListView = findViewById(R.id.lvExp);

    }

    /**
     * Attaches the click and refresh handlers for the views found by UIReferences, so it must run
     * after that method.
     */
    private void UIListeners() {

        // Resets the stored category to "0" and starts this activity again with no flags and no
        // extras. The new copy loads everything from scratch and sees from as null.
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrefUtils.setCat_ID("0", NavigationActivity.this);
                Intent mainIntent = new Intent(NavigationActivity.this,
                        NavigationActivity.class);
                NavigationActivity.this.startActivity(mainIntent);
            }
        });

        // A logged-in user shares the referral link straight away. Otherwise the OTP screen opens
        // with from "refer", and this screen finishes.
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PrefUtils.getUser(NavigationActivity.this) != null) {
                    ReferFriend();
                } else {
                    Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                    intent.putExtra("from", "refer");
                    startActivity(intent);
                    finish();
                }
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                chatWhatsApp();
            }
        });

        // Google sign-out is requested first on every tap. The label then decides the path:
        // "Login", in any case, goes straight to the OTP screen.
        logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                signOut();
                if (loginLogout.getText().toString().equalsIgnoreCase("login")) {
                    Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "logout");
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                } else {
                    if (PrefUtils.getUser(NavigationActivity.this) != null) {

                        // A stored user must confirm. Yes clears the login flag, the stored user,
                        // the saved phone number and the saved wallet amount, then opens the OTP
                        // screen as a logout.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NavigationActivity.this);
                        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                        alertDialogBuilder
                                .setMessage("Are you sure you want to Logout this application?")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                PrefUtils.setlogin("", NavigationActivity.this);
                                                PrefUtils.clearUser(NavigationActivity.this);
                                                mPref.edit().putString("prefphoneno","").apply();
                                                mPref.edit().putFloat("prefwalletamt",0).apply();
                                                Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("from", "logout");
                                                intent.putExtra("EXIT", true);
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // When the label says Logout but no user is stored, the login flag and
                        // user are cleared without asking; the phone number and wallet amount are
                        // not touched on this path.
                        PrefUtils.setlogin("", NavigationActivity.this);
                        PrefUtils.clearUser(NavigationActivity.this);
                        Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from", "logout");
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // The cart opens only when the cart list stored for userID has at least one item, and this
        // screen then finishes. A missing or empty cart shows the custom toast instead.
        cart_activity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PrefUtils.getCartList(NavigationActivity.this, userID) != null &&
                        PrefUtils.getCartList(NavigationActivity.this, userID).getCartListArrayList().size() != 0) {
                    Intent intent = new Intent(NavigationActivity.this, CartActivity.class);
                    intent.putExtra("from", Constants.ACTIVITY_NAVIGATION);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast("Your Shopping Cart is empty");
                }
            }
        });

        order_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, HistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        link.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openLink();
            }
        });

        // The search icon and the search box both open the search screen and finish this one.
        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, SearchProdActivity.class);
                startActivity(intent);
                finish();
            }
        });

        editTextSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, SearchProdActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mLinearLayoutCategory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, CategoryActivity.class);
                startActivity(intent);
            }
        });

        myAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, AccSettingsActivity.class);
                startActivity(intent);
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, PolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The refresh spinner is stopped at once and nothing is reloaded.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        mLayoutSharedProd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, SharedHistoryActivity.class);
                startActivity(intent);
            }
        });

        mypayments.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, MyPaymentsActivity.class);
                startActivity(intent);
            }
        });


        // clicks show bottombar icons .............................................

        homeBottom.setOnClickListener(new View.OnClickListener() {
            // Only the home and view-all icons change color; the others keep their current tint.
            public void onClick(View v) {
                homeicon.setColorFilter(ContextCompat.getColor(NavigationActivity.this, R.color.colorAccent));
                viewallicon.setColorFilter(ContextCompat.getColor(NavigationActivity.this, R.color.black));
            }
        });

        // The view-all screen opens 400 ms after the tap, and overridePendingTransition(0, 0)
        // turns off the change animation.
        viewallBottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(NavigationActivity.this, ViewAllProdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }, 400);
            }
        });

        historyBottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(NavigationActivity.this, HistoryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        overridePendingTransition(0, 0);
                    }
                }, 400);

            }
        });

        // Mirrors the bottom navigation's account item, except that a logged-in user lands on the
        // account settings screen here.
        logoutBottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PrefUtils.getUser(NavigationActivity.this) == null) {
                    Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "logout");
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent(NavigationActivity.this, AccSettingsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        helpBottom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(NavigationActivity.this, HelpActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }, 400);
            }
        });


//filter
        mRelativeLayoutFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mLayoutHiddenPanel.setVisibility(View.VISIBLE);
            }
        });


        // Closes the panel, reloads the unfiltered catalogue and rebuilds the price boxes, which
        // leaves all four unchecked.
        mButtonReset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mLayoutHiddenPanel.setVisibility(View.GONE);
                getCatalogueList();
                getFilterPrice();
            }
        });

        // Category tab: it turns white, the price tab turns gray, and the category tree is shown
        // in place of the price boxes.
        mCategoryFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPriceFilter.setBackgroundResource(R.color.light_gray1);
                mCategoryFilter.setBackgroundResource(R.color.white);
                mCategorylist.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.VISIBLE);
                mPriceList.setVisibility(View.GONE);
            }
        });

        // Price tab: the reverse of the category tab, showing only the price boxes.
        mPriceFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPriceFilter.setBackgroundResource(R.color.white);
                mCategoryFilter.setBackgroundResource(R.color.light_gray1);
                mCategorylist.setVisibility(View.GONE);
                expListView.setVisibility(View.GONE);
                mPriceList.setVisibility(View.VISIBLE);
            }
        });

        // Plays the slide animation on the panel and hides it.
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Animation slide = null;
                slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                ViewGroup vg = (ViewGroup) findViewById(R.id.hidden_panel);
                vg.startAnimation(slide);
                vg.setVisibility(View.GONE);
            }
        });

        // Collects the checked categories and price ranges into two JSON arrays and asks for a
        // filtered list only when at least one of them is non-empty. With nothing checked, the
        // panel just closes and the list stays as it was.
        mButtonApply.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Animation slide = null;
                slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                ViewGroup vg = (ViewGroup) findViewById(R.id.hidden_panel);
                vg.startAnimation(slide);
                vg.setVisibility(View.GONE);

                pCatList = new ArrayList<String>();
                jsonArrayPCat = new JSONArray();
                objPcat = new JSONObject();
                objPrice = new JSONObject();

                // The total of checked children across all groups sets how many names are read
                // below. With no adapter yet, the total stays 0 and the name loop does nothing.
                int count = 0;
                for (int i = 0; listAdapter != null && i < listAdapter.getGroupCount(); i++) {
                    count += listAdapter.getNumberOfCheckedItemsInGroup(i);
                }
                for (int i = 0; i < count; i++) {
                    objPcat = new JSONObject();
                    // Worked example: two checked children give a count of 2 and an array of two
                    // objects, each holding one name under "catfilter".
                    String name = listAdapter.getSelectedCheckboxTextList(i);
                    Log.i("count:", "" + name);
                    try {
                        objPcat.put("catfilter", "" + name);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonArrayPCat.put(objPcat);
                }
                Log.i("jsonArray:", "" + jsonArrayPCat);

                selectedSizeList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray();
                // Each checked price box adds one object, and its label must match one set in
                // getFilterPrice, ignoring case. For example, "Rs.241 - Rs.391" becomes
                // {"price":"241-391"} and "Rs.651 & Above" becomes "651-100000".
                int columnCount = mPriceList.getChildCount();
                for (int i = 0; i < columnCount; i++) {
                    View columnView = mPriceList.getChildAt(i);
                    objPrice = new JSONObject();
                    if (columnView instanceof CheckBox) {
                        CheckBox cb = (CheckBox) columnView;
                        if (cb.isChecked()) {
                            selectedSizeList.add(cb.getText().toString());

                            try {
                                if (cb.getText().toString().equalsIgnoreCase("Rs.0 - Rs.241")) {
                                    objPrice.put("price", "0-241");
                                }
                                if (cb.getText().toString().equalsIgnoreCase("Rs.241 - Rs.391")) {
                                    objPrice.put("price", "241-391");
                                }
                                if (cb.getText().toString().equalsIgnoreCase("Rs.391 - Rs.651")) {
                                    objPrice.put("price", "391-651");
                                }
                                if (cb.getText().toString().equalsIgnoreCase("Rs.651 & Above")) {
                                    objPrice.put("price", "651-100000");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A checked box whose label matches none of the four texts still adds
                            // an object here, with no price key.
                            jsonArray.put(objPrice);
                        }
                    }
                }
                Log.i("jsonArray:", "" + jsonArray);
                if ((jsonArrayPCat != null && jsonArrayPCat.length() > 0) || jsonArray.length() > 0) {
                    getFilteredList(jsonArrayPCat, jsonArray);
                }
            }
        });

        // ListView on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Returning false leaves a child tap to the list's default handling.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        // ListView Group expanded listener
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // The expand and collapse listeners take no action.
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // ListView Group collapsed listener
        expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        // ListView on group click listener
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false lets the list expand or collapse the tapped group itself.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return false;
            }
        });
    }

    /**
     * Rebuilds the price list as exactly four checkboxes. Old boxes are removed first, so repeated
     * calls neither duplicate them nor keep their checks. The labels are the keys the apply
     * handler maps to price ranges.
     */
    private void getFilterPrice() {

        mPriceList.removeAllViews();
        for (int i = 0; i < 4; i++) {

            // Each box is styled through a theme wrapper around the application context.
            CheckBox myCheckBox = new CheckBox(new ContextThemeWrapper(getApplicationContext(),
                    R.style.checkBoxStyle));

            if (i == 0) {
                myCheckBox.setText("Rs.0 - Rs.241");
            }
            if (i == 1) {
                myCheckBox.setText("Rs.241 - Rs.391");
            }
            if (i == 2) {
                myCheckBox.setText("Rs.391 - Rs.651");
            }
            if (i == 3) {
                myCheckBox.setText("Rs.651 & Above");
            }


            myCheckBox.setTextColor(getResources().getColor(R.color.black));
            myCheckBox.setTextSize(16);
            myCheckBox.setTextAppearance(getApplicationContext(), R.style.checkBoxStyle);
            // The font is loaded from the app's assets once per box, and createFromAsset throws if
            // the file is missing.
            myCheckBox.setTypeface(Typeface.createFromAsset(getAssets(), "MavenPro-Regular.ttf"));
            mPriceList.addView(myCheckBox);
        }
    }

    /**
     * Fetches the category tree and turns it into the filter's expandable list. Worked example:
     * parents A with children a1 and a2, and B with child b1, give headers [A, B], the map A to
     * [a1, a2] and B to [b1], and the flat list [a1, a2, b1].
     */
    private void getPCatList() {
        listDataHeader = new ArrayList<String>();
        listDataChild1 = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "go";
        try {
            // show() is wrapped because it can throw once the window is gone; the error is ignored
            // and the request still goes out.
            loading.show();
        } catch (Exception e) {
        }
        api.Get_catlist1(key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        try {
                            JSONObject obj_temp = new JSONObject(response_string);
                            // ship_val is read here as well; if it is missing, the catch runs
                            // after status has already been set.
                            status = obj_temp.getString("status");
                            shipVal = obj_temp.getString("ship_val");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {

                            mCategorylist.removeAllViews();
                            // Gson maps the same body onto Category_DataArray.
                            Category_DataArray category_dataArray = new GsonBuilder().create().fromJson(response_string, Category_DataArray.class);
                            if (category_dataArray != null && category_dataArray.getCategoryArrayList() != null &&
                                    category_dataArray.getCategoryArrayList().size() > 0) {

                                for (int i = 0; i < category_dataArray.getCategoryArrayList().size(); i++) {
                                    if (category_dataArray.getCategoryArrayList().get(i) != null) {

                                        listDataHeader.add(category_dataArray.getCategoryArrayList().get(i).getPcat());
                                        List<String> pCat1List = new ArrayList<String>();
                                        testChildData = new String[category_dataArray.getCategoryArrayList().get(i).getSubCategoryArrayList().size()];
                                        for (int j = 0; j < category_dataArray.getCategoryArrayList().get(i).getSubCategoryArrayList().size(); j++) {
                                            pCat1List.add(category_dataArray.getCategoryArrayList().get(i).getSubCategoryArrayList().get(j).getPcat11());
                                            listDataChild1.add(category_dataArray.getCategoryArrayList().get(i).getSubCategoryArrayList().get(j).getPcat11());
                                        }
                                        // Each header is paired with its children through
                                        // listDataHeader.get(i).
                                        listDataChild.put(listDataHeader.get(i), pCat1List); // Header, Child data
                                    }
                                }
                                // A new adapter is built and bound on every successful response.
                                listAdapter = new ExpandableListAdapter(NavigationActivity.this, listDataHeader, listDataChild, listDataChild1);
                                // setting list adapter
                                expListView.setAdapter(listAdapter);

                            }

                            loading.dismiss();
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                        loading.dismiss();
                    }
                });

    }


    /**
     * Back first closes an open drawer. Otherwise it asks before leaving, and Yes ends the whole
     * app rather than just this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setTitle("Leave application?");

            alertDialogBuilder.setMessage("Are you sure you want to leave the application?");

            alertDialogBuilder.setIcon(R.mipmap.ic_launcher);

            alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                    // On API 16 and up, finishAffinity closes this activity and those below it in
                    // the task. The process is then killed, so nothing after killProcess runs.
                    if (Build.VERSION.SDK_INT >= 16)
                        finishAffinity();
                    else
                        ActivityCompat.finishAffinity((Activity) getBaseContext());
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }
            });

            alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int id) {
                    arg0.cancel();
                }
            });

            // Showing Alert Message
            alertDialogBuilder.show();

        }
    }

    /**
     * Returning true shows the options menu without inflating any items into it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The item id is read, but the superclass does all the handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Any drawer item only closes the drawer; its id is not used.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shares a store link as plain text through the system chooser, adding referral data when a
     * code is saved under "prefowncode". Worked example: userID "42" and code "AB12" give the
     * referrer value "42_AB12". With no code, the plain store link is sent.
     */
    private void ReferFriend() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String refcode = mPref.getString("prefowncode","");

        // userID is set by onResume or by the refer path and is inserted as is.
        if(refcode!=null && !refcode.equalsIgnoreCase("")){
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=com.example.resell&referrer=" + userID +"_"+refcode);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi ! I thought you would be interested in this. \n" +
                    "https://play.google.com/store/apps/details?id=com.example.resell&referrer="
                    + userID +"_"+refcode);
        } else {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=braralin.com");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi ! I thought you would be interested in this. \n" +
                    "https://play.google.com/store/apps/details?id=braralin.com");

        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
    }

    /**
     * Opens a store page through the market scheme and falls back to the web page when no app
     * handles that scheme.
     */
    private void openLink() {
        String url = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.market")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.market")));
        }
    }

    /**
     * Shows a short custom toast with the launcher icon and the given text, centered vertically.
     */
    protected void CustomToast(String message) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Sets the cart badge to the number of items stored for userID, so three stored items show
     * "3"; "0" is shown when no cart list is stored.
     */
    public void tool() {
        CartListArray list = PrefUtils.getCartList(NavigationActivity.this, userID);
        if (PrefUtils.getCartList(NavigationActivity.this, userID) != null) {
            count = toolbar.findViewById(R.id.count);
            count.setText("" + list.getCartListArrayList().size());
        } else {
            count = toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }

    /**
     * System.gc only asks the runtime to collect garbage; it does not force a collection.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * A fresh sign-in client asking for the email scope is built and connected on every start, so
     * signOut has a client by the time a tap can reach it.
     */
    @Override
    protected void onStart() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
        super.onStart();
    }


    //SIGN OUT THE USER
    public void signOut() {
        // Sign-out runs asynchronously with an empty callback, and the caller goes on without
        // waiting for it.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Loads the products of the category in Cat_Id, saves them through PrefUtils and shows them
     * with showProductInView. A tap stores the product id and opens the detail screen.
     */
    private void getProduct_List() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "go";
        try {
            loading.show();
        } catch (Exception e) {
        }
        api.Get_prolist(Cat_Id, key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                            total = jObj.getString("total");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {

                            product_data = (new GsonBuilder()).create().fromJson(response_string, Product_Data.class);
                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);
                            showProductInView();
                            // The handler reads product_data at tap time, so the position indexes
                            // whichever list is current then.
                            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    Intent intent = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                                    PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Needs product_data to be set; the list adapter is built in mode 3 over its products.
     */
    private void showProductInView() {

        customGridViewAdapter = new CustomGridViewAdapter(NavigationActivity.this, product_data.getProduct(), 3);
        gridView1.setAdapter(customGridViewAdapter);
        gridView1.setFocusable(false);
        int index = gridView1.getFirstVisiblePosition();

    }

    /**
     * Loads the next catalogue page after the product id in from1, appends it to product_data, and
     * shows the load-more row only while the loaded count differs from total. Worked example:
     * total "45" with 20 loaded plus a page of 20 gives 40, so the row stays. A later page
     * reaching 45 hides it.
     */
    private void getProduct_List2(String from1) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "go";
        try {
            loading.show();
        } catch (Exception e) {
        }

        api.Get_prolist_load(category, cat1,cat2,"",from1, key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                            total = jObj.getString("total");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {
                            product_data2 = (new GsonBuilder()).create().fromJson(response_string, Product_Data1.class);
                            // The page is appended to the existing list, so product_data must
                            // already have been loaded by getCatalogueList.
                            product_data.getProduct().addAll(product_data2.getProduct());

                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);
                            // The counts are compared as text, so total must be a plain integer
                            // string such as "45" for the row to hide.
                            if(total.equalsIgnoreCase(""+product_data.getProduct().size())){
                                loadmore.setVisibility(View.GONE);
                            } else {
                                loadmore.setVisibility(View.VISIBLE);
                            }

                            // The list adapter is told to redraw with the longer list.
                            adapterViewAndroid1.notifyDataSetChanged();
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads the featured products with key "start", saves them, and shows them in mode 1 when at
     * least one arrives. A tap opens the detail screen for that product.
     */
    private void getProduct_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "start";
        try {
            loading.show();
        } catch (Exception e) {
        }
        api.FeaturedProducts(key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {

                        // The whole response body is logged before it is parsed.
                        Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                            Log.e("Response", "" + status);
                            total = jObj.getString("total");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {
                            product_data = (new GsonBuilder()).create().fromJson(response_string, Product_Data.class);
                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                            if (product_data != null && product_data.getProduct().size() > 0) {

                                customGridViewAdapter = new CustomGridViewAdapter(NavigationActivity.this, product_data.getProduct(), 1);
                                gridView1.setAdapter(customGridViewAdapter);

                                gridView1.setFocusable(false);


                                gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Log.i("savepos: ", "" + position);
                                        Intent intent = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                                        PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error", "" + retrofitError.toString());
                        loading.dismiss();

                    }
                });
    }

    /**
     * Loads the first catalogue page for category, cat1 and cat2, saves it, binds it to the list
     * and wires taps and the load-more row. It runs after the category request and again when the
     * filter is reset.
     */
    private void getCatalogueList() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "go";
        try {
            loading.show();
        } catch (Exception e) {
        }
        api.Get_prolist1(category,  cat1,cat2,"", key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {

                        Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                            Log.e("Response", "" + status);
                            total = jObj.getString("total");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {
                            product_data = (new GsonBuilder()).create().fromJson(response_string, Product_Data.class);
                            PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                            adapterViewAndroid1 = new CustomGridViewAdapter(NavigationActivity.this, product_data.getProduct(), 1);
                            gridView1.setAdapter(adapterViewAndroid1);
                            gridView1.setFocusable(false);
                            gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // A tap saves both the product's unique code and its id, then
                                    // opens ProductListActivity with an int "from" extra of 0.
                                    PrefUtils.setUniquePro_ID(product_data.getProduct().get(position).getProductUCode(), NavigationActivity.this);
                                    Intent intent = new Intent(NavigationActivity.this, ProductListActivity.class);
                                    PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                    intent.putExtra("from", 0);
                                    startActivity(intent);
                                }
                            });

                            loadmore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The last loaded product's id marks where the next page
                                    // starts; with 20 products, the id at index 19 is sent.
                                    int latId = product_data.getProduct().size() - 1;
                                    id = product_data.getProduct().get(latId).getProduct_id();
                                    Log.e("latId", id);
                                    getProduct_List2(id);
                                }
                            });
                            String loadText = total + " " + product_data.getProduct().size();

                            // The load-more row follows the same text comparison of total with the
                            // loaded count.
                            if(total.equalsIgnoreCase(""+product_data.getProduct().size())){
                                loadmore.setVisibility(View.GONE);
                            } else {
                                loadmore.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error", "" + retrofitError.toString());
                        loading.dismiss();

                    }
                });
    }

    /**
     * Sends the checked category names and price ranges with key "start". On status "1" it
     * replaces the list with the matches and hides the load-more row, so filtered results are not
     * paged.
     */
    private void getFilteredList(JSONArray jsonArrayPCat, JSONArray jsonArray) {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();

        try {
            loading.show();
        } catch (Exception e) {
        }

        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "start";
        Log.i("jsonArray1:", "" + jsonArrayPCat + " " + jsonArray);
        api.getFilteredData(key, jsonArrayPCat, jsonArray,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));

                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                            // message is shown as the toast when the status is not "1".
                            message = jObj.getString("message");
                            Log.e("Response", "" + status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {
                            product_data = (new GsonBuilder()).create().fromJson(response_string, Product_Data.class);

                            loadmore.setVisibility(View.GONE);
                            // An empty match list leaves the previous list in place with no
                            // message; only a missing product list shows "No Products found".
                            if (product_data != null) {
                                if (product_data.getProduct().size() > 0) {

                                    PrefUtils.setProduct_Data(product_data, NavigationActivity.this);

                                    adapterViewAndroid1 = new CustomGridViewAdapter(NavigationActivity.this, product_data.getProduct(), 1);
                                    gridView1.setAdapter(adapterViewAndroid1);

                                    gridView1.setFocusable(false);

                                    gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            PrefUtils.setUniquePro_ID(product_data.getProduct().get(position).getProductUCode(), NavigationActivity.this);

                                            Intent intent = new Intent(NavigationActivity.this, ProductListActivity.class);
                                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), NavigationActivity.this);
                                            intent.putExtra("from", 0);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(NavigationActivity.this, "No Products found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NavigationActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                        loading.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d("error", "" + retrofitError.toString());
                        loading.dismiss();
                    }
                });
    }

    /**
     * Fetches the categories, saves the shipping value under "prefshipcharge", and on status "1"
     * fills both the round strip and the two-column grid from the category list. After any
     * response that reaches success, getCatalogueList is called; a failed request does not call
     * it.
     */
    private void getCat_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "go";
        try {
            loading.show();
        } catch (Exception e) {
        }
        api.Get_catlist1(key,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                            shipVal = jObj.getString("ship_val");
                            mPref.edit().putString("prefshipcharge", shipVal).apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!response_string.equalsIgnoreCase("") && status != null) {
                            if (status.equals("1")) {
                                category_dataArray = (new GsonBuilder()).create().fromJson(response_string, Category_DataArray.class);
                                adapterViewAndroid = new CategoryRoundAdapter(NavigationActivity.this, category_dataArray.getCategoryArrayList());
                                mRecyclerViewCat.setAdapter(adapterViewAndroid);
                                mRecyclerViewCat.setFocusable(false);
                                // The body is parsed a second time, and the new object replaces
                                // the field before the grid adapter is built.
                                category_dataArray = (new GsonBuilder()).create().fromJson(response_string, Category_DataArray.class);
                                testAdapter testAdapter = new testAdapter(NavigationActivity.this, category_dataArray.getCategoryArrayList(), category_dataArray);

                                listviewtest.setAdapter(testAdapter);
                                listviewtest.setFocusable(false);

                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        getCatalogueList();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Fetches the details of the product with the given unique code, then routes by index. 3
     * shares the description as text; any other value goes to shareCatalogue, where 1 only
     * downloads the images, 2 shares them through shareOnFacebook and the rest through
     * shareOnWhatsApp. The dialog opened here stays up on success and is closed by the step that
     * ends the flow.
     */
    public void getProductVarient(String productUCode, final int index) {
        // creating a RestAdapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        String key = "go";
        try {
            // A new dialog replaces the field on each call, so later steps dismiss only the latest
            // one.
            dialog = new ProgressDialog(NavigationActivity.this);
            dialog.setTitle("Please wait");
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {

        }

        Log.e("productUCode: ", productUCode);
        // calling the method from the interface to get the product details
        api.ProductVariantData(key, productUCode,
                new Callback<Response>() {
                    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        String response_string = new String(((TypedByteArray) s.getBody()).getBytes());
                        JSONObject jObj = null;
                        try {
                            jObj = new JSONObject(response_string);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!response_string.equalsIgnoreCase("") && status != null && status.equals("1")) {

                            product_image_data = new GsonBuilder().create().fromJson(response_string, Product_info_Data.class);

                            if (index == 3) {
                                otherShareDesc();
                            } else {
                                shareCatalogue(index);
                            }
                        } else {
                            dialog.dismiss();
                            Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        retrofitError.toString();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Downloads each image URL of the product, saves every loaded bitmap to the shared picture
     * store and collects their URIs. Null, empty and "null" URLs count as ended at once. The left
     * counter makes imageEnded act only after the last image, whether loaded or failed.
     */
    public void shareCatalogue(final int index) {
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            Log.i("imagesize", "" + product_image_data.getDetail().size());
            final ArrayList<Uri> imageUriArray = new ArrayList<>();
            // images not yet stored, failed or skipped; the share starts once none is left
            final int[] left = {product_image_data.getDetail().size()};

            for (int i = 0; i < product_image_data.getDetail().size(); i++) {
                imagePaths = new String[product_image_data.getDetail().size()];
                imageUris = new Uri[product_image_data.getDetail().size()];
                imagePaths[i] = product_image_data.getDetail().get(i).getImage1();
                final int position = i;
                String[] imageToShare1 = new String[product_image_data.getDetail().size()];
                imageToShare1[i] = imagePaths[i];
                if (imageToShare1[i] != null && !imageToShare1[i].equalsIgnoreCase("") && !imageToShare1[i].equalsIgnoreCase("null")) {
                    Log.i("imageToShare1[i]", imageToShare1[i]);

                    // Picasso delivers these callbacks on the main thread, so the shared counter
                    // and URI list are changed without locking.
                    mTarget = new Target() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // loading of the bitmap was a success
                            Log.d("DEBUG", "onBitmapLoaded");
                            imageView.setImageBitmap(bitmap);
                            // A failed save returns null, and that image is left out of the share.
                            imageUris[position] = getLocalBitmapUri(bitmap);

                            if (imageUris[position] != null)
                                imageUriArray.add(imageUris[position]);

                            // In download-only mode, a toast appears as each image arrives;
                            // imageEnded dismisses the dialog again after the last one.
                            if (index == 1) {
                                dialog.dismiss();
                                Toast.makeText(NavigationActivity.this, "Images Downloaded", Toast.LENGTH_SHORT).show();
                            }
                            imageEnded(index, imageUriArray, left);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                            Log.d("DEBUG", "onBitmapFailed");
                            // loading of the bitmap failed
                            imageEnded(index, imageUriArray, left);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("DEBUG", "onPrepareLoad");
                        }
                    };
                    // Kept here so Picasso's weak reference does not let the target be collected
                    // before its callback.
                    targets.add(mTarget);
                    // The download starts asynchronously; the loop goes on to the next URL without
                    // waiting.
                    Picasso.with(this).load(imageToShare1[i]).into(mTarget);
                    imageView.setTag(mTarget);

                } else {
                    imageEnded(index, imageUriArray, left);
                }
            }
        }
    }

    /**
     * Counts one more image of shareCatalogue as ended. Once all have, the download's dialog is
     * closed, or the saved images are shared.
     */
    private void imageEnded(int index, ArrayList<Uri> imageUriArray, int[] left) {
        // Worked example: with three images, left starts at 3. The first two calls bring it to 2
        // and 1 and return, and the third reaches 0 and goes on. If every URL is blank, the count
        // reaches 0 inside the loop and the share step gets an empty list, so no image intent is
        // started.
        if (--left[0] > 0) {
            return;
        }
        // 1 only closes the dialog, 2 goes to shareOnFacebook, and any other index goes to
        // shareOnWhatsApp.
        if (index == 1) {
            dialog.dismiss();
        } else if (index == 2) {
            shareOnFacebook(imageUriArray);
        } else {
            shareOnWhatsApp(imageUriArray);
        }
    }

    /**
     * Closes the dialog and shares the first detail's description as plain text through
     * ACTION_SEND, with no chooser or package, after converting its HTML through the desc view.
     */
    public void otherShareDesc() {
        dialog.dismiss();
        String description = product_image_data.getDetail().get(0).getProduct_description();
        desc.setText(Html.fromHtml(description));

        Intent shareIntent2 = new Intent();
        shareIntent2.setAction(Intent.ACTION_SEND);
        shareIntent2.setType("text/plain");
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            shareIntent2.putExtra(Intent.EXTRA_TEXT, "" + desc.getText().toString());
        }
        startActivity(shareIntent2);
    }

    /**
     * Copies the description to the clipboard, because the image intent carries only images. After
     * 3 s it sends the saved images to the package set on the intent, and only if at least one
     * image was saved.
     */
    private void shareOnFacebook(final ArrayList<Uri> imageUriArray) {
        dialog.dismiss();
        String description = product_image_data.getDetail().get(0).getProduct_description();
        desc.setText(Html.fromHtml(description));
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", desc.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(NavigationActivity.this, "Catagolgue's Description Copied\nPress for 5 seconds on Facebook to Paste Description", Toast.LENGTH_LONG).show();
        // opening facebook
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (imageUriArray != null && imageUriArray.size() > 0) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                }
            }
        }, 3000);
    }

    /**
     * Reports whether a package is installed by asking the package manager for it;
     * NameNotFoundException means it is not.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Closes the dialog and prefers the regular chat app package, then the business one, showing a
     * toast when neither is installed. startShare is set so that onResume opens the margin popup
     * when the user comes back.
     */
    private void shareOnWhatsApp(final ArrayList<Uri> imageUriArray) {
        dialog.dismiss();
        boolean isWhatsappInstalled = appInstalledOrNot("com.whatsapp");
        boolean isbusinessInstalled = appInstalledOrNot("com.whatsapp.w4b");
        if (isWhatsappInstalled) {
            startShare = true;
            // opening Whatsapp
            String description = product_image_data.getDetail().get(0).getProduct_description();
            desc.setText(Html.fromHtml(description));
            if (imageUriArray != null && imageUriArray.size() > 0) {
                Intent shareIntent = new Intent();
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);
            }
        } else if (isbusinessInstalled) {
            startShare = true;
            // opening Whatsapp
            String description = product_image_data.getDetail().get(0).getProduct_description();
            desc.setText(Html.fromHtml(description));
            if (imageUriArray != null && imageUriArray.size() > 0) {
                Intent shareIntent = new Intent();
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                shareIntent.setPackage("com.whatsapp.w4b");
                startActivity(shareIntent);
            }
        } else {
            Toast.makeText(this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the first detail's price and shows it in CustomDialogMargin; "499" becomes 499.0f and
     * the dialog receives "499.0". The window is made full width once the dialog is shown.
     */
    private void createSharePopUp() {
        if (product_data != null && product_data.getProduct().size() > 0) {
            float markDwnPrice = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            CustomDialogMargin cdd = new CustomDialogMargin(NavigationActivity.this, "" + markDwnPrice);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdd.show();
            cdd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Works like createSharePopUp but opens CustomDialog with the parsed price.
     */
    public void createMarginPopUp() {
        if (product_data != null && product_data.getProduct().size() > 0) {
            float markDwnPrice = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            CustomDialog cdd = new CustomDialog(NavigationActivity.this, "" + markDwnPrice);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdd.show();

            cdd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Records the share on the server for a logged-in user, then asks before sharing the
     * description and price as text to the chat app package. Worked example: an empty finalPrice
     * with product price "499" sends the description followed by a new line and "Rs. 499".
     */
    public void shareProductIntent(String finalPrice, final String marginText) {
        startShare = true;
        this.sharePrice = finalPrice;
        if (PrefUtils.getUser(NavigationActivity.this) != null) {
            saveSharedProd(finalPrice, marginText);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage("Share Description of Product...")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clearing both share flags keeps onResume from opening the popup again.
                        startShare = false;
                        if (adapterViewAndroid1 != null) {
                            adapterViewAndroid1.setStartShare();
                        }

                        Intent shareIntent2 = new Intent();
                        shareIntent2.setAction(Intent.ACTION_SEND);
                        shareIntent2.setType("text/plain");


                        String description = "";
                        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
                            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
                            description = desc.getText().toString();
                        }
                        if (NavigationActivity.this.sharePrice.length() == 0) {
                            NavigationActivity.this.sharePrice = product_image_data.getDetail().get(0).getPrice();
                        }
                        shareIntent2.putExtra(Intent.EXTRA_TEXT, "" + description +
                                "\nRs. " + NavigationActivity.this.sharePrice);
                        shareIntent2.setPackage("com.whatsapp");
                        startActivity(shareIntent2);

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Only productId and marginText go to the server; the other fields are logged.
     */
    private void saveSharedProd(String finalPrice, String marginText) {
        String productId = product_image_data.getDetail().get(0).getProduct_id();
        String productName = product_image_data.getDetail().get(0).getProduct_name();
        String price = product_image_data.getDetail().get(0).getPrice();
        String share_img = product_image_data.getDetail().get(0).getImage1();
        Log.i("prodName", productId + " " + productName + " " + price + " " + finalPrice + " " + marginText + " " + share_img);
        startServiceShareProduct(productId, marginText);
    }

    /**
     * Sends the shared product's id, the user id and the margin text with key "go". Success is
     * silent, and only a bad status shows a toast.
     */
    private void startServiceShareProduct(String productId, String marginText) {
        // creating a RestAdapter
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(rootUrl)
                .build();
        User user = PrefUtils.getUser(NavigationActivity.this);
        if (PrefUtils.getUser(NavigationActivity.this) != null) {
            String userid = user.getUser().get(0).getUser_id();
            try {
                // This new dialog replaces the loading field, so later list requests show and
                // dismiss it instead of the one created in UIReferences.
                loading = new ProgressDialog(NavigationActivity.this);
                loading.setMessage("Please Wait Loading data ....");
                loading.show();
                loading.setCancelable(false);

            } catch (Exception e) {
            }
            RetrofitInterface api = adapter.create(RetrofitInterface.class);
            String key = "go";
            api.sendShareProduct(key, productId, "",
                    "" + userid, "" + marginText,
                    new Callback<Response>() {
                        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void success(Response s, Response response) {
                            String response_string = new String(((TypedByteArray) s.getBody()).getBytes());

                            // jObj here is the class field, not a local.
                            jObj = null;
                            try {
                                jObj = new JSONObject(response_string);
                                status = jObj.getString("status");
                                message = jObj.getString("message");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (response_string.equalsIgnoreCase("") || status == null || !status.equals("1")) {
                                Toast.makeText(NavigationActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                            loading.dismiss();
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            retrofitError.toString();
                            loading.dismiss();
                        }
                    });
        }
    }

    /**
     * Runs each time the screen is shown. It refreshes the cart badge, the drawer's login state
     * and userID, then opens the margin popup when a share has started or the list adapter's
     * shareText() returns true.
     */
    @Override
    protected void onResume() {
        tool();
        User user = PrefUtils.getUser(NavigationActivity.this);
        // When logged out, the account, order history and shared-product items are hidden and the
        // label reads Login.
        if (PrefUtils.getUser(NavigationActivity.this) == null) {
            loginLogout.setText("Login");
            myAccount.setVisibility(View.GONE);
            order_history.setVisibility(View.GONE);
            mLayoutSharedProd.setVisibility(View.GONE);
        } else {
            String userId = user.getUser().get(0).getUser_id();
            userID = userId;
            // A stored id that is empty or "null" keeps the Login label and leaves the other
            // drawer items as they were.
            if (userId == null || userId.equalsIgnoreCase("") || userId.equalsIgnoreCase("null")) {
                loginLogout.setText("Login");
            } else {
                myAccount.setVisibility(View.VISIBLE);
                logout.setVisibility(View.VISIBLE);
                loginLogout.setText("Logout");
            }
        }
        // adapterViewAndroid1 exists only after getCatalogueList or getFilteredList has set
        // product_data, so product_data is loaded when this check runs.
        if (adapterViewAndroid1 != null && product_data.getProduct() != null && product_data.getProduct().size() > 0) {
            boolean shareTxt = adapterViewAndroid1.shareText();
            if (startShare || shareTxt) {
                createSharePopUp();
            }
        }
        super.onResume();
    }

    /**
     * Saves the bitmap through MediaStore and returns its content URI, or null when saving fails
     * or throws.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        String path = null;
        try {
            File file = new File(NavigationActivity.this.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // insertImage adds a new entry titled "Title" on every call and returns its URI as a
            // string, or null on failure.
            path = MediaStore.Images.Media.insertImage(NavigationActivity.this.getContentResolver(), bmp, "Title", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }

    /**
     * Cancelling the timer stops SliderTimer from posting page changes after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Moves the slider one page per tick and wraps to the first page after the last. Worked
     * example with four slides: page 2 moves to 3, and page 3, the last, goes back to 0.
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {
            // ViewPager must be changed on the main thread, so each tick posts its work there.
            NavigationActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With a single slide, size minus one is 0, so the pager is set to page 0
                    // every tick and stays put.
                    if (viewPager.getCurrentItem() < sliderlist.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
