/*
 * Shows one product's details and lets the user put it in a locally saved cart, buy it, or share
 * it to WhatsApp or other apps. onCreate binds the views and listeners and, when online, starts
 * two Retrofit requests in parallel: the detail request fills product_info_data and from it the
 * price, description, spinners and cart buttons, while the variant request fills
 * product_image_data and the horizontal image strip. The cart lives in PrefUtils under user_ID,
 * and the spinner, add, buy and resume paths re-read it to switch between the add-and-buy buttons
 * and the view-cart button and to refresh the toolbar count. The share, margin and cart actions
 * read entry 0 of product_info_data, so they need the detail response first. The WhatsApp image
 * share counts its pending Picasso loads and sends its intent from imageEnded once every load has
 * ended.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Dialog.CustomDialog;
import braralin.com.Dialog.CustomDialogShare;
import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.ProductDetailImageAdapter;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_info_Data;
import braralin.com.models.Product_info_detail;
import braralin.com.models.User;
import braralin.com.models.User_detail;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Views are bound once in UIReferences, while the data fields below are filled by the network
 * callbacks and then read by click listeners, so any listener that touches product data depends on
 * the detail response having already arrived.
 */
public class ProductDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    Spinner pSize;
    private Spinner pColor;
    ImageView back;
    /**
     * desc holds the raw HTML description from the detail request and is read back by
     * openProductDialog; otherShareDesc overwrites it with the first variant's rendered
     * description, so its content depends on which of the two ran last.
     */
    TextView pro_title, price, mrp, desc, product, features;
    /**
     * addtocart, buynow and viewcart are always switched as a group: either add and buy are
     * visible with view-cart gone, or view-cart is visible with the other two gone. The
     * variant_type slots are label views that getProduct_Detail fills or hides.
     */
    TextView addtocart, buynow, viewcart, variant_type1, variant_type2, variant_type3, variant_type4, variant_type5, variant_type6, variant_type7;
    TextView variant_value1, variant_value2, variant_value3, variant_value4, variant_value5, variant_value6, variant_value7;
    ImageView imageView, imageView1, imageView2, imageView3;
    /**
     * MediaStore content URIs for the images fetched for the WhatsApp share. Each stays null until
     * its Picasso load succeeds and getLocalBitmapUri returns a value, and only the non-null ones
     * are put into the shared list.
     */
    private Uri uri1;
    private Uri uri2;
    private Uri uri3;
    private Uri uri4;
    private Uri uri5;
    private Uri uri6;
    private Uri uri7;
    private Uri uri8;
    private ImageView mImageViewBuyProd2;
    private ImageView mImageViewBuyProd1;
    private ImageView mImageViewBuyProd3;
    /**
     * Image URLs for share slots four to eight; shareOnWhatsAppNow starts a load only for a path
     * that is non-null, non-empty and not the text "null" in any case.
     */
    private String mPath4;
    private String mPath5;
    private String mPath6;
    private String mPath7;
    private String mPath8;
    LinearLayout l1, l2, l3;
    /**
     * Progress dialog shared by the two startup requests, so whichever callback arrives first
     * dismisses it for both. startServiceShareProduct replaces this field with a new dialog built
     * without the custom style.
     */
    ProgressDialog loading;
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    /**
     * Written by each response callback from the JSON "status" and "message" keys. Every callback
     * here treats the exact string "1" as success.
     */
    String status;
    String message;
    /**
     * Filled just before a cart entry is built, from the title view's tag and text and from detail
     * entry 0, and then passed to the CartList constructor.
     */
    String productIdTxt;
    String productTitleTxt;
    String productImageTxt;
    String Seller_emailTxt;
    String productPriceTxt;
    String productTotalPriceTxt;
    /**
     * Product id read from PrefUtils in UIReferences; it is sent with the detail request and
     * appended to the product link in the text-only share.
     */
    String Pro_ID;

    /**
     * Toolbar badge holding the cart entry count; tool() looks it up again inside the toolbar on
     * every call.
     */
    TextView count;
    FrameLayout cart_activity;
    LinearLayout product1, features1;
    private FloatingActionButton mImageViewWhatsApp;
    private TextView scharge;
    private ImageView imageViewWhatsappMessage;
    ConnectionDetector cd;
    // flag for Internet connection status
    Boolean isInternetPresent = false;
    Product_Data product_data;
    private RecyclerView mRecyclerViewImages;
    private ProductDetailImageAdapter productDetailImageAdapter;
    private TextView mTextViewPDesc;
    private TextView view;
    private RelativeLayout imageViewShare;
    private TextView shareothers;
    private TextView shareWhatsapp;
    /**
     * Holds the parsed body of the last share-report response; the two startup callbacks parse
     * into their own local JSONObject instead.
     */
    private JSONObject jObj;
    /**
     * Current size spinner value, copied into each new cart entry. It stays empty when the product
     * has no sizes, because the spinner is then hidden without an adapter and never reports a
     * selection.
     */
    private String producttitlesize = "";
    /**
     * Current color spinner value, copied into each new cart entry and compared against cart
     * entries in checkIfColorAlreadyExists; empty when there are no colors.
     */
    private String productSelectedColor = "";
    /**
     * User id taken from the saved user, or null when no user is saved. Every cart read and write
     * passes it to PrefUtils to pick which saved cart to use.
     */
    private String user_ID;
    /**
     * Id sent with the variant request, kept apart from Pro_ID, which the detail request and the
     * share link use.
     */
    private String uniquePro_ID;
    TextView variant_type8;
    TextView variant_value8;
    /**
     * URL of the main image, set by the detail callback only when image1 is non-empty; the share
     * flows load it through Picasso.
     */
    private String mPath1;
    private String mPath2;
    private String mPath3;

    /**
     * product_info_data holds the detail response and product_image_data the variant response.
     * Both are parsed into Product_info_Data, and the code reads entry 0 of their detail lists.
     */
    Product_info_Data product_image_data, product_info_data;
    /**
     * img1 is set when the main image exists and is passed to ImageSliderActivity as an extra.
     */
    private boolean img1, img2, img3;
    /**
     * Context used by the share request's dialog and toast and by the Picasso load in
     * shareOnWhatsApp.
     */
    private Context context = this;
    /**
     * Last bitmap delivered for the first image of the WhatsApp share.
     */
    private Bitmap bitmapImage1;
    // Image loads of the WhatsApp share that have not ended, and the share that waits for them.
    private int imagesLoading;
    private Runnable shareWhenLoaded;
    /**
     * Strong references to the Picasso targets handed out by keep(); each one lives as long as
     * this activity.
     */
    private final List<Target> targets = new ArrayList<>();
    /**
     * Request code sent with the runtime permission request in checkAndRequestPermissions.
     */
    private static final int MY_CAMERA_REQUEST_CODE = 100;

    /**
     * Order matters here: the layout and toolbar come first, then view binding, then listeners,
     * then the connectivity check that decides whether both product requests start.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail2);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar has to be in place before UIReferences, which finds the back button, the
        // cart icon and later the count badge inside it.
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // fromScreen is 0 when the caller gave no "from" extra; onBackPressed compares it with 11
        // to decide where back goes.
        fromScreen = intent.getIntExtra("from", 0);
        // Views must be bound before UIEventListeners runs, or the listeners would be attached to
        // null fields and throw.
        UIReferences();
        UIEventListeners();
        // The permission dialog is not awaited; the product requests below start at once whatever
        // the user answers.
        checkAndRequestPermissions();
        // Connectivity is checked once at creation; coming online later does not start the
        // requests, and the alert is the only thing shown when offline.
        cd = new ConnectionDetector(this);

        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        // check for Internet status
        if (isInternetPresent) {
            // Internet Connection is Present
            // make HTTP requests
            getProduct_Detail();
            // Runs in parallel with getProduct_Detail on the same loading dialog; the detail
            // response fills prices, spinners and buttons, the variant response fills the image
            // strip, and either may arrive first.
            getProductVarient();
        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            cd.showAlertDialog(ProductDetailActivity.this, "Internet Connection", "You don't have internet connection.", true);
        }

    }


    /**
     * Collects the read-storage, camera and write-storage permissions that are not granted yet and
     * asks for all of them in one system dialog under MY_CAMERA_REQUEST_CODE. Returns true only
     * when all three were already granted. Example: with only camera missing, the request holds
     * one permission and false is returned; with none missing, no dialog appears and true is
     * returned.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int readPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The array keeps the list order, so the dialog asks in the order read, camera, write
            // for those that are missing.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_CAMERA_REQUEST_CODE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCOUNTS) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            }
        }
    }


    /**
     * Binds every view field and reads the saved product ids and user. Must run after
     * setContentView and setSupportActionBar, because the back button and cart icon are looked up
     * inside the toolbar.
     */
    private void UIReferences() {
        // Not cancelable, so a back press does not dismiss it while the startup requests run; only
        // the callbacks close it.
        loading = new ProgressDialog(this, R.style.MyTheme);
        loading.setCancelable(false);
        Pro_ID = PrefUtils.getePro_ID(this);
        uniquePro_ID = PrefUtils.getUniquePro_ID(this);
        User user = PrefUtils.getUser(this);
        // The id comes from the first entry of the saved user's list. With no saved user user_ID
        // stays null, and all cart reads and writes then pass null as the id.
        if (PrefUtils.getUser(this) != null) {
            user_ID = user.getUser().get(0).getUser_id();
        }
        mImageViewWhatsApp = (FloatingActionButton) findViewById(R.id.imageViewWhatsapp);
        imageViewShare = (RelativeLayout) findViewById(R.id.imageViewShare);
        pro_title = (TextView) findViewById(R.id.pro_title);
        price = (TextView) findViewById(R.id.price);
        mrp = (TextView) findViewById(R.id.mrp);
        desc = (TextView) findViewById(R.id.desc);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        l3 = (LinearLayout) findViewById(R.id.l3);

        variant_type1 = (TextView) findViewById(R.id.variant_type1);
        variant_type2 = (TextView) findViewById(R.id.variant_type2);
        variant_type3 = (TextView) findViewById(R.id.variant_type3);
        variant_type4 = (TextView) findViewById(R.id.variant_type4);
        variant_type5 = (TextView) findViewById(R.id.variant_type5);
        variant_type6 = (TextView) findViewById(R.id.variant_type6);
        variant_type7 = (TextView) findViewById(R.id.variant_type7);
        variant_type8 = (TextView) findViewById(R.id.variant_type8);

        variant_value1 = (TextView) findViewById(R.id.variant_value1);
        variant_value2 = (TextView) findViewById(R.id.variant_value2);
        variant_value3 = (TextView) findViewById(R.id.variant_value3);
        variant_value4 = (TextView) findViewById(R.id.variant_value4);
        variant_value5 = (TextView) findViewById(R.id.variant_value5);
        variant_value6 = (TextView) findViewById(R.id.variant_value6);
        variant_value7 = (TextView) findViewById(R.id.variant_value7);
        variant_value8 = (TextView) findViewById(R.id.variant_value8);

        product = (TextView) findViewById(R.id.product);
        features = (TextView) findViewById(R.id.features);
        product1 = (LinearLayout) findViewById(R.id.product1);
        features1 = (LinearLayout) findViewById(R.id.features1);
        addtocart = (TextView) findViewById(R.id.addtocart);
        buynow = (TextView) findViewById(R.id.buynow);
        viewcart = (TextView) findViewById(R.id.viewcart);

        back = (ImageView) toolbar.findViewById(R.id.back);
        cart_activity = (FrameLayout) toolbar.findViewById(R.id.cart_activity);
        pSize = (Spinner) findViewById(R.id.psize);
        // Both spinners start visible; the detail callback hides each one only when the product
        // has no sizes or no colors.
        pSize.setVisibility(View.VISIBLE);
        pColor = (Spinner) findViewById(R.id.pColor);
        pColor.setVisibility(View.VISIBLE);
        imageViewWhatsappMessage = (ImageView) findViewById(R.id.imageViewWhatsappMessage);
        // The image strip scrolls sideways; its adapter is set only when the variant response
        // returns at least one entry, so until then it shows nothing.
        LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManager(this);
        linearLayoutManagerHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewImages = (RecyclerView) findViewById(R.id.recyclerviewImages);
        mRecyclerViewImages.setLayoutManager(linearLayoutManagerHorizontal);
        mTextViewPDesc = (TextView) findViewById(R.id.pro_desc);
        view = (TextView) findViewById(R.id.viewmore);
        shareothers = (TextView) findViewById(R.id.shareothers);
        shareWhatsapp = (TextView) findViewById(R.id.shareWhatsapp);
        scharge = (TextView) findViewById(R.id.scharge);
    }

    /**
     * Wires the clicks and spinner selections that do not need product data. The add, buy and main
     * image listeners are attached later, inside the detail callback, once the data exists.
     */
    private void UIEventListeners() {

        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProductDialog();
            }
        });
        features.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFeatureDialog();
            }
        });

        // Opens the cart with Constants.ACTIVITY_PRODUCT_DETAIL as the "from" extra and finishes
        // this screen, so back from the cart does not return here.
        viewcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                intent.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                startActivity(intent);
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Opens the cart only when the saved cart for user_ID exists and has entries; a missing or
        // empty cart shows a toast and keeps this screen open.
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {
                    if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID).getCartListArrayList().size() != 0) {
                        Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                        intent.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                        startActivity(intent);
                        finish();
                    } else {
                        CustomToast("Your Shopping Cart is empty");
                    }
                } else {
                    CustomToast("Your Shopping Cart is empty");
                }

            }
        });

        // The floating button opens the margin dialog, which needs the detail response because it
        // parses the current price.
        mImageViewWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createMarginPopUp();

            }
        });
        // The share area and the share-to-WhatsApp text both open the same share dialog.
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                createSharePopUp();
            }
        });
        // A Spinner selects item 0 when its adapter is set and reports it once laid out, so this
        // runs for the default size without the user touching it and re-evaluates the cart
        // buttons.
        pSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The value is stored first so the next cart entry carries the selected size even
                // if the check below changes nothing.
                producttitlesize = pSize.getSelectedItem().toString();
                if (producttitlesize != null && !producttitlesize.equals("")) {
                    checkIfAlreadyExists(pSize.getSelectedItem().toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern as the size spinner, for colors. The size check and the color check each
        // reset the three buttons, so whichever listener ran last decides what is shown.
        pColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                productSelectedColor = pColor.getSelectedItem().toString();
                if (productSelectedColor != null && !productSelectedColor.equals("")) {
                    checkIfColorAlreadyExists(pColor.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens the chat link with ACTION_VIEW; startActivity throws ActivityNotFoundException
        // when no installed app handles the URL.
        imageViewWhatsappMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "https://api.whatsapp.com/send?phone=" + "910000000000";

                intent.setData(Uri.parse(url));
                startActivity(intent);

            }
        });
        // Tapping the clipped description, like the view-more text below, opens the whole
        // description in a dialog.
        mTextViewPDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProductDialog();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProductDialog();
            }
        });

        // Shares the first variant's description as plain text through the system share sheet.
        shareothers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otherShareDesc();
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSharePopUp();
            }
        });

    }

    /**
     * Does nothing until the variant list from getProductVarient has at least one entry. The HTML
     * description is rendered into desc so that getText() gives plain text for EXTRA_TEXT.
     */
    public void otherShareDesc() {
        if (product_image_data == null || product_image_data.getDetail() == null || product_image_data.getDetail().size() == 0) {
            return;
        }

        // The rendered text replaces desc's content before sharing, and openProductDialog later
        // reads desc back, so after this call it shows the variant description.
        desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, desc.getText().toString() + "");
        }
        // No target package is set, so the system share sheet lets the user pick the receiving
        // app.
        startActivity(shareIntent);
    }

    /**
     * Builds a one-image share limited to com.whatsapp. The Picasso load started here sets uri1 in
     * a later callback, while the intent is built right away, so the list holds uri1 only if an
     * earlier load already set it.
     */
    private void shareOnWhatsApp() {
        ArrayList<Uri> fileList = new ArrayList();
        if (mPath1 != null && !mPath1.equalsIgnoreCase("") && !mPath1.equalsIgnoreCase("null")) {
            Picasso.with(context).load(mPath1).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    uri1 = getLocalBitmapUri(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }


        if (uri1 != null) {
            fileList.add(uri1);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String desc = mTextViewPDesc.getText().toString();
        // The price comes from detail entry 0, so product_info_data must be loaded before this
        // runs.
        String selectedPrice = product_info_data.getDetail().get(0).getPrice();
        if (desc != null && !desc.equalsIgnoreCase("")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, desc + "\n\nPrice: " + selectedPrice + " Rs.");

        }
        shareIntent.setType("image/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
        shareIntent.setPackage("com.whatsapp");
        startActivity(shareIntent);
    }

    /**
     * Picks the WhatsApp package: com.whatsapp when installed, otherwise com.whatsapp.w4b, passed
     * on as wpapp 0 or 1. With neither installed a toast is shown and nothing is shared or
     * reported to the server.
     */
    public void shareProductIntent(String productPrice, String marginText) {
        boolean isAppInstalled = appInstalledOrNot("com.whatsapp");
        boolean isAppInstalledb4 = appInstalledOrNot("com.whatsapp.w4b");

        if (isAppInstalled) {
            shareOnWhatsAppNow(productPrice, marginText, 0);
        } else {
            if (isAppInstalledb4) {
                shareOnWhatsAppNow(productPrice, marginText, 1);
            } else {
                Toast.makeText(this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does nothing when no user is saved. Otherwise it reports the share to the server, then
     * either shares the product link as text or loads each image path, turns it into a MediaStore
     * URI and sends all of them with the description once every load has ended.
     */
    private void shareOnWhatsAppNow(String productPrice, String marginText, int wpapp) {
        String whatsapp = "com.whatsapp";
        if (wpapp == 1) {
            whatsapp = "com.whatsapp.w4b";
        }

        if (PrefUtils.getUser(ProductDetailActivity.this) != null) {
            // The server report runs on its own; its result does not hold back or cancel the share
            // that follows.
            saveSharedProd(productPrice, marginText);
            // Example: with Pro_ID "42" the shared text is BASE_URL followed by
            // /store7/product.php?id=42.
            String plainText = Constants.BASE_URL + "/store7/product.php?id=" + Pro_ID;
            String shareText = Constants.BASE_URL;
            // The text-only share is taken only when all eight paths are null. An empty or "null"
            // string still takes the image path, where that slot is skipped and the share goes out
            // without it.
            if (mPath1 == null && mPath2 == null && mPath3 == null && mPath4 == null && mPath5 == null && mPath6 == null && mPath7 == null && mPath8 == null) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, plainText);
                shareIntent.setPackage(whatsapp);
                // The chooser wraps an intent already limited to one package, so it offers only
                // that app.
                startActivity(Intent.createChooser(shareIntent, "Share Via"));


            } else {

                String productPath1 = mPath1;
                String productPath2 = mPath2;
                String productPath3 = mPath3;
                String productPath4 = mPath4;
                String productPath5 = mPath5;
                String productPath6 = mPath6;
                String productPath7 = mPath7;
                String productPath8 = mPath8;

                // Filled inside the Runnable, after every load has ended, in slot order one to
                // eight.
                final ArrayList<Uri> fileList = new ArrayList();
                // Each image below is loaded first; the share goes out once every load has ended.
                imagesLoading++;
                // The extra count taken just above keeps imagesLoading above zero while loads are
                // being started, so a bitmap Picasso delivers at once from its memory cache cannot
                // fire the share before shareWhenLoaded is set. Example with two paths, the first
                // cached: count goes 1, then 2 and back to 1 as the cached load ends, then 2, the
                // Runnable is stored, the final imageEnded leaves 1, and the share runs when the
                // second load ends.
                if (productPath1 != null && !productPath1.equalsIgnoreCase("") && !productPath1.equalsIgnoreCase("null")) {
                    // Every Target must go through keep(), which both stores it and counts the
                    // load, and must call imageEnded on both success and failure; a callback that
                    // skipped imageEnded would leave the count above zero and the share would
                    // never be sent.
                    Picasso.with(getApplicationContext()).load(productPath1).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // getLocalBitmapUri can return null, which leaves uri1 null and drops
                            // this image from the share.
                            uri1 = getLocalBitmapUri(bitmap);
                            bitmapImage1 = bitmap;
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // A failed load still ends its part of the wait, so the share goes out
                            // without this image instead of hanging.
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    }));
                }

                // Slots two to eight repeat the same pattern, each writing only its own uri field.
                if (productPath2 != null && !productPath2.equalsIgnoreCase("") && !productPath2.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath2).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri2 = ProductDetailActivity.this.getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }

                if (productPath3 != null && !productPath3.equalsIgnoreCase("") && !productPath3.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath3).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri3 = getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }

                if (productPath4 != null && !productPath4.equalsIgnoreCase("") && !productPath4.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath4).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri4 = getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }

                if (productPath5 != null && !productPath5.equalsIgnoreCase("") && !productPath5.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath5).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri5 = getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }

                if (productPath6 != null && !productPath6.equalsIgnoreCase("") && !productPath6.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath6).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri6 = getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }

                if (productPath7 != null && !productPath7.equalsIgnoreCase("") && !productPath7.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath7).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri7 = getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }

                if (productPath8 != null && !productPath8.equalsIgnoreCase("") && !productPath8.equalsIgnoreCase("null")) {
                    Picasso.with(getApplicationContext()).load(productPath8).into(keep(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            uri8 = getLocalBitmapUri(bitmap);
                            imageEnded();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            imageEnded();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    }));
                }


                // Copied into a final local so the Runnable, which runs later inside a Picasso
                // callback, can use the chosen package.
                final String whatsappPackage = whatsapp;
                // Stored rather than run here so imageEnded can start it when the count reaches
                // zero; imageEnded clears the field before running it, so it runs once.
                shareWhenLoaded = new Runnable() {
                    @Override
                    public void run() {
                        if (uri1 != null) {
                            fileList.add(uri1);
                        }

                        if (uri2 != null) {
                            fileList.add(uri2);
                        }

                        if (uri3 != null) {
                            fileList.add(uri3);
                        }

                        if (uri4 != null) {
                            fileList.add(uri4);
                        }

                        if (uri5 != null) {
                            fileList.add(uri5);
                        }

                        if (uri6 != null) {
                            fileList.add(uri6);
                        }

                        if (uri7 != null) {
                            fileList.add(uri7);
                        }

                        if (uri8 != null) {
                            fileList.add(uri8);
                        }


                        Intent shareIntent = new Intent();
                        // ACTION_SEND_MULTIPLE with a list under EXTRA_STREAM lets several images
                        // go out in one share.
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("text/plain");
                        String desc = mTextViewPDesc.getText().toString();

                        if (desc != null && !desc.equalsIgnoreCase("")) {
                            // Example: description "Cotton shirt" and productPrice "499" give
                            // "Cotton shirt", a blank line, then "Price: 499 Rs."; an empty
                            // description sends no text at all.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, desc + "\n\nPrice: " + productPrice + " Rs.");

                        }
                        // This replaces text/plain, so the type sent is "image".
                        shareIntent.setType("image");
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
                        shareIntent.setPackage(whatsappPackage);
                        startActivity(shareIntent);
                    }
                };
                // Releases the count taken before the loads. If no path started a load, the count
                // drops to zero here and the share runs at once with only the URIs already held.
                imageEnded();

            }

        }
    }


    /** Picasso keeps only a weak reference to its target, so the screen holds each one. */
    private Target keep(Target target) {
        // The list holds a strong reference, so the target survives until Picasso calls it back.
        targets.add(target);
        // Counted when the load is registered and balanced by exactly one imageEnded from the
        // target's success or failure callback.
        imagesLoading++;
        return target;
    }

    /** Counts one more image load as ended, and sends the waiting share once none is left. */
    private void imageEnded() {
        // The pre-decrement means the check sees the count after this load is removed. Example:
        // count 1 with a share waiting becomes 0, the field is cleared first so a nested call
        // cannot run the share twice, then the share runs. Reaching zero with no share waiting
        // does nothing.
        if (--imagesLoading == 0 && shareWhenLoaded != null) {
            Runnable share = shareWhenLoaded;
            shareWhenLoaded = null;
            share.run();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, and
     * that exception is the only case mapped to false.
     */
    private boolean appInstalledOrNot(String wp_pkg) {
        boolean app_installed = false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(wp_pkg, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * productPrice and the product fields are only logged. The server receives just the product id
     * and marginText.
     */
    private void saveSharedProd(String productPrice, String marginText) {
        // Reads detail entry 0, so a share started before the detail response arrives cannot pass
        // this point.
        String productId = product_info_data.getDetail().get(0).getProduct_id();
        String prodName = product_info_data.getDetail().get(0).getProduct_name();
        String selectedPrice = product_info_data.getDetail().get(0).getPrice();
        String prodImg = product_info_data.getDetail().get(0).getImage1();
        Log.i("prodName", productId + " " + prodName + " " + selectedPrice + " " + productPrice + " " + marginText + " " + prodImg);
        startServiceShareProduct(productId, marginText);
    }

    /**
     * Sends the share report only when a user is saved; with none no request is made and no dialog
     * appears.
     */
    private void startServiceShareProduct(String productId, String marginText) {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        User user = PrefUtils.getUser(ProductDetailActivity.this);
        if (PrefUtils.getUser(ProductDetailActivity.this) != null) {
            String userId = user.getUser().get(0).getUser_id();
            // A new dialog replaces the shared loading field; showing it is wrapped in try so a
            // failure to show does not stop the request.
            try {
                loading = new ProgressDialog(context);
                loading.setMessage("Please Wait Loading data ....");
                loading.show();
                loading.setCancelable(false);

            } catch (Exception e) {
            }
            RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
            // Sent in this order: "go", the product id, an empty string, the user id and the
            // margin text, the last two forced to strings by concatenation.
            retrofitInterface.sendShareProduct("go", productId, "", "" + userId, "" + marginText, new Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response result, Response response) {
                    // The cast expects the response body to be a TypedByteArray; its bytes are
                    // decoded with the platform charset.
                    String json = new String(((TypedByteArray) result.getBody()).getBytes());
                    jObj = null;
                    try {
                        jObj = new JSONObject(json);
                        status = jObj.getString("status");

                        message = jObj.getString("message");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A server status of "1" is silent; any other status shows the server's
                    // message as a short toast.
                    if (!"1".equals(status)) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    loading.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed report only closes the dialog; the share that follows is not
                    // affected and nothing is shown to the user.
                    String err = error.toString();
                    loading.dismiss();
                }
            });

        }

    }

    /**
     * Parses the current price as a float and hands it to CustomDialog as text, so "499" becomes
     * "499.0". Needs the detail response; a non-numeric price makes Float.parseFloat throw
     * NumberFormatException.
     */
    public void createMarginPopUp() {
        float sp = Float.parseFloat(product_info_data.getDetail().get(0).getPrice());
        CustomDialog cdd = new CustomDialog(this, sp + "");
        // The transparent window background lets the dialog layout draw its own shape, and the
        // width is set after show so the dialog spans the screen width.
        cdd.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        cdd.show();
        cdd.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns a content URI for the bitmap by inserting it into the MediaStore images collection
     * with the title "Title"; each call adds a new gallery image. insertImage returns the URI as a
     * string or null, and any exception is logged, so the result is null whenever the insert did
     * not succeed.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        String bitmapPath = null;
        Uri bmpUri = null;
        File file = null;
        try {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null from insertImage is passed through as a null Uri, which the share code treats as a
        // missing image.
        if (bitmapPath != null) {
            bmpUri = Uri.parse(bitmapPath);
        }
        return bmpUri;
    }

    /**
     * Shows view-cart when the saved cart has an entry with this product's id and the selected
     * size, both compared ignoring case; otherwise shows add and buy, then refreshes the count
     * badge. Example: the cart holds id "7" with size "M"; choosing "m" on product 7 shows
     * view-cart, choosing "L" shows add and buy.
     */
    private void checkIfAlreadyExists(String selectedSize) {

        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {
            if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID).getCartListArrayList().size() != 0) {
                CartListArray clListArr = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                // Before the detail response arrives there is no id to compare, so add and buy are
                // shown.
                if (product_info_data != null) {
                    String pId = product_info_data.getDetail().get(0).getProduct_id();
                    // cSize, the first entry's size, is only written to the log.
                    String cSize = clListArr.getCartListArrayList().get(0).getProductsize();
                    // The buttons are set on every pass, so the outcome is the matching entry's
                    // state if the loop breaks, and otherwise the add-and-buy state left by the
                    // last entry.
                    for (int i = 0; i < clListArr.getCartListArrayList().size(); i++) {
                        String cartId = clListArr.getCartListArrayList().get(i).getProductId();
                        String cartSize = clListArr.getCartListArrayList().get(i).getProductsize();
                        Log.i("current prod ", cartId + " " + pId);
                        Log.i("current size ", cartSize + " " + cSize);
                        if (pId.equalsIgnoreCase(cartId) && cartSize.equalsIgnoreCase(selectedSize)) {
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            break;
                        } else {
                            addtocart.setVisibility(View.VISIBLE);
                            viewcart.setVisibility(View.GONE);
                            buynow.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    addtocart.setVisibility(View.VISIBLE);
                    viewcart.setVisibility(View.GONE);
                    buynow.setVisibility(View.VISIBLE);
                }
            } else {
                addtocart.setVisibility(View.VISIBLE);
                viewcart.setVisibility(View.GONE);
                buynow.setVisibility(View.VISIBLE);
            }
        } else {
            addtocart.setVisibility(View.VISIBLE);
            viewcart.setVisibility(View.GONE);
            buynow.setVisibility(View.VISIBLE);
        }

        tool();
    }

    /**
     * Same check as checkIfAlreadyExists, but compares each entry's color with the selected color
     * instead of the size.
     */
    private void checkIfColorAlreadyExists(String selectedColor) {

        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {
            if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID).getCartListArrayList().size() != 0) {
                CartListArray clListArr = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                if (product_info_data != null) {
                    String pId = product_info_data.getDetail().get(0).getProduct_id();
                    String pCol = clListArr.getCartListArrayList().get(0).getProdColor();
                    for (int i = 0; i < clListArr.getCartListArrayList().size(); i++) {
                        String cartId = clListArr.getCartListArrayList().get(i).getProductId();
                        String cartProdColor = clListArr.getCartListArrayList().get(i).getProdColor();
                        Log.i("current prod ", cartId + " " + pId);
                        Log.i("current size ", cartProdColor + " " + pCol);
                        // Both the id and the color comparisons ignore case, so "Red" and "red"
                        // count as the same color.
                        if (pId.equalsIgnoreCase(cartId) && cartProdColor.equalsIgnoreCase(selectedColor)) {
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            break;
                        } else {
                            addtocart.setVisibility(View.VISIBLE);
                            viewcart.setVisibility(View.GONE);
                            buynow.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    addtocart.setVisibility(View.VISIBLE);
                    viewcart.setVisibility(View.GONE);
                    buynow.setVisibility(View.VISIBLE);
                }
            } else {
                addtocart.setVisibility(View.VISIBLE);
                viewcart.setVisibility(View.GONE);
                buynow.setVisibility(View.VISIBLE);
            }
        } else {
            addtocart.setVisibility(View.VISIBLE);
            viewcart.setVisibility(View.GONE);
            buynow.setVisibility(View.VISIBLE);
        }

        tool();
    }

    /**
     * Shows the description from desc in a title-less dialog that closes on an outside tap. desc
     * holds either the detail description or, after otherShareDesc, the first variant's.
     */
    private void openProductDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_product_spec);
        TextView description = (TextView) dialog.findViewById(R.id.textViewProdSpec);
        String pDesc = desc.getText().toString();
        // Joining the Spanned with a String keeps only its plain text, so bold, links and other
        // HTML styling do not reach the dialog.
        Spanned spanned = Html.fromHtml(pDesc);
        description.setText("Product Description:\n\n" + spanned);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Copies the text of the eight type and value labels from the screen into the dialog's views
     * with the same ids. Only text is copied, not visibility.
     */
    private void openFeatureDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_feature_spec);
        TextView variant_featuretype1 = (TextView) dialog.findViewById(R.id.variant_type1);
        TextView variant_featuretype2 = (TextView) dialog.findViewById(R.id.variant_type2);
        TextView variant_featuretype3 = (TextView) dialog.findViewById(R.id.variant_type3);
        TextView variant_featuretype4 = (TextView) dialog.findViewById(R.id.variant_type4);
        TextView variant_featuretype5 = (TextView) dialog.findViewById(R.id.variant_type5);
        TextView variant_featuretype6 = (TextView) dialog.findViewById(R.id.variant_type6);
        TextView variant_featuretype7 = (TextView) dialog.findViewById(R.id.variant_type7);
        TextView variant_featuretype8 = (TextView) dialog.findViewById(R.id.variant_type8);

        TextView variant_featurevalue1 = (TextView) dialog.findViewById(R.id.variant_value1);
        TextView variant_featurevalue2 = (TextView) dialog.findViewById(R.id.variant_value2);
        TextView variant_featurevalue3 = (TextView) dialog.findViewById(R.id.variant_value3);
        TextView variant_featurevalue4 = (TextView) dialog.findViewById(R.id.variant_value4);
        TextView variant_featurevalue5 = (TextView) dialog.findViewById(R.id.variant_value5);
        TextView variant_featurevalue6 = (TextView) dialog.findViewById(R.id.variant_value6);
        TextView variant_featurevalue7 = (TextView) dialog.findViewById(R.id.variant_value7);
        TextView variant_featurevalue8 = (TextView) dialog.findViewById(R.id.variant_value8);

        variant_featuretype1.setText(variant_type1.getText());
        variant_featurevalue1.setText(variant_value1.getText());
        variant_featuretype2.setText(variant_type2.getText());
        variant_featurevalue2.setText(variant_value2.getText());
        variant_featuretype3.setText(variant_type3.getText());
        variant_featurevalue3.setText(variant_value3.getText());
        variant_featuretype4.setText(variant_type4.getText());
        variant_featurevalue4.setText(variant_value4.getText());
        variant_featuretype5.setText(variant_type5.getText());
        variant_featurevalue5.setText(variant_value5.getText());
        variant_featuretype6.setText(variant_type6.getText());
        variant_featurevalue6.setText(variant_value6.getText());
        variant_featuretype7.setText(variant_type7.getText());
        variant_featurevalue7.setText(variant_value7.getText());
        variant_featuretype8.setText(variant_type8.getText());
        variant_featurevalue8.setText(variant_value8.getText());

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();


    }


    /**
     * Fetches the product by Pro_ID and, when the response has status "1" and a detail list, fills
     * the screen from entry 0: title, price, shipping, MRP, description, main image, size and
     * color spinners, and the add and buy listeners. It also stores the data through PrefUtils and
     * opens the share dialog. Another status or a failed call only closes the loading dialog.
     */
    private void getProduct_Detail() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();

        // Wrapped in try so a failure to show the dialog does not stop the request.
        try {
            loading.show();
        } catch (Exception e) {
        }
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        String prodId1 = "" + Pro_ID;
        // Retrofit 1 delivers these callbacks on the Android main thread, which is why views are
        // updated directly inside them.
        retrofitInterface.Get_pro_detail(Pro_ID, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(json);
                    status = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A parse error is only logged; the screen is filled only when status equals "1".
                if (status != null && status.equals("1")) {
                    if (!json.equalsIgnoreCase("")) {
                        // Gson parses the same body a second time into the typed model that every
                        // later step reads.
                        product_info_data = new GsonBuilder().create().fromJson(json, Product_info_Data.class);
                        if (product_info_data.getDetail() != null) {

                            PrefUtils.setproduct_info_data(product_info_data, ProductDetailActivity.this);
                            pro_title.setText(product_info_data.getDetail().get(0).getProduct_name());
                            // The product id is kept as the title's tag; the cart entries read it
                            // back from there.
                            pro_title.setTag(product_info_data.getDetail().get(0).getProduct_id());
                            float sp = Float.parseFloat(product_info_data.getDetail().get(0).getPrice());
                            // Example: "1234567" parses to 1234567.0 and formats as "1,234,567";
                            // "499.60" shows as "500", because the pattern has no decimal places
                            // and rounds.
                            String modifiedprice = new DecimalFormat("#,###,###").format(sp);
                            price.setText(modifiedprice + " Rs");

                            // Only the exact string "0" gives "Free Shipping"; any other value,
                            // including null or "0.00", is appended after "Shipping Charge: ".
                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge().equalsIgnoreCase("0")) {
                                scharge.setText("Free Shipping");
                            } else {
                                scharge.setText("Shipping Charge: " + product_info_data.getDetail().get(0).getShipCharge());
                            }

                            String mrpString = product_info_data.getDetail().get(0).getMrp();
                            if (mrpString != null && !mrpString.equalsIgnoreCase("")) {
                                // The MRP is parsed as a float like the price, so "1999" and
                                // "1999.00" both show "1,999 Rs". Null or empty hides the field with
                                // INVISIBLE, which keeps its space in the layout.
                                float spm = Float.parseFloat(product_info_data.getDetail().get(0).getMrp());
                                String modifiedMrpPrice = new DecimalFormat("#,###,###").format(spm);
                                mrp.setVisibility(View.VISIBLE);
                                mrp.setText(modifiedMrpPrice + " Rs");
                                // OR-ing the flag keeps the view's existing paint flags and adds
                                // strike-through to the MRP.
                                mrp.setPaintFlags(mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                mrp.setVisibility(View.INVISIBLE);
                            }

                            // desc keeps the raw HTML for openProductDialog, while mTextViewPDesc
                            // shows it rendered and is the text sent in the WhatsApp shares.
                            desc.setText(product_info_data.getDetail().get(0).getProduct_description());
                            mTextViewPDesc.setText(Html.fromHtml(product_info_data.getDetail().get(0).getProduct_description()));
                            // getLayout is null while the view has not been laid out; in that case
                            // the view-more link keeps the visibility it has in the layout.
                            Layout l = mTextViewPDesc.getLayout();
                            if (l != null) {
                                int lines = l.getLineCount();
                                if (lines > 0)
                                    if (l.getEllipsisCount(lines - 1) > 0) {
                                        // ellipsis in last line
                                        view.setVisibility(View.VISIBLE);
                                    }
                            }

                            // The main image and mPath1 are set together, so the WhatsApp share
                            // carries an image only when image1 is non-empty.
                            if (product_info_data.getDetail().get(0).getImage1() != null && !product_info_data.getDetail().get(0).getImage1().equalsIgnoreCase("")) {
                                Picasso.with(ProductDetailActivity.this).load(product_info_data.getDetail().get(0).getImage1()).into(imageView);
                                img1 = true;
                                mPath1 = product_info_data.getDetail().get(0).getImage1();
                            } else {
                                imageView1.setVisibility(View.INVISIBLE);
                                l1.setVisibility(View.INVISIBLE);

                            }

                            // The share dialog opens on its own each time the detail response is
                            // applied.
                            createSharePopUp();

                            // The main image opens ImageSliderActivity at position 1 with the
                            // image1 URL and the img1 flag.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(ProductDetailActivity.this, ImageSliderActivity.class);
                                    intent.putExtra("imagePos", 1);
                                    intent.putExtra("image", product_info_data.getDetail().get(0).getImage1());
                                    intent.putExtra("img1", img1);
                                    startActivity(intent);
                                }
                            });

                            // Sizes and colors are collected in field order, skipping null, empty
                            // and the text "null" in any case. Example: size1 "S", size2 "M",
                            // size3 "null" gives ["S", "M"] and hides the third label pair.
                            ArrayList<String> prodSpinList = new ArrayList<>();
                            ArrayList<String> prodColorSpinList = new ArrayList<>();

                            // Slots one to three and six to eight show the size text as both type
                            // and value; slots four and five show the variant type and value
                            // fields instead, but still add the size to the spinner.
                            if (product_info_data.getDetail().get(0).getSize1() != null && !product_info_data.getDetail().get(0).getSize1().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize1().equalsIgnoreCase("null")) {
                                String sType = product_info_data.getDetail().get(0).getSize1();
                                variant_type1.setVisibility(View.VISIBLE);
                                variant_type1.setText(product_info_data.getDetail().get(0).getSize1());
                                variant_value1.setVisibility(View.VISIBLE);
                                variant_value1.setText(product_info_data.getDetail().get(0).getSize1());
                                if (product_info_data.getDetail().get(0).getSize1() != null && product_info_data.getDetail().get(0).getSize1() != "") {
                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize1());
                                }
                            } else {
                                variant_type1.setVisibility(View.GONE);
                                variant_value1.setVisibility(View.GONE);
                            }
                            if (product_info_data.getDetail().get(0).getSize2() != null && !product_info_data.getDetail().get(0).getSize2().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize2().equalsIgnoreCase("null")) {

                                variant_type2.setVisibility(View.VISIBLE);
                                variant_type2.setText(product_info_data.getDetail().get(0).getSize2());
                                variant_value2.setVisibility(View.VISIBLE);
                                variant_value2.setText(product_info_data.getDetail().get(0).getSize2());
                                if (product_info_data.getDetail().get(0).getSize2() != null && product_info_data.getDetail().get(0).getSize2() != "") {
                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize2());
                                }

                            } else {
                                variant_type2.setVisibility(View.GONE);
                                variant_value2.setVisibility(View.GONE);
                            }
                            if (product_info_data.getDetail().get(0).getSize3() != null && !product_info_data.getDetail().get(0).getSize3().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize3().equalsIgnoreCase("null")) {

                                variant_type3.setVisibility(View.VISIBLE);
                                variant_type3.setText(product_info_data.getDetail().get(0).getSize3());
                                variant_value3.setVisibility(View.VISIBLE);
                                variant_value3.setText(product_info_data.getDetail().get(0).getSize3());
                                if (product_info_data.getDetail().get(0).getSize3() != null && product_info_data.getDetail().get(0).getSize3() != "") {

                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize3());
                                }
                            } else {
                                variant_type3.setVisibility(View.GONE);
                                variant_value3.setVisibility(View.GONE);
                            }

                            if (product_info_data.getDetail().get(0).getSize4() != null && !product_info_data.getDetail().get(0).getSize4().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize4().equalsIgnoreCase("null")) {

                                variant_type4.setVisibility(View.VISIBLE);
                                variant_type4.setText(product_info_data.getDetail().get(0).getVariant_type4());
                                variant_value4.setVisibility(View.VISIBLE);
                                variant_value4.setText(product_info_data.getDetail().get(0).getVariant_value4());
                                if (product_info_data.getDetail().get(0).getSize4() != null && product_info_data.getDetail().get(0).getSize4() != "") {

                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize4());
                                }
                            } else {
                                variant_type4.setVisibility(View.GONE);
                                variant_value4.setVisibility(View.GONE);
                            }
                            if (product_info_data.getDetail().get(0).getSize5() != null && !product_info_data.getDetail().get(0).getSize5().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize5().equalsIgnoreCase("null")) {

                                variant_type5.setVisibility(View.VISIBLE);
                                variant_type5.setText(product_info_data.getDetail().get(0).getVariant_type5());
                                variant_value5.setVisibility(View.VISIBLE);
                                variant_value5.setText(product_info_data.getDetail().get(0).getVariant_value5());
                                if (product_info_data.getDetail().get(0).getSize5() != null && product_info_data.getDetail().get(0).getSize5() != "") {

                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize5());
                                }

                            } else {
                                variant_type5.setVisibility(View.GONE);
                                variant_value5.setVisibility(View.GONE);
                            }
                            if (product_info_data.getDetail().get(0).getSize6() != null && !product_info_data.getDetail().get(0).getSize6().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize6().equalsIgnoreCase("null")) {

                                variant_type6.setVisibility(View.VISIBLE);
                                variant_type6.setText(product_info_data.getDetail().get(0).getSize6());
                                variant_value6.setVisibility(View.VISIBLE);
                                variant_value6.setText(product_info_data.getDetail().get(0).getSize6());
                                if (product_info_data.getDetail().get(0).getSize6() != null && product_info_data.getDetail().get(0).getSize6() != "") {

                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize6());
                                }
                            } else {
                                variant_type6.setVisibility(View.GONE);
                                variant_value6.setVisibility(View.GONE);
                            }

                            if (product_info_data.getDetail().get(0).getSize7() != null && !product_info_data.getDetail().get(0).getSize7().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize7().equalsIgnoreCase("null")) {

                                variant_type7.setVisibility(View.VISIBLE);
                                variant_type7.setText(product_info_data.getDetail().get(0).getSize7());
                                variant_value7.setVisibility(View.VISIBLE);
                                variant_value7.setText(product_info_data.getDetail().get(0).getSize7());
                                if (product_info_data.getDetail().get(0).getSize7() != null && product_info_data.getDetail().get(0).getSize7() != "") {

                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize7());
                                }
                            } else {
                                variant_type7.setVisibility(View.GONE);
                                variant_value7.setVisibility(View.GONE);
                            }

                            if (product_info_data.getDetail().get(0).getSize8() != null && !product_info_data.getDetail().get(0).getSize8().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize8().equalsIgnoreCase("null")) {

                                variant_type8.setVisibility(View.VISIBLE);
                                variant_type8.setText(product_info_data.getDetail().get(0).getSize8());
                                variant_value8.setVisibility(View.VISIBLE);
                                variant_value8.setText(product_info_data.getDetail().get(0).getSize8());
                                if (product_info_data.getDetail().get(0).getSize8() != null && product_info_data.getDetail().get(0).getSize8() != "") {
                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize8());
                                }
                            } else {
                                variant_type8.setVisibility(View.GONE);
                                variant_value8.setVisibility(View.GONE);
                            }
                            // Size9 and size10 reuse the eighth label pair, so a later non-empty
                            // size overwrites its text; they have no else branch and never hide
                            // it.
                            if (product_info_data.getDetail().get(0).getSize9() != null && !product_info_data.getDetail().get(0).getSize9().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize9().equalsIgnoreCase("null")) {

                                variant_type8.setVisibility(View.VISIBLE);
                                variant_type8.setText(product_info_data.getDetail().get(0).getSize9());
                                variant_value8.setVisibility(View.VISIBLE);
                                variant_value8.setText(product_info_data.getDetail().get(0).getSize9());
                                if (product_info_data.getDetail().get(0).getSize9() != null && product_info_data.getDetail().get(0).getSize9() != "") {
                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize9());
                                }
                            }

                            if (product_info_data.getDetail().get(0).getSize10() != null && !product_info_data.getDetail().get(0).getSize10().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getSize10().equalsIgnoreCase("null")) {

                                variant_type8.setVisibility(View.VISIBLE);
                                variant_type8.setText(product_info_data.getDetail().get(0).getSize10());
                                variant_value8.setVisibility(View.VISIBLE);
                                variant_value8.setText(product_info_data.getDetail().get(0).getSize10());
                                if (product_info_data.getDetail().get(0).getSize10() != null && product_info_data.getDetail().get(0).getSize10() != "") {
                                    prodSpinList.add(product_info_data.getDetail().get(0).getSize10());
                                }
                            }
                            // An empty list hides the size spinner; it then never reports a
                            // selection and producttitlesize stays empty.
                            if (prodSpinList.size() > 0) {
                                // The same spinner_style layout is used for the closed spinner and
                                // for its drop-down rows.
                                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, prodSpinList);
                                adapter1.setDropDownViewResource(R.layout.spinner_style);
                                pSize.setAdapter(adapter1);
                            } else {
                                pSize.setVisibility(View.GONE);
                            }
                            Log.i("prosize ", prodSpinList.size() + "");

                            // Colors one to five only feed the color spinner; no label on the
                            // screen shows them.
                            if (product_info_data.getDetail().get(0).getColor1() != null && !product_info_data.getDetail().get(0).getColor1().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getColor1().equalsIgnoreCase("null")) {
                                String sType = product_info_data.getDetail().get(0).getColor1();
                                if (product_info_data.getDetail().get(0).getColor1() != null && product_info_data.getDetail().get(0).getColor1() != "") {


                                    prodColorSpinList.add(product_info_data.getDetail().get(0).getColor1());
                                }
                            }
                            if (product_info_data.getDetail().get(0).getColor2() != null && !product_info_data.getDetail().get(0).getColor2().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getColor2().equalsIgnoreCase("null")) {

                                String sType = product_info_data.getDetail().get(0).getColor2();
                                if (product_info_data.getDetail().get(0).getColor2() != null && product_info_data.getDetail().get(0).getColor2() != "") {
                                    prodColorSpinList.add(product_info_data.getDetail().get(0).getColor2());
                                }
                            }
                            if (product_info_data.getDetail().get(0).getColor3() != null && !product_info_data.getDetail().get(0).getColor3().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getColor3().equalsIgnoreCase("null")) {

                                String sType = product_info_data.getDetail().get(0).getColor3();
                                if (product_info_data.getDetail().get(0).getColor3() != null && product_info_data.getDetail().get(0).getColor3() != "") {
                                    prodColorSpinList.add(product_info_data.getDetail().get(0).getColor3());
                                }
                            }

                            if (product_info_data.getDetail().get(0).getColor4() != null && !product_info_data.getDetail().get(0).getColor4().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getColor4().equalsIgnoreCase("null")) {

                                String sType = product_info_data.getDetail().get(0).getColor4();
                                if (product_info_data.getDetail().get(0).getColor4() != null && product_info_data.getDetail().get(0).getColor4() != "") {
                                    prodColorSpinList.add(product_info_data.getDetail().get(0).getColor4());
                                }
                            }

                            if (product_info_data.getDetail().get(0).getColor5() != null && !product_info_data.getDetail().get(0).getColor5().equalsIgnoreCase("")
                                    && !product_info_data.getDetail().get(0).getColor5().equalsIgnoreCase("null")) {

                                String sType = product_info_data.getDetail().get(0).getColor5();
                                if (product_info_data.getDetail().get(0).getColor5() != null && product_info_data.getDetail().get(0).getColor5() != "") {
                                    prodColorSpinList.add(product_info_data.getDetail().get(0).getColor5());
                                }

                            }
                            // An empty list hides the color spinner, leaving productSelectedColor
                            // empty for new cart entries.
                            if (prodColorSpinList.size() > 0) {
                                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style, prodColorSpinList);
                                adapter1.setDropDownViewResource(R.layout.spinner_style);
                                pColor.setAdapter(adapter1);
                            } else {
                                pColor.setVisibility(View.GONE);
                            }

                            // Attached only here, after the data is loaded, so a tap on add before
                            // the response arrives does nothing.
                            addtocart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // A cart with entries brings up a dialog that says the cart
                                    // holds one item: Yes clears the saved cart and adds this
                                    // product, No closes the dialog and leaves everything as is.
                                    // An empty or missing cart adds directly.
                                    if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null && PrefUtils.getCartList(ProductDetailActivity.this, user_ID).getCartListArrayList().size() != 0) {

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProductDetailActivity.this);

                                        String prodName = getResources().getString(R.string.app_name);
                                        alertDialogBuilder.setTitle("Replace Cart Item");
                                        // Setting Dialog Message
                                        alertDialogBuilder.setMessage("You already have 1 item in cart. Do you want to replace it?").setCancelable(
                                                false).setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        // clearCartListArray is called without user_ID; the
                                                        // list read next for user_ID decides whether the
                                                        // entry is appended to it or a new list is created.
                                                        PrefUtils.clearCartListArray(ProductDetailActivity.this);
                                                        Log.i("cart ", "is full");
                                                        addtocart.setVisibility(View.GONE);
                                                        viewcart.setVisibility(View.VISIBLE);
                                                        buynow.setVisibility(View.GONE);
                                                        // The id and name come from the title view set by
                                                        // the detail callback; the image, price and seller
                                                        // email come from detail entry 0.
                                                        productIdTxt = pro_title.getTag().toString();
                                                        productTitleTxt = pro_title.getText().toString();
                                                        productImageTxt = product_info_data.getDetail().get(0).getImage1();
                                                        productPriceTxt = product_info_data.getDetail().get(0).getPrice();
                                                        Seller_emailTxt = product_info_data.getDetail().get(0).getSeller_email();
                                                        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {

                                                            String shipCharge = "";
                                                            String discApp = "";
                                                            // discApp takes variant_value8 when set and
                                                            // otherwise defaults to "1"; shipCharge takes the
                                                            // shipping charge and otherwise defaults to "0".
                                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                                            else discApp = "1";

                                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                                            else shipCharge = "0";

                                                            final CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                                                            // The price is passed twice, the quantity as "1",
                                                            // and the size and color as currently selected,
                                                            // empty when a spinner was hidden.
                                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                                            cartList.getCartListArrayList().add(cl);
                                                            // The list is saved back under user_ID after the new
                                                            // entry is added, then the toast and count refresh
                                                            // follow.
                                                            PrefUtils.setCartList(cartList, ProductDetailActivity.this, user_ID);
                                                            CustomToast("Added into the cart ");
                                                            tool();
                                                        } else {
                                                            String shipCharge = "";
                                                            String discApp = "";
                                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                                            else discApp = "1";

                                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                                            else shipCharge = "0";

                                                            // With no saved cart, a new list holding just this
                                                            // entry is created and saved.
                                                            final CartListArray clListArr = new CartListArray();
                                                            clListArr.cartListArrayList = new ArrayList<>();
                                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                                            clListArr.cartListArrayList.add(cl);
                                                            PrefUtils.setCartList(clListArr, ProductDetailActivity.this, user_ID);
                                                            CustomToast("Added into the cart ");
                                                            tool();
                                                        }
                                                    }
                                                }).setNegativeButton("No",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }

                                                });
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();

                                    } else {
                                        // Path for an empty or missing cart: the same entry as the
                                        // Yes branch, built without clearing anything first.
                                        addtocart.setVisibility(View.GONE);
                                        viewcart.setVisibility(View.VISIBLE);
                                        buynow.setVisibility(View.GONE);
                                        productIdTxt = pro_title.getTag().toString();
                                        productTitleTxt = pro_title.getText().toString();
                                        productImageTxt = product_info_data.getDetail().get(0).getImage1();
                                        productPriceTxt = product_info_data.getDetail().get(0).getPrice();
                                        Seller_emailTxt = product_info_data.getDetail().get(0).getSeller_email();
                                        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {

                                            String shipCharge = "";
                                            String discApp = "";
                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                            else discApp = "1";

                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                            else shipCharge = "0";

                                            final CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                            cartList.getCartListArrayList().add(cl);
                                            PrefUtils.setCartList(cartList, ProductDetailActivity.this, user_ID);
                                            CustomToast("Added into the cart ");
                                            tool();
                                        } else {
                                            String shipCharge = "";
                                            String discApp = "";
                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                            else discApp = "1";

                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                            else shipCharge = "0";
                                            final CartListArray clListArr = new CartListArray();
                                            clListArr.cartListArrayList = new ArrayList<>();
                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                            clListArr.cartListArrayList.add(cl);
                                            PrefUtils.setCartList(clListArr, ProductDetailActivity.this, user_ID);
                                            CustomToast("Added into the cart ");
                                            tool();
                                        }
                                    }
                                }
                            });

                            // Same cart handling as addtocart, but after storing the entry it
                            // opens the cart with the "from" marker and finishes this screen.
                            buynow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null && PrefUtils.getCartList(ProductDetailActivity.this, user_ID).getCartListArrayList().size() != 0) {
                                        Log.i("cart ", "is full");
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProductDetailActivity.this);

                                        String prodName = getResources().getString(R.string.app_name);
                                        alertDialogBuilder.setTitle("Replace Cart Item");
                                        // Setting Dialog Message
                                        alertDialogBuilder.setMessage("You already have 1 item in cart. Do you want to replace it?").setCancelable(
                                                false).setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        PrefUtils.clearCartListArray(ProductDetailActivity.this);
                                                        Log.i("cart ", "is full");
                                                        addtocart.setVisibility(View.GONE);
                                                        viewcart.setVisibility(View.VISIBLE);
                                                        buynow.setVisibility(View.GONE);
                                                        productIdTxt = pro_title.getTag().toString();
                                                        productTitleTxt = pro_title.getText().toString();
                                                        productImageTxt = product_info_data.getDetail().get(0).getImage1();
                                                        productPriceTxt = product_info_data.getDetail().get(0).getPrice();
                                                        Seller_emailTxt = product_info_data.getDetail().get(0).getSeller_email();
                                                        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {

                                                            String shipCharge = "";
                                                            String discApp = "";
                                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                                            else discApp = "1";

                                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                                            else shipCharge = "0";

                                                            final CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                                            cartList.getCartListArrayList().add(cl);
                                                            PrefUtils.setCartList(cartList, ProductDetailActivity.this, user_ID);
                                                            CustomToast("Added into the cart ");
                                                            // The toast and the cart screen start together, and
                                                            // finish closes this screen so back from the cart
                                                            // skips it.
                                                            Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                                                            intent.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                                                            startActivity(intent);
                                                            finish();
                                                        } else {
                                                            String shipCharge = "";
                                                            String discApp = "";
                                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                                            else discApp = "1";

                                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                                            else shipCharge = "0";

                                                            final CartListArray clListArr = new CartListArray();
                                                            clListArr.cartListArrayList = new ArrayList<>();
                                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                                            clListArr.cartListArrayList.add(cl);
                                                            PrefUtils.setCartList(clListArr, ProductDetailActivity.this, user_ID);
                                                            CustomToast("Added into the cart ");
                                                            Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                                                            intent.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    }
                                                }).setNegativeButton("No",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }

                                                });
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();

                                    } else {
                                        addtocart.setVisibility(View.GONE);
                                        viewcart.setVisibility(View.VISIBLE);
                                        buynow.setVisibility(View.GONE);
                                        productIdTxt = pro_title.getTag().toString();
                                        productTitleTxt = pro_title.getText().toString();
                                        productImageTxt = product_info_data.getDetail().get(0).getImage1();
                                        productPriceTxt = product_info_data.getDetail().get(0).getPrice();
                                        Seller_emailTxt = product_info_data.getDetail().get(0).getSeller_email();
                                        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {

                                            String shipCharge = "";
                                            String discApp = "";
                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                            else discApp = "1";

                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                            else shipCharge = "0";

                                            final CartListArray cartList = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                            cartList.getCartListArrayList().add(cl);
                                            PrefUtils.setCartList(cartList, ProductDetailActivity.this, user_ID);
                                            CustomToast("Added into the cart ");
                                            Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                                            intent.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            String shipCharge = "";
                                            String discApp = "";
                                            if (product_info_data.getDetail().get(0).getVariant_value8() != null && product_info_data.getDetail().get(0).getVariant_value8() != "")
                                                discApp = product_info_data.getDetail().get(0).getVariant_value8();
                                            else discApp = "1";

                                            if (product_info_data.getDetail().get(0).getShipCharge() != null && product_info_data.getDetail().get(0).getShipCharge() != "")
                                                shipCharge = product_info_data.getDetail().get(0).getShipCharge();
                                            else shipCharge = "0";

                                            final CartListArray clListArr = new CartListArray();
                                            clListArr.cartListArrayList = new ArrayList<>();
                                            CartList cl = new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt, productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, discApp, shipCharge);
                                            clListArr.cartListArrayList.add(cl);
                                            PrefUtils.setCartList(clListArr, ProductDetailActivity.this, user_ID);
                                            CustomToast("Added into the cart ");
                                            Intent intent = new Intent(ProductDetailActivity.this, CartActivity.class);
                                            intent.putExtra("from", Constants.ACTIVITY_PRODUCT_DETAIL);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }
                            });

                        }

                        // Sets the buttons by product id alone; the spinners' initial selection
                        // callbacks, which come after their adapters are laid out, then re-check
                        // with the selected size and color.
                        checkIfInCart();
                    }
                }

                // Dismissed on every success, including a status other than "1" or a missing
                // detail list.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed call only closes the dialog; nothing is shown to the user and the
                // screen keeps its layout defaults.
                String err = error.toString();
                loading.dismiss();
            }
        });

    }

    /**
     * Fetches the variant list by uniquePro_ID into product_image_data and, when it has entries,
     * shows them in the horizontal image strip. otherShareDesc reads the first variant's
     * description, so it does nothing until this succeeds.
     */
    private void getProductVarient() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            loading.show();
        } catch (Exception e) {
        }
        String idProduct = uniquePro_ID;
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.ProductVariantData("go", uniquePro_ID, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    JSONObject jObj = new JSONObject(json);
                    status = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any status other than "1" leaves product_image_data as it was and the image
                // strip without an adapter.
                if ("1".equals(status)) {
                    product_image_data = new GsonBuilder().create().fromJson(json, Product_info_Data.class);
                    if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
                        productDetailImageAdapter = new ProductDetailImageAdapter(ProductDetailActivity.this, product_image_data.getDetail());
                        mRecyclerViewImages.setAdapter(productDetailImageAdapter);
                    }
                }
                // Shares the loading dialog with the detail request, so whichever finishes first
                // hides it for both.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                String err = error.toString();
                loading.dismiss();
            }
        });

    }

    /**
     * Opens CustomDialogShare with the price as float text, so "1999" becomes "1999.0". Called by
     * the detail callback and by both share views, and needs product_info_data to be loaded.
     */
    private void createSharePopUp() {

        float sp = Float.parseFloat(product_info_data.getDetail().get(0).getPrice());
        CustomDialogShare cdds = new CustomDialogShare(this, sp + "");
        cdds.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        cdds.show();
        cdds.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows a short, vertically centered toast with the launcher icon and the message, using the
     * toast_custom layout.
     */
    protected void CustomToast(String toast_msg) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(toast_msg);

        Toast toast = new Toast(getApplicationContext());
        // CENTER_VERTICAL with zero offsets places the toast in the middle of the screen height.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();

    }


    /**
     * Sets the toolbar badge to the number of entries in the saved cart for user_ID, or "0" when
     * no cart is saved. Runs after every cart change, at the end of each button check and on
     * resume.
     */
    public void tool() {
        CartListArray clListArr = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + clListArr.getCartListArrayList().size());
        } else {
            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }


    /**
     * Same structure as the size check but matches on product id only, ignoring case, so any entry
     * for this product in the cart, whatever its size or color, shows view-cart.
     */
    public void checkIfInCart() {

        // The three buttons are looked up again by id; they are the same views UIReferences bound.
        viewcart = (TextView) findViewById(R.id.viewcart);
        addtocart = (TextView) findViewById(R.id.addtocart);
        buynow = (TextView) findViewById(R.id.buynow);

        if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID) != null) {
            if (PrefUtils.getCartList(ProductDetailActivity.this, user_ID).getCartListArrayList().size() != 0) {
                CartListArray clListArr = PrefUtils.getCartList(ProductDetailActivity.this, user_ID);
                if (product_info_data != null) {

                    String pId = product_info_data.getDetail().get(0).getProduct_id();

                    for (int i = 0; i < clListArr.getCartListArrayList().size(); i++) {
                        String cartId = clListArr.getCartListArrayList().get(i).getProductId();
                        if (cartId.equalsIgnoreCase(pId)) {
                            addtocart.setVisibility(View.GONE);
                            viewcart.setVisibility(View.VISIBLE);
                            buynow.setVisibility(View.GONE);
                            break;
                        } else {
                            addtocart.setVisibility(View.VISIBLE);
                            viewcart.setVisibility(View.GONE);
                            buynow.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    addtocart.setVisibility(View.VISIBLE);
                    viewcart.setVisibility(View.GONE);
                    buynow.setVisibility(View.VISIBLE);
                }
            } else {
                addtocart.setVisibility(View.VISIBLE);
                viewcart.setVisibility(View.GONE);
                buynow.setVisibility(View.VISIBLE);
            }
        } else {
            addtocart.setVisibility(View.VISIBLE);
            viewcart.setVisibility(View.GONE);
            buynow.setVisibility(View.VISIBLE);
        }
        tool();
    }


    /**
     * The count is refreshed on every resume, so cart changes made on another screen show when the
     * user returns here.
     */
    @Override
    protected void onResume() {

        tool();
        super.onResume();
    }

    /**
     * Value of the "from" extra read in onCreate; 0 when the caller gave none.
     */
    private int fromScreen;

    /**
     * With a "from" value of 11 the search screen is started and this one finished before the
     * normal back handling runs; any other value just goes back.
     */
    @Override
    public void onBackPressed() {
        if (fromScreen != 0 && fromScreen == 11) {
            Intent myIntent = new Intent(ProductDetailActivity.this, SearchProdActivity.class);
            startActivity(myIntent);
            finish();
        }
        super.onBackPressed();

    }
}
