/*
 * Shows the product catalogue with a grid of categories and a paged product list, and lets a
 * product's images, description and price be shared to a messaging app. onCreate binds views and
 * listeners, then, only when a connection is present, starts the category and first-page product
 * requests; each request runs through a Retrofit callback that parses `status`, fills adapters and
 * dismisses the shared `loading` dialog. "Load more" appends later pages to `product_data` until
 * its size matches the server's `total`. Sharing is a chain: getProductVarient fills
 * `product_image_data`, shareCatalogue downloads and stores each image, and shareOnWhatsApp sends
 * them once all are counted down. The `startShare` flag then makes onResume open a price popup,
 * which leads to shareProductIntent sending the text.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Dialog.CustomDialog;
import braralin.com.Dialog.CustomDialogMargin;
import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.CategoryAdapter;
import braralin.com.adapter.CustomGridViewAdapter;
import braralin.com.adapter.testAdapter;
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_Data1;
import braralin.com.models.Product_info_Data;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ViewAllProdActivity extends AppCompatActivity {

    /**
     * Despite its name this is a ListView bound to `expandable_listview`; it shows the products
     * and is one of the two children the ViewSwitcher flips between.
     */
    private ListView gridView;
    /**
     * One progress dialog shared by the category, product and load-more requests; each callback
     * path dismisses it, and startServiceShareProduct replaces it with a differently styled
     * dialog.
     */
    private ProgressDialog loading;
    /**
     * First filter sent to both product requests; nothing in this class changes it from "0".
     */
    private String category = "0";
    /**
     * Built from `product_data.getProduct()` on the first page; later pages are added to that list
     * and the adapter is then notified.
     */
    private CustomGridViewAdapter adapterViewAndroid;
    /**
     * `status` is overwritten by every callback, so it only reflects the most recent response
     * parsed.
     */
    private String status, message;
    private LinearLayout loadmore;

    private ImageView back, mImageViewList;

    private TextView mTextViewTitle, count;

    private Toolbar toolbar;

    /**
     * Holds every product page loaded so far; the id of its last element is the cursor for the
     * next page, and it is also saved through PrefUtils after each load.
     */
    private Product_Data product_data;
    /**
     * Holds only the newest page until its products are appended to `product_data`.
     */
    private Product_Data1 product_data2;
    private String id;
    private Category_DataArray category_dataArray;
    private CategoryAdapter categoryAdapter;
    private ListView listView;
    private GridView listviewtest;

    /**
     * Filters passed to both product requests: `cat2` is empty and `cat1` is null unless assigned.
     */
    String cat2 = "";
    String cat1;


    private ViewSwitcher mViewSwitcher;
    FrameLayout cart_activity;

    /**
     * `total` is the server's product count as a string, compared with the number of loaded
     * products to decide if "load more" stays visible; `user_ID` stays null when no user is
     * stored.
     */
    private String total, user_ID;
    private TextView desc;

    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    private boolean isInternetPresent;

    private Toolbar toolbarBottom;
    private LinearLayout homeBottom, viewallBottom, historyBottom, logoutBottom, helpBottom;

    private ImageView homeicon, viewallicon, historyicon, helpicon, usericon;
    /**
     * Set when an image or text share starts and read by onResume to reopen the price popup;
     * confirming the text share clears it.
     */
    private boolean startShare;
    /**
     * Result of the variant request; its first detail supplies the description, price, id and
     * image used by every share step.
     */
    Product_info_Data product_image_data;
    private ImageView imageView;


    /**
     * Per-image arrays indexed by position in the detail list; the Picasso callbacks write the
     * saved URI back by that index.
     */
    private Uri[] imageUris;
    private Target mTarget;
    private String[] imagePaths;

    private JSONObject jObj;
    private String sharePrice;
    /**
     * Picasso does not keep strong references to Targets, so each one is kept here until its
     * callback runs.
     */
    final List<Target> targets = new ArrayList<Target>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_prod);
        startShare = false;
        // UIReferences must run before UIEventListeners because the listeners attach to the views
        // it finds, and it sets `user_ID` before tool reads the cart.
        UIReferences();
        UIEventListeners();
        connectionDetector = new ConnectionDetector(this);
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // Without a connection no request is made and the lists stay empty; only the alert is
        // shown.
        if (isInternetPresent) {
            getCat_List1();
            getProduct_List1();

        } else {
            connectionDetector.showAlertDialog(ViewAllProdActivity.this, "Internet Connection", "You don't have internet connection.", true);

        }
        // The cart badge is filled whether or not the network is available, since it comes from
        // stored preferences.
        tool();

        PrefUtils.getUser(ViewAllProdActivity.this);
        if (PrefUtils.getUser(ViewAllProdActivity.this) != null) {
            User user = PrefUtils.getUser(ViewAllProdActivity.this);
            user.getUser().get(0).getEmail_id();
            user.getUser().get(0).getUser_id();
        }
    }

    /**
     * Finds every view, sets the title, reads the stored user id and highlights the current tab;
     * the loading dialog is made non-cancelable so a request cannot be dismissed mid-way by the
     * user.
     */
    private void UIReferences() {
        loading = new ProgressDialog(ViewAllProdActivity.this, R.style.MyTheme);
        loading.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTextViewTitle = toolbar.findViewById(R.id.textViewTitle);
        mTextViewTitle.setText("Collections");
        gridView = findViewById(R.id.expandable_listview);
        listView = findViewById(R.id.expandable_listview_hor);
        loadmore = findViewById(R.id.loadmore);
        back = toolbar.findViewById(R.id.back);
        cart_activity = toolbar.findViewById(R.id.cart_activity);
        mImageViewList = toolbar.findViewById(R.id.imageViewList);
        mViewSwitcher = findViewById(R.id.view_flipper);

        desc = (TextView) findViewById(R.id.desc);
        imageView =  findViewById(R.id.imageView);
        User user = PrefUtils.getUser(ViewAllProdActivity.this);
        // With no stored user `user_ID` remains null, and cart lookups are then made with a null
        // id.
        if (PrefUtils.getUser(ViewAllProdActivity.this) != null)
        {
            user_ID = user.getUser().get(0).getUser_id();
        }

        listviewtest = findViewById(R.id.listviewtest);
        // Categories are laid out two per row.
        listviewtest.setNumColumns(2);

        toolbarBottom = findViewById(R.id.toolbarBottom);
        homeBottom = toolbarBottom.findViewById(R.id.nav_collections);
        viewallBottom = toolbarBottom.findViewById(R.id.nav_view_all);
        historyBottom = toolbarBottom.findViewById(R.id.nav_history);
        logoutBottom = toolbarBottom.findViewById(R.id.nav_logout);
        helpBottom = toolbarBottom.findViewById(R.id.nav_help);


        homeicon = toolbarBottom.findViewById(R.id.homeicon);
        viewallicon = toolbarBottom.findViewById(R.id.viewallicon);
        historyicon = toolbarBottom.findViewById(R.id.historyicon);
        helpicon = toolbarBottom.findViewById(R.id.helpicon);
        usericon = toolbarBottom.findViewById(R.id.usericon);
        // Tints the view-all icon with the accent colour to mark this screen as the active tab.
        viewallicon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent));

    }

    /**
     * Attaches click handlers to the toolbar, load-more button, view toggle and the five bottom
     * tabs; several tabs delay navigation by 400 ms with a Handler.
     */
    private void UIEventListeners() {
        loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page is requested from the id of the last product loaded; this listener
                // is replaced once the first page arrives.
                id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                getProduct_List2(id);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.getCartList(ViewAllProdActivity.this, user_ID);
                if (PrefUtils.getCartList(ViewAllProdActivity.this, user_ID) != null) {
                    Intent intent = new Intent(ViewAllProdActivity.this, CartActivity.class);
                    intent.putExtra("from", Constants.ACTIVITY_VIEW_ALL_PROD);
                    startActivity(intent);
                } else {
                    CustomToast("Your Shopping Cart is empty. ");
                }
            }
        });

        mImageViewList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showNext alternates between the two switcher children; the child that is no
                // longer current is then hidden.
                mViewSwitcher.showNext();
                if (mViewSwitcher.getCurrentView() == gridView) {
                    listView.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.GONE);
                }

            }
        });

        homeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is posted 400 ms later; home then finishes this activity, while
                // history and help leave it on the stack.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ViewAllProdActivity.this, NavigationActivity.class);

                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }, 400);

            }
        });
        // This tab represents the current screen, so its click has no effect.
        viewallBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        historyBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ViewAllProdActivity.this, HistoryActivity.class);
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
                // Without a stored user the tab opens the OTP screen as a fresh task with the
                // "logout" and EXIT extras; with a user it opens account settings.
                if (PrefUtils.getUser(ViewAllProdActivity.this) == null) {
                    Intent intent = new Intent(ViewAllProdActivity.this, OTPActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from", "logout");
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent(ViewAllProdActivity.this, AccSettingsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });
        helpBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ViewAllProdActivity.this, HelpActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);

                    }
                }, 400);

            }
        });

    }

    /**
     * Inflates the custom toast layout, sets the launcher icon and the message, and shows it short
     * and centred vertically.
     */
    protected void CustomToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 00, 00);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Both the toolbar back arrow and the system back button end up here and just close the
     * activity.
     */
    private void goBack() {
        finish();
    }

    /**
     * Sets the cart badge to the number of items stored for `user_ID`, for example "3" for a
     * three-item cart, or "0" when no cart list is stored.
     */
    public void tool() {
        CartListArray cartListArray = PrefUtils.getCartList(ViewAllProdActivity.this, user_ID);
        if (PrefUtils.getCartList(ViewAllProdActivity.this, user_ID) != null) {
            count = toolbar.findViewById(R.id.count);
            count.setText("" + cartListArray.getCartListArrayList().size());
        } else {
            count = toolbar.findViewById(R.id.count);
            count.setText("0");
        }

    }

    /**
     * Posts a login request; on status "1" the whole response is mapped to User with Gson, stored,
     * and the login flag is set to "0". A failure is only turned into a string.
     */
    private void get_userlogin() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);

        api.Login("user@mail.example", "PASSWORD_PLACEHOLDER", "go", new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response s, Response response) {
                final String jsonStr = new String(((TypedByteArray) s.getBody()).getBytes());

                jObj = null;

                try {
                    jObj = new JSONObject(jsonStr);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (status.equals("1")) {
                    Gson gson = new GsonBuilder().create();
                    User user = gson.fromJson(jsonStr, User.class);
                    PrefUtils.setuser(user, ViewAllProdActivity.this);
                    PrefUtils.setlogin("0", ViewAllProdActivity.this);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                String res = error.toString();
            }
        });

    }


    /**
     * Fetches the category list and binds it to the two-column grid with testAdapter; Retrofit
     * delivers these callbacks on the main thread, so views can be touched directly.
     */
    private void getCat_List1() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        try {
            // show can throw if the window cannot be shown, so the exception is caught and the
            // request still goes out.
            loading.show();
        } catch (Exception e) {

        }

        api.Get_catlist1("go", new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                final String jsonStr = new String(((TypedByteArray) s.getBody()).getBytes());

                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    // A body that is not JSON or has no "status" ends the callback here after
                    // closing the dialog.
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    return;
                }
                // Any status other than "1" leaves the grid unchanged.
                if (status.equals("1")) {
                    Gson gson = new GsonBuilder().create();
                    category_dataArray = gson.fromJson(jsonStr, Category_DataArray.class);
                    testAdapter categoryAdapter = new testAdapter(ViewAllProdActivity.this, category_dataArray.getCategoryArrayList(), category_dataArray);
                    listviewtest.setAdapter(categoryAdapter);
                    listviewtest.setFocusable(false);

                    loading.dismiss();
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                String res = error.toString();
                loading.dismiss();
            }
        });

    }

    /**
     * Requests the first page of products with the current filters, stores it in `product_data`,
     * binds the product list and decides whether "load more" is shown.
     */
    private void getProduct_List1() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        try {
            loading.show();
        } catch (Exception e) {

        }

        // The fourth argument is sent as an empty string and the last as "go" in every request of
        // this class.
        api.Get_prolist1(category, cat1, cat2, "", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                String jsonStr = new String(((TypedByteArray) s.getBody()).getBytes());
                Log.e("status", "" + jsonStr);

                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);
                    // A response without "total" throws here, so the whole page is ignored.
                    total = jObj.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    return;
                }

                if (status.equals("1")) {
                    Gson gson = new GsonBuilder().create();
                    // Replaces any earlier pages and persists the result so other screens can read
                    // the same list.
                    product_data = gson.fromJson(jsonStr, Product_Data.class);
                    PrefUtils.setProduct_Data(product_data, ViewAllProdActivity.this);
                    adapterViewAndroid = new CustomGridViewAdapter(ViewAllProdActivity.this, product_data.getProduct(), 1);

                    gridView.setAdapter(adapterViewAndroid);
                    gridView.setFocusable(false);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped product's unique code and id are stored in preferences
                            // before the product screen opens, with "from" set to 0.
                            PrefUtils.setUniquePro_ID(product_data.getProduct().get(position).getProductUCode(), ViewAllProdActivity.this);
                            Intent intent = new Intent(ViewAllProdActivity.this, ProductListActivity.class);
                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), ViewAllProdActivity.this);
                            intent.putExtra("from", 0);
                            startActivity(intent);

                        }
                    });
                    // Replaces the listener set in UIEventListeners once a first page exists.
                    loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                            Log.e("latId", id);
                            getProduct_List2(id);
                        }
                    });

                    // For example, total "40" with 20 products loaded keeps the button visible;
                    // after a second page of 20 the strings match and it is hidden.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Requests the page that follows `lastId`, appends it to `product_data`, persists the merged
     * list and refreshes the adapter.
     */
    private void getProduct_List2(String lastId) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        try {
            loading.show();
        } catch (Exception e) {

        }

        api.Get_prolist_load(category, cat1, cat2, "", lastId, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                String jsonStr = new String(((TypedByteArray) s.getBody()).getBytes());

                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    status = jObj.getString("status");
                    total = jObj.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    return;
                }

                if (status.equals("1")) {
                    Gson gson = new GsonBuilder().create();
                    product_data2 = gson.fromJson(jsonStr, Product_Data1.class);
                    // The new page is added to the end of the first page's list, so `product_data`
                    // must already hold a first page.
                    product_data.getProduct().addAll(product_data2.getProduct());
                    PrefUtils.setProduct_Data(product_data, ViewAllProdActivity.this);

                    // The same count check as the first page, now against the merged size.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                    // Makes the list redraw with the appended products.
                    adapterViewAndroid.notifyDataSetChanged();
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                String res = error.toString();
                loading.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancelable "Loading Images" dialog and fetches the variant data for a product
     * code; on status "1" it starts the image share, otherwise it closes the dialog.
     */
    public void getProductVarient(String productUCode) {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        try {
            dialog = new ProgressDialog(this);
            dialog.setTitle("Please wait");
            dialog.setMessage("Loading Images...");
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {

        }
        Log.e("productUCode: ", productUCode);
        api.ProductVariantData("go", productUCode,new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {
                final String jsonStr = new String(((TypedByteArray) s.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    return;
                }
                if (status.equals("1")) {
                    Gson gson = new GsonBuilder().create();
                    product_image_data = gson.fromJson(jsonStr, Product_info_Data.class);
                    // The dialog is left open here; shareOnWhatsApp closes it when the last image
                    // is accounted for.
                    shareCatalogue();
                } else {
                    dialog.dismiss();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                String res = error.toString();
                dialog.dismiss();
            }
        });
    }

    /**
     * For each detail row, blank, "" or "null" image URLs are counted as done at once; the others
     * are loaded asynchronously by Picasso into a Target that saves the bitmap and counts it down.
     * Whichever callback brings `left` to zero sends the collected URIs.
     */
    public void shareCatalogue() {
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            Log.i("imagesize", "" + product_image_data.getDetail().size());

            final ArrayList<Uri> imageUriArray = new ArrayList<Uri>();
            // images not yet stored, failed or skipped
            final int[] left = {product_image_data.getDetail().size()};
            for (int i = 0; i < product_image_data.getDetail().size(); i++) {
                imagePaths = new String[product_image_data.getDetail().size()];
                imageUris = new Uri[product_image_data.getDetail().size()];
                imagePaths[i] = product_image_data.getDetail().get(i).getImage1();
                String[] imageToShare1 = new String[product_image_data.getDetail().size()];
                imageToShare1[i] = imagePaths[i];
                if (imageToShare1[i] == null || imageToShare1[i].equalsIgnoreCase("") || imageToShare1[i].equalsIgnoreCase("null")) {
                    // If the last row counted is a blank one, the share is triggered from here
                    // instead of from a Picasso callback.
                    if (--left[0] == 0) shareOnWhatsApp(imageUriArray);
                } else {
                    Log.i("imageToShare1[i]", imageToShare1[i]);

                    // The loop index is copied into a final local so the anonymous Target can use
                    // it.
                    final int finalI = i;
                    mTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d("DEBUG", "onBitmapLoaded");
                            imageView.setImageBitmap(bitmap);
                            // A bitmap that could not be stored gives a null URI and is left out
                            // of the share list.
                            imageUris[finalI] = getLocalBitmapUri(bitmap);
                            if (imageUris[finalI] != null) {
                                imageUriArray.add(imageUris[finalI]);
                            }
                            // share the saved images once every product image has been saved, failed or skipped
                            if (--left[0] == 0) {
                                shareOnWhatsApp(imageUriArray);
                            }


                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("DEBUG", "onBitmapFailed");
                            // A failed download still counts down, so the share goes out with
                            // whatever images did succeed.
                            if (--left[0] == 0) shareOnWhatsApp(imageUriArray);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("DEBUG", "onPrepareLoad");
                        }
                    };
                    // keep a strong reference so Picasso does not drop the target
                    targets.add(mTarget);
                    // Picasso loads in the background and calls the Target on the main thread, so
                    // the decrements of `left` do not race.
                    Picasso.with(ViewAllProdActivity.this).load(imageToShare1[i]).into(mTarget);

                    // The view's tag also references the latest Target.
                    imageView.setTag(mTarget);

                }


            }
        }

    }

    /**
     * Returns true when the package manager knows the given package name, and false when lookup
     * throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String packageName)
    {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Closes the image dialog, then checks two messaging-app package names in order and targets
     * the first one installed. The first detail's HTML description is rendered into `desc`, and
     * the images are sent as ACTION_SEND_MULTIPLE only when at least one URI was saved.
     */
    private void shareOnWhatsApp(ArrayList<Uri> imageUriArray) {

        dialog.dismiss();
        boolean installed = appInstalledOrNot("com.whatsapp");
        boolean installed_smb = appInstalledOrNot("com.whatsapp.w4b");
        if (installed) {
            // `startShare` is set even when no image could be saved, so onResume still offers the
            // price popup.
            startShare = true;
                    desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
                    if (imageUriArray != null && imageUriArray.size() > 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                        intent.setPackage("com.whatsapp");
                        startActivity(intent);
                    }

        } else if(installed_smb){
            startShare = true;
            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
            if (imageUriArray != null && imageUriArray.size() > 0) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                intent.setPackage("com.whatsapp.w4b");
                startActivity(intent);
            }
        }
        else {
            // With neither package installed only a toast is shown and `startShare` keeps its
            // previous value.
            Toast.makeText(this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the bitmap in the shared image collection with MediaStore.insertImage and returns the
     * resulting content URI; any exception or a null path gives null.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {

        String path = null;
        try {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // insertImage returns the new item's URI as a string, or null if it could not be
            // stored.
            path = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Shows the margin dialog seeded with the first detail's price; for example "250" parses to
     * 250.0 and is passed as "250.0". A non-numeric price makes parseFloat throw
     * NumberFormatException.
     */
    private void createSharePopUp() {
        if (product_data != null && product_data.getProduct().size() > 0) {
            float price = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());

            final CustomDialogMargin cdd = new CustomDialogMargin(ViewAllProdActivity.this, "" + price);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdd.show();
            cdd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * On return from another screen, the price popup is shown if a share was started here or the
     * adapter reports its own pending share.
     */
    @Override
    protected void onResume() {
        if (adapterViewAndroid != null && product_data.getProduct() != null && product_data.getProduct().size() > 0) {
            if (startShare || adapterViewAndroid.shareText()) {
                createSharePopUp();
            }
        }

        super.onResume();
    }

    /**
     * Same price parsing as createSharePopUp, but opens CustomDialog instead of the margin dialog.
     */
    public void createMarginPopUp() {
        if (product_data != null && product_data.getProduct().size() > 0) {
            float price = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            final CustomDialog cdd = new CustomDialog(ViewAllProdActivity.this, "" + price);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cdd.show();
            cdd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Records the share on the server when a user is stored, then asks for confirmation before
     * sending the description and price as plain text. For example a description "Cotton saree"
     * with price "499" sends "Cotton saree\nRs. 499".
     */
    public void shareProductIntent(String finalPrice, String marginText) {
        startShare = true;
        sharePrice = finalPrice;
        if (PrefUtils.getUser(ViewAllProdActivity.this) != null) {
            saveSharedProd(finalPrice, marginText);

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ViewAllProdActivity.this);
        builder.setMessage("Share Description of Product...");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clearing both flags keeps onResume from reopening the popup after the
                        // text share returns.
                        startShare = false;
                        if (adapterViewAndroid != null) {
                            adapterViewAndroid.setStartShare();
                        }
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String description = "";
                        if(product_image_data.getDetail()!=null && product_image_data.getDetail().size()>0)
                        {
                            // The HTML is rendered into the TextView and read back, which yields
                            // the description without markup.
                            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
                            description = desc.getText().toString();
                        }

                        // An empty final price falls back to the product's listed price.
                        if(sharePrice.length()==0)
                        {
                            sharePrice= product_image_data.getDetail().get(0).getPrice();
                        }
                        String shareBody = description + "\nRs. " + sharePrice;

                        share.putExtra(Intent.EXTRA_TEXT, shareBody);

                        // Uses the first messaging package if installed, otherwise the second,
                        // without checking the second.
                        share.setPackage(appInstalledOrNot("com.whatsapp") ? "com.whatsapp" : "com.whatsapp.w4b");
                        startActivity(share);
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reads the first detail's id, name, price and image for logging; only the id and margin text
     * are sent on.
     */
    private void saveSharedProd(String finalPrice, String marginText) {

        String productId = product_image_data.getDetail().get(0).getProduct_id();
        String productName = product_image_data.getDetail().get(0).getProduct_name();
        String productPrice = product_image_data.getDetail().get(0).getPrice();
        String adminPrice = finalPrice;
        String image = product_image_data.getDetail().get(0).getImage1();
        Log.i("prodName", productId + " " + productName + " " + productPrice + " " + adminPrice + " " + marginText + " " + image);

        startServiceShareProduct(productId, marginText);
    }

    /**
     * Sends the shared product id, the stored user id and the margin text to the server; on a
     * status other than "1" the server's message is shown as a toast.
     */
    private void startServiceShareProduct(final String product_id, final String marginText) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        final RetrofitInterface api = restAdapter.create(RetrofitInterface.class);
        User user = PrefUtils.getUser(ViewAllProdActivity.this);
        if (PrefUtils.getUser(ViewAllProdActivity.this) != null) {

            String user_id = user.getUser().get(0).getUser_id();
            try {
                // This replaces the shared `loading` dialog with a default-styled one, which later
                // product requests will reuse.
                loading = new ProgressDialog(this);
                loading.setMessage("Please Wait Loading data ....");
                loading.show();
                loading.setCancelable(false);
            } catch (Exception e) {

            }
            api.sendShareProduct("go", product_id, "", "" + user_id, "" + marginText, new Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response s, Response response) {
                    final String jsonStr = new String(((TypedByteArray) s.getBody()).getBytes());
                    jObj = null;
                    try {
                        jObj = new JSONObject(jsonStr);
                        status = jObj.getString("status");
                        message = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                        return;
                    }
                    // Status "1" needs no action beyond closing the dialog below.
                    if (status.equals("1")) {

                    } else {
                        Toast.makeText(ViewAllProdActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    loading.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    String res = error.toString();
                    loading.dismiss();
                }
            });
        }

    }

    /**
     * Asks the runtime for a garbage collection after the default low-memory handling.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }
}
