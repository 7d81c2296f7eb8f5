/*
 * Loads a product's variants from a Retrofit endpoint using the stored unique product id, then
 * shows the first variant's description and the variant list. The share button downloads every
 * variant image with Picasso, saves each one to the device gallery, and sends the saved images to
 * WhatsApp or WhatsApp Business in one intent. A shared startShare flag and the adapter's own
 * share state make onResume open a margin dialog when the user comes back after sharing.
 * shareProductIntent is public and takes the chosen price and margin. It records the share on the
 * server when a user is stored, then offers to send the description and price as text.
 * product_image_data is filled only by a successful load, and every share and popup path reads it.
 */
package braralin.com;

import android.Manifest;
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
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import braralin.com.adapter.ProductListAdapter;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_info_Data;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ProductListActivity extends AppCompatActivity {
    private TextView desc;
    ProgressDialog loading;
    ConnectionDetector cd;
    /**
     * Checked once in onCreate. Nothing in this class checks connectivity again or retries the
     * load.
     */
    Boolean isInternetPresent = false;
    Product_info_Data product_info_data;
    /**
     * Null until the variant request succeeds with status "1". Its detail list drives the screen,
     * the image share, both popups and the text share.
     */
    Product_info_Data product_image_data;
    Product_Data product_data;
    /**
     * Written by both network callbacks. When a response fails to parse as JSON, the value left by
     * the previous response stays.
     */
    String status, Pro_ID;
    private String message, uniquePro_ID;
    private JSONObject jObj;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private TextView textViewShareCat;
    private RecyclerView mRecyclerViewImages;
    private String from;
    private ProductListAdapter productListAdapter;
    /**
     * Set true when a share intent is launched, so that onResume opens the margin popup on return.
     * It is cleared only when the user confirms the text share.
     */
    private boolean startShare;
    /**
     * Indexed the same way as the detail list.
     */
    private String[] imagePaths;
    private static final int MY_CAMERA_REQUEST_CODE = 100;
    private static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    /**
     * Slot i stays null when image i has no URL, fails to load or cannot be saved to the gallery.
     * Null slots are dropped before sharing.
     */
    private Uri[] imageUris;
    private String sharePrice;
    /**
     * Holds every Target created by shareCatalogue so that none is collected before its callback
     * runs.
     */
    private final List<Target> targets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // The permission request runs asynchronously, so onCreate continues and starts the network
        // load without waiting for the user's answer.
        checkAndRequestPermissions();
        this.from = getIntent().getStringExtra("from");

        // Must run before getProductVarient, because the request shows the loading dialog and its
        // callback fills the RecyclerView set up here.
        UIReferences();
        UIEventListeners();

        startShare = false;
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {

            getProductVarient();
        } else {
            // Without a connection nothing is loaded, so product_image_data stays null and the
            // share button has no effect.
            cd.showAlertDialog(ProductListActivity.this,
                    "Internet Connection",
                    "You don't have internet connection.", true);
        }


    }

    /**
     * Creates the non-cancelable loading dialog and reads the two stored product ids. Only
     * uniquePro_ID is sent in the variant request.
     */
    private void UIReferences() {
        loading = new ProgressDialog(ProductListActivity.this, R.style.MyTheme);
        loading.setCancelable(false);
        Pro_ID = PrefUtils.getePro_ID(ProductListActivity.this);
        uniquePro_ID = PrefUtils.getUniquePro_ID(ProductListActivity.this);
        desc = (TextView) findViewById(R.id.productdesc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewImages = (RecyclerView) findViewById(R.id.recyclerviewImages);
        mRecyclerViewImages.setLayoutManager(manager);

        textViewShareCat = (TextView) findViewById(R.id.textViewShareCat);

    }

    private void UIEventListeners() {
        this.textViewShareCat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareCatalogue();
            }
        });
    }

    /**
     * Starts one Picasso load per variant image. A shared countdown reaches zero once every image
     * has loaded, failed or been skipped. The last of these calls shares all the saved images
     * together.
     */
    private void shareCatalogue() {

        // Does nothing when the variants have not loaded yet or the list is empty.
        if (product_image_data != null && product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            Log.i("imagesize", product_image_data.getDetail().size() + "");

            final ArrayList<Uri> uriArrayList = new ArrayList<>();
            // images not yet stored, failed or skipped; the catalogue is shared once none is left
            final int[] left = {product_image_data.getDetail().size()};
            imagePaths = new String[product_image_data.getDetail().size()];
            imageUris = new Uri[product_image_data.getDetail().size()];

            for (int i=0;i<product_image_data.getDetail().size();i++){
                imagePaths[i] =product_image_data.getDetail().get(i).getImage1();

               // Only slot i of this per-iteration array is filled, and it is read only within the
               // same iteration.
               final String[] paths = new String[product_image_data.getDetail().size()];
               paths[i] = imagePaths[i];

                // An empty URL, or the literal text "null", counts as ended at once without any
                // load. For example, with 3 images where the second is "null", the count drops
                // from 3 to 2 right away, and the other two drop it on load.
                if (paths[i] == null || paths[i].equalsIgnoreCase("") || paths[i].equalsIgnoreCase("null")) {
                    imageEnded(uriArrayList, left);
                } else {
                   final int finalI = i;
                    Target target = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    // getLocalBitmapUri may return null. In that case the slot
                                    // stays empty and this image is left out of the share.
                                    imageUris[finalI] = getLocalBitmapUri(bitmap);
                                    imageEnded(uriArrayList, left);
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    imageEnded(uriArrayList, left);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            };
                    // Picasso keeps only a weak reference to its target.
                    targets.add(target);
                    Picasso.with(this)
                            .load(paths[i])
                            .into(target);
                }

            }

        }

    }

    /**
     * Counts one more image of the catalogue as ended. Once all have, the saved images are shared in
     * the catalogue's order.
     */
    private void imageEnded(ArrayList<Uri> uriArrayList, int[] left) {
        // The count is a one-element array so the anonymous Target callbacks can change it. With
        // left = {3}, the first two calls bring it to 2 and then 1 and return; the third brings it
        // to 0 and shares.
        if (--left[0] > 0) {
            return;
        }
        // Copies the URIs in catalogue order rather than load-completion order, skipping any image
        // that was not saved.
        for (int i = 0; i < imageUris.length; i++) {
            if (imageUris[i] != null){
                uriArrayList.add(imageUris[i]);
            }
        }

        // Runs even when no image was saved. The share intent then carries an empty list.
        shareOnWhatsApp(uriArrayList);
    }

    /**
     * Returns true exactly when the package manager finds the given package name. A missing
     * package raises NameNotFoundException, which is turned into false.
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
     * Tries the standard WhatsApp package first and the business package second. Either launch
     * sets startShare, so the margin popup appears when the user returns.
     */
    private void shareOnWhatsApp(ArrayList<Uri> uris) {

        boolean isWhatsAppInstalled = appInstalledOrNot("com.whatsapp");
        boolean isBusineesAppInstalled = appInstalledOrNot("com.whatsapp.w4b");

        if (isWhatsAppInstalled) {
            this.startShare = true;
            Intent shareIntent = new Intent();
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
            shareIntent.setPackage("com.whatsapp");

            startActivity(shareIntent);
        } else if (isBusineesAppInstalled) {
            this.startShare = true;
            Intent shareIntent = new Intent();
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
            shareIntent.setPackage("com.whatsapp.w4b");

            startActivity(shareIntent);

        } else {
            Toast.makeText(this, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore image collection titled "Title" and parses the
     * returned content URI string. It returns null when the insert returns null or any step
     * throws. Each call adds a new gallery entry.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        String url = null;

        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "share_image_" + System.currentTimeMillis() + ".png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            url = MediaStore.Images.Media.insertImage(this.getContentResolver(), bmp, "Title", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url == null ? null : Uri.parse(url);
    }

    /**
     * Collects only the read-storage, camera and write-storage permissions not yet granted and
     * requests them in a single prompt under MY_CAMERA_REQUEST_CODE. Nothing is requested when all
     * three are already held.
     */
    private void checkAndRequestPermissions() {
        // Request camera and storage permissions that are not granted yet
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCOUNTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
            }
        }
    }


    /**
     * Posts "go" and uniquePro_ID to the variant endpoint. The success callback maps the raw body
     * into product_image_data when status is "1". The loading dialog is dismissed on success and
     * on failure.
     */
    private void getProductVarient() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        try {
            // A failure to show the dialog is ignored so the request is still sent.
            loading.show();
        } catch (Exception e) {

        }
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.ProductVariantData("go", uniquePro_ID, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response arg1) {
                // Reads the raw body bytes directly, which assumes Retrofit delivered a
                // TypedByteArray body.
                String line = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject jObject = null;
                try {
                    jObject = new JSONObject(line);
                    status = jObject.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The constant-first equals keeps a null status, left after a parse failure on the
                // first load, from throwing.
                if ("1".equals(status)) {

                    // The whole body is mapped with Gson again, separately from the status check
                    // above.
                    product_image_data = new GsonBuilder().create().fromJson(line, Product_info_Data.class);

                    if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
                        // Only the first variant's description is shown under the bold heading.
                        desc.setText(Html.fromHtml("<b>PRODUCT DESCRIPTION:</b>" +
                                "<br/>" +
                                "<br/>" + product_image_data.getDetail().get(0).getProduct_description()));
                        productListAdapter = new ProductListAdapter(ProductListActivity.this, product_image_data.getDetail());
                        mRecyclerViewImages.setAdapter(productListAdapter);

                    } else {
                        // Hides the share button when the response has no variants, since there
                        // would be no images to share.
                        textViewShareCat.setVisibility(View.GONE);
                    }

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
     * Logs the first variant's fields and records the share against the first variant's product
     * id. finalPrice is used only in the log line.
     */
    private void saveSharedProd(String finalPrice, String marginText) {

        String pro_id = product_image_data.getDetail().get(0).getProduct_id();
        Log.i("prodName", pro_id + " " + product_image_data.getDetail().get(0).getProduct_name() + " " + product_image_data.getDetail().get(0).getPrice() + " " + finalPrice + " " + marginText + " " + product_image_data.getDetail().get(0).getImage1());

        startServiceShareProduct(pro_id, marginText);
    }

    /**
     * Runs only when a stored user exists. It replaces the loading field with a new default
     * ProgressDialog that carries a message, so later dismiss calls act on this new dialog.
     */
    private void startServiceShareProduct(String pro_id, String marginText) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        User user = PrefUtils.getUser(ProductListActivity.this);
        if (PrefUtils.getUser(ProductListActivity.this) != null) {
            String user_id = user.getUser().get(0).getUser_id();

            try {
                loading = new ProgressDialog(ProductListActivity.this);
                loading.setMessage("Please Wait Loading data ....");
                loading.show();
                loading.setCancelable(false);
            } catch (Exception e) {

            }
            RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
            retrofitInterface.sendShareProduct("go", pro_id, "", user_id + "", marginText+"", new Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response response, Response arg1) {
                    String line = new String(((TypedByteArray) response.getBody()).getBytes());
                    jObj = null;
                    try {
                        jObj = new JSONObject(line);
                        status = jObj.getString("status");
                        message = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A successful save shows nothing. Otherwise the server's message is shown as
                    // a toast.
                    if ("1".equals(status)) {


                    } else {
                        Toast.makeText(ProductListActivity.this, message, Toast.LENGTH_SHORT).show();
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
    protected void onResume() {
        // The adapter exists only after a successful load, so product_image_data is set whenever
        // this check passes. The popup opens after an activity-level share or when the adapter's
        // shareText reports one.
        if (productListAdapter != null && product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            boolean share = productListAdapter.shareText();
            if (startShare || share)
                createSharePopUp();
        }

        super.onResume();
    }

    /**
     * Parses the first variant's price as a float and passes its string form to the dialog. For
     * example, "250" becomes "250.0". A non-numeric price throws NumberFormatException.
     */
    private void createSharePopUp() {
        if (product_image_data != null && product_image_data.getDetail().size() > 0) {
            float price = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());

            final CustomDialogMargin popupDialog = new CustomDialogMargin(this, price + "");
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupDialog.show();
            popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Same price handling as createSharePopUp, but it opens CustomDialog instead of
     * CustomDialogMargin.
     */
    public void createMarginPopUp() {
        if (product_image_data != null && product_image_data.getDetail().size() > 0) {
            float price = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());

            final CustomDialog popupDialog = new CustomDialog(this, price + "");
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupDialog.show();
            popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stores the chosen price for the text share and records the share on the server when a user
     * is stored. It then asks for confirmation before sending the product text. startShare is set
     * true first, so cancelling leaves it set and the margin popup returns on the next resume.
     */
    public void shareProductIntent(String finalPrice, final String marginText) {
        this.startShare = true;
        sharePrice = finalPrice;


        if (PrefUtils.getUser(ProductListActivity.this) != null) {
            saveSharedProd(finalPrice, marginText);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProductListActivity.this);
        alertDialogBuilder.setMessage("Share Description of Product...").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Clearing this flag and the adapter's flag before leaving stops onResume from
                // reopening the popup when the user comes back from WhatsApp.
                startShare = false;
                if (productListAdapter != null)
                    productListAdapter.setStartShare();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String description = "";
                if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
                    // Reuses the description view to turn the HTML into plain text. This replaces
                    // the bold-heading text shown on screen.
                    desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));
                    description = desc.getText().toString();
                }
                // An empty chosen price falls back to the first variant's list price. For example,
                // "" with a list price of "499" ends the message with "Rs. 499".
                if (sharePrice.length() == 0)
                    sharePrice = product_image_data.getDetail().get(0).getPrice();

                share.putExtra(Intent.EXTRA_TEXT, description + "\nRs. " + sharePrice);
                // The text share targets only the standard WhatsApp package, with no business-app
                // fallback here.
                share.setPackage("com.whatsapp");
                startActivity(share);
            }

        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
}
