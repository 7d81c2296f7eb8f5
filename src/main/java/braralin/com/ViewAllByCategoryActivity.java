/*
 * Shows the products of the category whose name is stored in preferences, loaded page by page from
 * the server, and lets the user share a product's images and description to other apps. onCreate
 * wires the views, asks for camera and storage permissions and, when online, loads the first page
 * with getProduct_List1. After that, the load-more row calls getProduct_List2 with the last
 * product's id and appends the results to product_data. Sharing goes through getProductVarient,
 * which fetches product_image_data and, by index, sends a text share, downloads the images, or
 * shares them to Facebook or WhatsApp, with imageEnded counting the images down. The startShare
 * flag, set when a share leaves the app, lets onResume show the margin dialog on return. From
 * there shareProductIntent sends the description with a price and, when a user is stored, reports
 * the share to the server.
 */
package braralin.com;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_Data1;
import braralin.com.models.Product_info_Data;
import braralin.com.models.User;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ViewAllByCategoryActivity extends AppCompatActivity {
    private SharedPreferences mPref;
    /**
     * Products shown in the list: set by the first page and grown by each load-more page, and also
     * the source of the load-more cursor.
     */
    private Product_Data product_data;
    private boolean isInternetPresent;
    private ConnectionDetector connectionDetector;
    private String id;
    /**
     * Server-reported product count, kept as the string from the JSON; it is compared as text with
     * the list size to decide whether the load-more row stays visible.
     */
    private String total;
    private Toolbar toolbar;
    private String status;
    private String message;
    private String user_ID;
    String cat2 = "";
    String cat1;
    private ListView gridView;
    private LinearLayout loadmore;
    /**
     * Progress dialog for list loads; startServiceShareProduct replaces it with a plain-styled
     * one.
     */
    private ProgressDialog loading;
    private Product_Data1 product_data2;
    private CategoryAdapter categoryAdapter;
    private Category_DataArray category_dataArray;
    private TextView mTextViewTitle;
    /**
     * Separate progress dialog for the variant fetch; it stays open until the share or download
     * path that follows closes it.
     */
    private ProgressDialog dialog;
    private JSONObject jObj;
    private String category = "0";
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    /**
     * Strong references to Picasso targets, since Picasso holds a Target only weakly and an
     * unreferenced target could be collected before its callback runs.
     */
    final List<Target> targets = new ArrayList<>();
    private TextView desc;
    private ImageView imageView;
    /**
     * Variant details of the product being shared, filled by getProductVarient; the share, margin
     * and price code below reads its first detail entry.
     */
    Product_info_Data product_image_data;
    private String productUCode;
    /**
     * Category name read from preferences, used both as the toolbar title and as the category key
     * in both product requests.
     */
    private String catVal;
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    private CustomGridViewAdapter adapterViewAndroid;
    /**
     * Set when a share hands off to another app so that onResume shows the margin dialog on
     * return; the Ok button of shareProductIntent clears it.
     */
    private boolean startShare;
    /**
     * Price put in the shared text; an empty value falls back to the product's own price.
     */
    private String sharePrice;
    private Target mTarget;
    private String[] imagePaths;
    private Uri[] imageUris;
    ImageView back;
    FrameLayout cart_activity;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_by_category);
        // Cleared before anything else so onResume only offers the share dialog after a share in
        // this instance.
        startShare = false;
        // Views, dialogs, user id and catVal must exist before the listeners are attached and
        // before the first request reads catVal and shows loading.
        UIReferences();
        UIEventListeners();
        checkAndRequestPermissions();
        connectionDetector = new ConnectionDetector(this);

        // Check for network connection
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Offline, no request is made and the list stays empty until the activity is opened again.
        if (isInternetPresent) {
            // Internet Connection is Present
                getProduct_List1();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            connectionDetector.showAlertDialog(this,
                    "Internet Connection",
                    "You don't have internet connection.",
                    true);
        }
        // Sets the cart badge after the user id has been read in UIReferences, because the cart
        // list is looked up per user.
        tool();

        User user = PrefUtils.getUser(ViewAllByCategoryActivity.this);
        if(PrefUtils.getUser(ViewAllByCategoryActivity.this)!=null) {
            String user_mail = user.getUser().get(0).getEmail_id();
            String user_Id = user.getUser().get(0).getUser_id();
        }
    }

    private void UIReferences() {
        // Uses the app's own dialog theme; not cancelable, so the user cannot dismiss it while a
        // request is running.
        loading = new ProgressDialog(this,R.style.MyTheme);
        loading.setCancelable(false);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mTextViewTitle = (TextView) toolbar.findViewById(R.id.textViewTitle);

        User user=PrefUtils.getUser(ViewAllByCategoryActivity.this);
        // With no stored user, user_ID stays null, and the cart lookups below are made with a null
        // id.
        if(PrefUtils.getUser(ViewAllByCategoryActivity.this)!=null) {
            user_ID = user.getUser().get(0).getUser_id();
        }
        // An empty default gives a blank title and an empty category key for the requests.
        catVal = mPref.getString(Constants.PREF_CATEGORY_VAL, "");
        mTextViewTitle.setText(catVal);
        gridView = (ListView) findViewById(R.id.expandable_listview);
        loadmore = (LinearLayout) findViewById(R.id.loadmore);
        back = (ImageView) toolbar. findViewById(R.id.back);
        cart_activity = (FrameLayout) toolbar. findViewById(R.id.cart_activity);
        desc= (TextView) findViewById(R.id.desc);
        imageView= (ImageView) findViewById(R.id.imageView);
    }

    private void UIEventListeners() {
        loadmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The last loaded product's id is the cursor for the next page, so this needs
                // product_data from a first load; the listener is replaced by an identical one
                // once that load succeeds.
                id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                getProduct_List2(id);
            }
        });

        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The cart opens only with at least one item; a missing or empty list shows the same
            // toast. Opening the cart finishes this screen and passes where it came from.
            if(PrefUtils.getCartList(ViewAllByCategoryActivity.this,user_ID)!=null) {
                if (PrefUtils.getCartList(ViewAllByCategoryActivity.this, user_ID).getCartListArrayList().size() != 0) {
                    Intent cart = new Intent(ViewAllByCategoryActivity.this, CartActivity.class);
                    cart.putExtra("from",Constants.ACTIVITY_VIEW_BY_CAT);
                    startActivity(cart);
                    finish();
                } else {
                    CustomToast("Your Shopping Cart is empty ");
                }
                }else{
                CustomToast("Your Shopping Cart is empty ");
            }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }


    /**
     * Collects only the permissions not yet granted and asks for them in one request, so nothing
     * is asked when all are held.
     */
    private void checkAndRequestPermissions() {
        int camerapermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readpermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (camerapermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        // The write permission is added on the camera check, so it is requested together with the
        // camera permission.
        if (camerapermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MY_CAMERA_REQUEST_CODE);
        }

    }

    @Override
    protected void onResume() {
        // Runs only after the product list has loaded, either because this screen started a share
        // or because the adapter reports that one of its items did.
        if (adapterViewAndroid != null && product_data.getProduct() != null && product_data.getProduct().size() > 0) {
            if (startShare||adapterViewAndroid.shareText()) {
                createSharePopUp();
            }
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Acts on request code MY_PERMISSIONS_REQUEST_ACCOUNTS only; any other code passes through
        // the switch, and a granted result takes no further action either.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCOUNTS:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted

                }
                return;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        finish();
    }

    /**
     * Shows the number of entries in this user's stored cart on the toolbar badge, or 0 when there
     * is no stored cart.
     */
    public void tool() {
        CartListArray cartList=PrefUtils.getCartList(ViewAllByCategoryActivity.this,user_ID);
        if(PrefUtils.getCartList(ViewAllByCategoryActivity.this, user_ID)!=null){
            count = (TextView) toolbar. findViewById(R.id.count);
            count.setText(cartList.getCartListArrayList().size()+"");
        }else{
            count = (TextView) toolbar. findViewById(R.id.count);
            count.setText(0+"");
        }
    }

    // for cat list load
    private void getCat_List1() {
        // Uses the old Retrofit callback style: the body comes back as raw bytes and is parsed by
        // hand, first for status and then by Gson for the full model.
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            // Showing can throw if the window is not ready; the exception is swallowed so the
            // request still goes out.
            loading.show();
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class).Get_catlist1("go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                JSONObject jObj = null;

                String json = new String(((TypedByteArray) result.getBody()).getBytes());


                try {
                    jObj = new JSONObject(json);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    return;
                }
                // A status other than "1" leaves category_dataArray and categoryAdapter unchanged
                // and only dismisses the dialog.
                if (status.equals("1")) {
                    category_dataArray = null;
                    category_dataArray = new GsonBuilder().create().fromJson(json, Category_DataArray.class);
                    categoryAdapter = new CategoryAdapter(ViewAllByCategoryActivity.this, category_dataArray.getCategoryArrayList());

                    loading.dismiss();
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                loading.dismiss();
            }
        });
    }


    // for product list load
    private void getProduct_List1() {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading.show();
        } catch (Exception e) {
        }
        // Requests the first page of products for catVal; the same field is reused as the category
        // key in getProduct_List2.
        adapter.create(RetrofitInterface.class).LoadProductByCategory(catVal,"go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                JSONObject jObj = null;

                String json = new String(((TypedByteArray) result.getBody()).getBytes());

                try {
                    jObj = new JSONObject(json);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);
                    // A reply without "total" is treated like a parse failure: the dialog closes
                    // and nothing is shown.
                    total = jObj.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    return;
                }
                if (status.equals("1")) {
                    // The parsed page replaces the whole list and is stored through PrefUtils, so
                    // other screens reading that stored data see this category.
                    product_data = new GsonBuilder().create().fromJson(json, Product_Data.class);
                    PrefUtils.setProduct_Data(product_data,ViewAllByCategoryActivity.this);

                    adapterViewAndroid = new CustomGridViewAdapter(ViewAllByCategoryActivity.this, product_data.getProduct(), 1);
                    gridView.setAdapter(adapterViewAndroid);
                    gridView.setFocusable(false);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView, final int position, long l) {
                            PrefUtils.setUniquePro_ID(product_data.getProduct().get(position).getProductUCode(), ViewAllByCategoryActivity.this);
                            productUCode = product_data.getProduct().get(position).getProductUCode();
                            Intent start = new Intent(ViewAllByCategoryActivity.this, ProductListActivity.class);
                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(), ViewAllByCategoryActivity.this);
                            PrefUtils.setUniquePro_ID(product_data.getProduct().get(position).getProductUCode(), ViewAllByCategoryActivity.this);
                            start.putExtra("from",Constants.ACTIVITY_VIEW_BY_CAT);
                            startActivity(start);

                        }
                    });

                    loadmore.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                            Log.e("latId", id);
                            getProduct_List2(id);
                        }
                    });
                    // For example, total "40" with 20 items loaded keeps load-more visible, and
                    // after a second page of 20 the text "40" matches and the row is hidden.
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
     * Loads the page after product id, appends it to product_data and refreshes the adapter; it
     * needs product_data and adapterViewAndroid from a successful first load.
     */
    private void getProduct_List2(String id) {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading.show();
        } catch (Exception e) {
        }
        adapter.create(RetrofitInterface.class).LoadMoreProductByCategory(catVal,id,"go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                JSONObject jObj = null;

                String json = new String(((TypedByteArray) result.getBody()).getBytes());


                try {
                    jObj = new JSONObject(json);
                    status = jObj.getString("status");

                    total = jObj.getString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                    loading.dismiss();
                    return;
                }
                if (status.equals("1")) {
                    product_data2 = new GsonBuilder().create().fromJson(json, Product_Data1.class);
                    // The new page is appended rather than replacing the list, then the combined
                    // list is saved through PrefUtils again.
                    product_data.getProduct().addAll(product_data2.getProduct());
                    PrefUtils.setProduct_Data(product_data, ViewAllByCategoryActivity.this);

                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }

                    adapterViewAndroid.notifyDataSetChanged();

                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                loading.dismiss();
            }
        });
    }


    /**
     * Fetches variant details for a product and routes by index: 3 shares the description as text,
     * 1 downloads the images, 2 shares them to Facebook, and any other value shares them to
     * WhatsApp.
     */
    public void getProductVarient(String itemUniqCode, final int index) {

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            dialog = new ProgressDialog(this);
            dialog.setTitle("Please wait");
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
        }
        Log.e("productUCode: ", itemUniqCode);
        adapter.create(RetrofitInterface.class).ProductVariantData("go", itemUniqCode, new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {

                JSONObject jObj = null;

                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    jObj = new JSONObject(json);
                    status = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    return;
                }
                // On success the dialog stays open; the path chosen by index closes it. Any other
                // status closes it here.
                if (status.equals("1")) {
                    product_image_data = null;
                    product_image_data = new GsonBuilder().create().fromJson(json, Product_info_Data.class);
                    if(index==3){
                        otherShareDesc();
                    }else {
                        shareCatalogue(index);
                    }

                } else {
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                dialog.dismiss();
            }
        });
    }

    /**
     * Shares the first detail's description as plain text; the HTML is rendered in desc and its
     * plain text is sent, and with no details the intent goes out without text.
     */
    public void otherShareDesc() {
        dialog.dismiss();
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + desc.getText().toString());
        }
        startActivity(shareIntent);
    }

    // index 1: download only, 2: share on Facebook, otherwise share on WhatsApp
    public void shareCatalogue(final int index) {
        final ArrayList<Uri> imageUriArray = new ArrayList<>();
        if(product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0){
            Log.i("imagesize",""+product_image_data.getDetail().size());
            // images not yet stored, failed or skipped
            final int[] left = {product_image_data.getDetail().size()};
            for (int i = 0; i < product_image_data.getDetail().size(); i++) {
                imagePaths = new String[product_image_data.getDetail().size()];
                imageUris = new Uri[product_image_data.getDetail().size()];
                imagePaths[i] = product_image_data.getDetail().get(i).getImage1();
                final String imageToShare1[] = new String[product_image_data.getDetail().size()];
                imageToShare1[i] = imagePaths[i];
                // Empty, literal "null" and null paths are skipped but still counted down, so a
                // missing image cannot stop the share from starting.
                if (imageToShare1[i] != null && !imageToShare1[i].equalsIgnoreCase("") && !imageToShare1[i].equalsIgnoreCase("null")) {
                    Log.i("imageToShare1[i]", imageToShare1[i]);
                    final int finalI = i;
                    mTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d("DEBUG", "onBitmapLoaded");

                            imageView.setImageBitmap(bitmap);
                            // A URI is added only when saving succeeded, so the share may carry
                            // fewer images than the details list.
                            imageUris[finalI] = getLocalBitmapUri(bitmap);
                            if (imageUris[finalI] != null) {
                                imageUriArray.add(imageUris[finalI]);
                            }
                            // For downloads, each loaded image closes the dialog and shows the
                            // toast; imageEnded closes it again once the last image ends.
                            if (index == 1) {
                                dialog.dismiss();
                                Toast.makeText(ViewAllByCategoryActivity.this, "Images Downloaded", Toast.LENGTH_SHORT).show();
                            }
                            imageEnded(index, imageUriArray, left);

                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("DEBUG", "onBitmapFailed");
                            imageEnded(index, imageUriArray, left);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("DEBUG", "onPrepareLoad");
                        }
                    };
                    targets.add(mTarget);
                    Picasso.with(this)
                            .load(imageToShare1[i])
                            .into(mTarget);
                    // The target is also tagged on the view, which gives Picasso's weakly held
                    // target another strong reference.
                    imageView.setTag(mTarget);
                } else {
                    imageEnded(index, imageUriArray, left);
                }
            }
        }
    }

    // An image that was stored, failed or was skipped: once no image is left, a download closes
    // its dialog and a share goes ahead with the images that were stored.
    private void imageEnded(int index, ArrayList<Uri> imageUriArray, int[] left) {
        // For example, with three details where one path is empty: the skip takes left to 2, and
        // the two loads or failures take it to 0, which starts the share with at most two URIs.
        if (--left[0] == 0) {
            if (index == 1) {
                dialog.dismiss();
            } else if (index == 2) {
                shareOnFacebook(imageUriArray);
            } else {
                shareOnWhatsApp(imageUriArray);
            }
        }
    }

    /**
     * Copies the rendered description to the clipboard, since only images are sent, then launches
     * the Facebook app after 3000 ms so the toast can be read. Nothing is launched when no image
     * was saved.
     */
    private void shareOnFacebook(final ArrayList<Uri> imageUriArray) {
        dialog.dismiss();
        desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", desc.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(ViewAllByCategoryActivity.this, "Catagolgue's Description Copied\nPress for 5 seconds on Facebook to Paste Description", Toast.LENGTH_LONG).show();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imageUriArray != null && imageUriArray.size() > 0) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                }
            }
        }, 3000);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * how absence is detected.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Prefers regular WhatsApp, then WhatsApp Business. startShare is set even when no image URI
     * was saved, so the margin dialog still appears on return; with neither app installed only a
     * toast is shown.
     */
    private void shareOnWhatsApp(ArrayList<Uri> imageUriArray) {
        dialog.dismiss();

        boolean isWhatsappInstalled = appInstalledOrNot("com.whatsapp");
        boolean isWhatsappbusinessInstalled = appInstalledOrNot("com.whatsapp.w4b");
        if (isWhatsappInstalled) {
            startShare = true;
            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
            if (imageUriArray != null && imageUriArray.size() > 0) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);
            }
        } else if (isWhatsappbusinessInstalled) {
            startShare = true;
            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
            if (imageUriArray != null && imageUriArray.size() > 0) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUriArray);
                shareIntent.setPackage("com.whatsapp.w4b");
                startActivity(shareIntent);
            }
        } else {
            Toast.makeText(ViewAllByCategoryActivity.this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a content URI for the bitmap, or null if saving fails, in which case the caller
     * leaves the image out of the share.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        String bmpPath = null;
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            // insertImage writes the bitmap to the device's shared image store and returns its
            // content URI as a string, or null on failure.
            bmpPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bmpPath != null) {
            bmpUri = Uri.parse(bmpPath);
        }
        return bmpUri;
    }

    /**
     * Needs product_image_data from an earlier variant fetch. The price string goes through float,
     * so "499" reaches the dialog as "499.0".
     */
    private void createSharePopUp() {
        if(product_data!=null&&product_data.getProduct().size()>0) {
            float marginPrice = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            CustomDialogMargin cd = new CustomDialogMargin(this, marginPrice + "");
            cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cd.show();
            cd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Works like createSharePopUp, but opens CustomDialog instead of CustomDialogMargin, with the
     * same float-formatted price.
     */
    public void createMarginPopUp() {
        if(product_data!=null&&product_data.getProduct().size()>0) {
            float marginPrice = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            CustomDialog cd = new CustomDialog(this, marginPrice + "");
            cd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            cd.show();
            cd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Asks before sending the description with a price to WhatsApp. When a user is stored, the
     * share is reported to the server first, before the dialog appears.
     */
    public void shareProductIntent(String finalPrice,String marginText) {
        startShare = true;
        this.sharePrice=finalPrice;
        if (PrefUtils.getUser(ViewAllByCategoryActivity.this) != null) {
            saveSharedProd(finalPrice,marginText);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Share Description of Product...");
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Clears both this flag and the adapter's flag so that returning from
                        // WhatsApp does not reopen the margin dialog.
                        startShare = false;
                        if (adapterViewAndroid != null) {
                            adapterViewAndroid.setStartShare();
                        }
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        String imageDesc="";
                        if(product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0){
                            desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
                            imageDesc=desc.getText().toString();
                        }

                        // For example, an empty finalPrice with a product price of "499" sends the
                        // description followed by a new line and "Rs. 499".
                        if (ViewAllByCategoryActivity.this.sharePrice.length() == 0) {
                            ViewAllByCategoryActivity.this.sharePrice=product_image_data.getDetail().get(0).getPrice();
                        }
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, imageDesc+ "\nRs. " + ViewAllByCategoryActivity.this.sharePrice);
                        // Uses WhatsApp when it is installed and otherwise targets WhatsApp
                        // Business, without checking that the latter exists.
                        intent.setPackage(appInstalledOrNot("com.whatsapp") ? "com.whatsapp" : "com.whatsapp.w4b");
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Logs the shared product's first-detail fields and posts its id with the margin text.
     */
    private void saveSharedProd(String finalPrice,String marginText ) {
        String prodId = product_image_data.getDetail().get(0).getProduct_id();
        Log.i("prodName", prodId + " "
                + product_image_data.getDetail().get(0).getProduct_name() + " "
                + product_image_data.getDetail().get(0).getPrice() + " "
                + finalPrice + " "
                + marginText + " "
                + product_image_data.getDetail().get(0).getImage1());
        startServiceShareProduct(prodId, marginText);
    }

    /**
     * Sends the shared product only when a user is stored; with no user, no request is made. A
     * status other than "1" shows the server's message.
     */
    private void startServiceShareProduct(String prodId,String marginText) {

        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        User user = PrefUtils.getUser(ViewAllByCategoryActivity.this);
        if(PrefUtils.getUser(ViewAllByCategoryActivity.this)!=null) {
            String user_Id = user.getUser().get(0).getUser_id();

            try {
                // Replaces the themed list-loading dialog with a default one, so list loads after
                // this point use the new dialog.
                loading = new ProgressDialog(this);

                loading.setMessage("Please Wait Loading data ....");
                loading.show();
                loading.setCancelable(false);
            } catch (Exception e) {
            }
            adapter.create(RetrofitInterface.class).sendShareProduct("go", prodId, "", user_Id+"", marginText+"", new retrofit.Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response result, Response response) {

                    String json = new String(((TypedByteArray) result.getBody()).getBytes());


                    jObj = null;
                    try {
                        jObj = new JSONObject(json);
                        status = jObj.getString("status");
                        message = jObj.getString("message");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                        return;
                    }
                    if (!status.equals("1")) {
                        Toast.makeText(ViewAllByCategoryActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    loading.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    error.toString();
                    loading.dismiss();
                }
            });
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc only requests a collection, and the runtime may ignore it.
        System.gc();
    }

    /**
     * Builds a toast from the custom layout with the launcher icon and the given text, centred
     * vertically.
     */
    protected void CustomToast(String Message){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(Message);
        Toast toast =new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
