/*
 * Searches the product catalogue. On creation it downloads the search vocabulary (main categories,
 * categories and product names) and loads it into an autocomplete field. Picking a suggestion
 * loads that keyword's products into a list and asks the server for size and color options, which
 * become checkboxes in a slide-in filter panel. Applying the panel posts the checked values with
 * the keyword and mCategory to get a filtered list. getProductVarient fetches a product's images,
 * stores them through Picasso targets in the media store and sends them in one multi-image share
 * intent, while shareProductIntent shares the description and price as text. All callbacks write
 * the shared jObj, status and message fields, and each request shows a ProgressDialog that its
 * callback dismisses.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Dialog.CustomDialog;
import braralin.com.Dialog.CustomDialogMargin;
import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.CustomGridViewAdapter;
import braralin.com.models.FilterColor;
import braralin.com.models.FilterSize;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_info_Data;
import braralin.com.models.SearchProduct;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The fields hold state that outlives a single request. Later callbacks and lifecycle methods read
 * values that earlier callbacks stored, so the order of requests matters: prodNames comes from
 * fillAutoView, product_data and adapterViewAndroid come from loadProductsForKeyword, and
 * product_image_data comes from getProductVarient.
 */
public class SearchProdActivity extends AppCompatActivity {

    /**
     * Its text is the keyword sent by the keyword, size, color and filtered-product requests. The
     * size, color and filtered-product requests trim it first; loadProductsForKeyword does not.
     */
    private AutoCompleteTextView mAutoCompleteSearch;
    private ImageView mImageViewRemoveText;
    /**
     * Despite its name this is a ListView. It is one of the two children of mViewSwitcherSearch
     * that showSyncProgress compares by identity.
     */
    private ListView mGridView;
    /**
     * Switches between mRelativeLayoutSearch (the search area) and mGridView (the results).
     * showNext flips between the two.
     */
    private ViewSwitcher mViewSwitcherSearch;
    private RelativeLayout mRelativeLayoutSearch;
    private User user;
    /**
     * searchedList holds the parsed vocabulary response from fillAutoView. Its lists 1, 2 and 4
     * feed the three name arrays below.
     */
    private SearchProduct searchedList, searchedList2;
    /**
     * Holds the most recent product list. The list item click handler reads from it by position at
     * click time, so positions always refer to the latest load.
     */
    private Product_Data product_data;
    /**
     * Filled by fillAutoView, one slot per server entry. prodNames is also read by
     * loadProductsForKeyword to decide mCategory.
     */
    private String[] mainCatNames, pcatNames, prodNames, languages3;
    private List<String> list;
    private FilterSize filterList;
    /**
     * loading covers fillAutoView, loadProductsForKeyword and the share-record request.
     * loadingFilter covers the filtered reload. dialog covers the image fetch and is dismissed by
     * shareOnWhatsApp or on failure.
     */
    private ProgressDialog loading, dialog, loadingFilter;
    /**
     * Overwritten by every success callback before it is read. Retrofit delivers async callbacks
     * on the main thread, so two callbacks never write these fields at the same time.
     */
    private JSONObject jObj;
    /**
     * sharePrice holds the price passed to shareProductIntent. The share dialog falls back to the
     * product's own price when it is empty.
     */
    private String status, message, sharePrice;
    /**
     * Built from product_data in the keyword and filter loads. onResume asks it through
     * shareText() whether to show the share popup.
     */
    private CustomGridViewAdapter adapterViewAndroid;
    /**
     * Rebuilt from scratch on every Apply press from the checked boxes of each panel.
     */
    private ArrayList<String> selectedSizeList, selectedColorList;
    private FloatingActionButton mFloatingFilter;
    private LinearLayout mLinearLayoutSizeFilter, mLinearLayoutColorFilter, mLinearLayoutScroll,shareother;
    /**
     * Either 0 or 4, set in loadProductsForKeyword. It is sent as a string to the size, color and
     * filtered-product endpoints.
     */
    private int mCategory;
    private Button mButtonApply;
    private ImageView mImageViewClose;
    /**
     * Variant data from getProductVarient. Entry 0 of its detail list supplies the description,
     * price, product id and name used by the share methods.
     */
    private Product_info_Data product_image_data;
    /**
     * True after an image share or a text share starts, and false at creation and after the text
     * share's OK. While true, onResume opens the share popup.
     */
    private boolean startShare;
    private TextView desc;
    /**
     * The most recent Target created in shareCatalogue. Each image gets its own, so this points
     * only at the last one.
     */
    private Target mTarget;
    private ImageView imageView;
    private Uri[] imageUris;
    private String[] imagePaths;
    /**
     * Picasso keeps only a weak reference to a Target. This list keeps every Target reachable
     * until its bitmap callback runs; without it, callbacks could be lost and the countdown in
     * shareCatalogue would never reach zero.
     */
    final List<Target> targets = new ArrayList<>();
    private FilterColor filterColorListType;
    private List<String> filterSizeList;
    private List<String> filterColorList;
    ArrayList<String> selectedCheckboxes;
    /**
     * Built by the Apply handler as arrays of {"size": ...} and {"color": ...} objects, then sent
     * unchanged by fetchFilteredProducts.
     */
    JSONObject objSize,objColor;
    JSONArray jsonArraySize,jsonArrayColor;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // UIReferences must run before UIEventListeners, because the listeners are attached to
        // views found there. showSyncProgress(true) makes sure the search area is shown before any
        // results exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_prod);
        // Opens the soft keyboard with the activity so the user can type in the autocomplete field
        // straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Starts without a pending share, so onResume does not open the share popup on the first
        // resume.
        startShare = false;
        UIReferences();
        UIEventListeners();
        showSyncProgress(true);
        // Starts the vocabulary download. Until it succeeds the autocomplete field has no adapter
        // and gives no suggestions.
        fillAutoView();
    }

    private void UIReferences() {
        // Neither dialog can be cancelled by the user, so each stays up until a success or failure
        // callback dismisses it.
        loading = new ProgressDialog(this, R.style.MyTheme);
        loading.setCancelable(false);

        loadingFilter = new ProgressDialog(this, R.style.MyTheme);
        loadingFilter.setCancelable(false);

        mAutoCompleteSearch = (AutoCompleteTextView) findViewById(R.id.autoCompleteSearch);
        mImageViewRemoveText = (ImageView) findViewById(R.id.imageViewRemoveText);
        mGridView = (ListView) findViewById(R.id.expandable_listview);
        mViewSwitcherSearch = (ViewSwitcher) findViewById(R.id.viewSwitcherSearch);
        mRelativeLayoutSearch = (RelativeLayout) findViewById(R.id.relativeLayoutSearch);
        mFloatingFilter = (FloatingActionButton) findViewById(R.id.floatingFilterButton);
        mLinearLayoutSizeFilter = (LinearLayout) findViewById(R.id.sizeFilter);
        mLinearLayoutColorFilter = (LinearLayout) findViewById(R.id.colorFilter);
        mButtonApply = (Button) findViewById(R.id.buttonSet);
        mImageViewClose = (ImageView) findViewById(R.id.close);
        desc = (TextView) findViewById(R.id.desc);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    private void UIEventListeners() {

        // Clears only the typed text. The shown results and filter checkboxes stay until the next
        // load.
        mImageViewRemoveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAutoCompleteSearch.setText("");

            }
        });

        // Fires when a suggestion is picked. The field then holds the picked text, which is what
        // is sent, not the item position.
        mAutoCompleteSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Replaces the old list with an empty Product_Data until the response arrives.
                // onResume checks getProduct() for null before using it.
                product_data = new Product_Data();
                loadProductsForKeyword(mAutoCompleteSearch.getText().toString());
            }
        });


        // Slides the filter panel in and hides the button while it is open. Apply or Close reverse
        // both.
        mFloatingFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_to_left);
                final ViewGroup hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                hiddenPanel.startAnimation(slide);
                hiddenPanel.setVisibility(View.VISIBLE);
                mFloatingFilter.setVisibility(View.GONE);
            }
        });

        mButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Apply closes the panel first, so it closes even when nothing is checked and no
                // request follows.
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                final ViewGroup hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                hiddenPanel.startAnimation(slide);
                hiddenPanel.setVisibility(View.GONE);
                mFloatingFilter.setVisibility(View.VISIBLE);

                // The selection is rebuilt from the current checkbox states on every press. Boxes
                // unchecked since the last Apply simply drop out.
                selectedSizeList = new ArrayList<>();
                selectedColorList= new ArrayList<>();
                jsonArraySize = new JSONArray();
                // Walks every child of the size panel but uses only checked CheckBox children.
                // Example: if "M" and "L" are checked out of "S", "M" and "L", jsonArraySize
                // becomes [{"size":"M"},{"size":"L"}] and selectedSizeList becomes ["M","L"].
                for (int index = 0; index < mLinearLayoutSizeFilter.getChildCount(); index++) {

                    View nextChild = mLinearLayoutSizeFilter.getChildAt(index);
                    objSize = new JSONObject();
                    if (nextChild instanceof CheckBox) {
                        CheckBox nextCheckBox = (CheckBox) nextChild;
                        if (nextCheckBox.isChecked()) {
                            selectedSizeList.add(nextCheckBox.getText().toString());
                            try {
                                // The checkbox text is stored as the value under the key "size".
                                // Concatenating with "" forces a String.
                                objSize.put("size", ""+nextCheckBox.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArraySize.put(objSize);
                        }
                    }
                }

                jsonArrayColor = new JSONArray();
                // Same walk for the color panel, producing objects keyed "color".
                for (int index = 0; index < mLinearLayoutColorFilter.getChildCount(); index++) {

                    View nextChild = mLinearLayoutColorFilter.getChildAt(index);
                    objColor = new JSONObject();
                    if (nextChild instanceof CheckBox) {
                        CheckBox nextCheckBox = (CheckBox) nextChild;
                        if (nextCheckBox.isChecked()) {
                            selectedColorList.add(nextCheckBox.getText().toString());
                            try {
                                objColor.put("color", ""+nextCheckBox.getText().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonArrayColor.put(objColor);
                        }
                    }
                }

                // && binds tighter than ||, so this reads "sizes non-empty OR colors non-empty".
                // With no box checked in either panel no request is made and the current list
                // stays.
                if(jsonArraySize!=null && jsonArraySize.length()>0 || jsonArrayColor!=null && jsonArrayColor.length()>0){
                    fetchFilteredProducts();
                }


            }
        });

        // Close only hides the panel. It reads no checkboxes and sends nothing, so checked boxes
        // stay checked for the next Apply.
        mImageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_to_right);
                final ViewGroup hiddenPanel = (ViewGroup) findViewById(R.id.hidden_panel);

                hiddenPanel.startAnimation(slide);
                hiddenPanel.setVisibility(View.GONE);
                mFloatingFilter.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Posts the two filter arrays, mCategory as text and the trimmed keyword. With status "1" and
     * a non-empty product list it replaces the results. With status "1" and no products, or with
     * any other status, it clears the list, and only the other-status case shows the server
     * message.
     */
    private void fetchFilteredProducts() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        // Any exception from show() is ignored so that the request is still sent.
        try {
            loadingFilter.show();
        } catch (Exception e) {

        }
        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);

        ri.FetchFilteredProductList("start", jsonArraySize, jsonArrayColor, mCategory + "",
                mAutoCompleteSearch.getText().toString().trim(), new Callback<Response>() {
                                                     @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                     @Override
                                                     public void success(Response result, Response response) {
                                                         // Retrofit's body is read as TypedByteArray bytes
                                                         // and decoded with the platform default charset.
                                                         Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                                                         String responseData = new String(((TypedByteArray)result.getBody()).getBytes());
                                                         jObj = null;
                                                         // A body that is not JSON, or that lacks "status" or
                                                         // "message", dismisses the spinner and returns
                                                         // without touching the list.
                                                         try {
                                                             jObj = new JSONObject(responseData);
                                                             status = jObj.getString("status");
                                                             message = jObj.getString("message");
                                                             Log.e("Response", "" + status);
                                                         } catch (JSONException e) {
                                                             e.printStackTrace();
                                                             loadingFilter.dismiss();
                                                             return;
                                                         }
                                                         loadingFilter.dismiss();
                                                         // Status is compared as the string "1". A numeric
                                                         // status field would make getString return its text
                                                         // form, so 1 still matches.
                                                         if (status.equals("1")) {

                                                             // Gson maps the whole body onto Product_Data. The
                                                             // new object replaces the one the list click handler
                                                             // reads.
                                                             product_data = new GsonBuilder().create().fromJson(responseData, Product_Data.class);
                                                             if (product_data.getProduct() != null && product_data.getProduct().size() > 0) {
                                                                 // Switches to the list view before the adapter is
                                                                 // set, so results are visible even if the user
                                                                 // started from the search area.
                                                                 showSyncProgress(false);
                                                                 adapterViewAndroid = new CustomGridViewAdapter(SearchProdActivity.this, product_data.getProduct(), 1);
                                                                 mGridView.setAdapter(adapterViewAndroid);
                                                                 mGridView.setFocusable(false);
                                                             } else {
                                                                 // An empty filtered result clears the list but
                                                                 // leaves the view switcher where it was.
                                                                 mGridView.setAdapter(null);
                                                             }
                                                         } else {

                                                             String errorMessage = "";
                                                             try {
                                                                 errorMessage = jObj.getString("message");
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             mGridView.setAdapter(null);
                                                             Toast.makeText(SearchProdActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                                                         }


                                                     }

                                                     @Override
                                                     public void failure(RetrofitError error) {
                                                         // On network or HTTP failure the spinner is
                                                         // dismissed and the current list is kept.
                                                         Log.d("error", error.toString());
                                                         loadingFilter.dismiss();
                                                     }
                                                 }

        );
    }

    /**
     * The switcher has two children, and showNext toggles between them. Each branch flips only if
     * the wrong child is current, so repeated calls with the same flag are harmless. Example: list
     * shown and enable=true gives one showNext to the search area; calling enable=true again finds
     * mRelativeLayoutSearch current and does nothing.
     */
    private void showSyncProgress(boolean enable) {
        if (enable) {
            if (mViewSwitcherSearch.getCurrentView() == mGridView) {
                mViewSwitcherSearch.showNext();
            }
        } else {
            if (mViewSwitcherSearch.getCurrentView() == mRelativeLayoutSearch) {
                mViewSwitcherSearch.showNext();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent in = new Intent(SearchProdActivity.this,NavigationActivity.class);
        startActivity(in);
        finish();
    }


    /**
     * Fetches the vocabulary and, on status "1", builds one suggestion list from three server
     * lists. It runs once from onCreate, and prodNames must be filled by it before
     * loadProductsForKeyword compares names.
     */
    public void fillAutoView() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();


        try {
            loading.show();
        } catch (Exception e) {

        }

        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);

        ri.SearchProductList("start", new Callback<Response>() {
                                                     @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                     @Override
                                                     public void success(Response result, Response response) {
                                                         Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                                                         String responseData = new String(((TypedByteArray)result.getBody()).getBytes());
                                                         jObj = null;
                                                         try {
                                                             jObj = new JSONObject(responseData);
                                                             status = jObj.getString("status");
                                                             message = jObj.getString("message");
                                                             Log.e("Response", "" + status);
                                                         } catch (JSONException e) {
                                                             e.printStackTrace();
                                                             loading.dismiss();
                                                             return;
                                                         }
                                                         loading.dismiss();
                                                         if (status.equals("1")) {

                                                             searchedList = new GsonBuilder().create().fromJson(responseData, SearchProduct.class);

                                                             // Only list 4 is null-checked here. Lists 1 and 2
                                                             // are sized straight after, so the response is
                                                             // expected to contain all three.
                                                             if(searchedList!=null && searchedList.getSearchedList4()!=null){

                                                                 int size1 = searchedList.getSearchedList1().size();
                                                                 int size4 = searchedList.getSearchedList4().size();

                                                                 // Each array has exactly one slot per server entry,
                                                                 // so every index of the lists below lands in its own
                                                                 // slot.
                                                                 mainCatNames = new String[searchedList.getSearchedList1().size()];
                                                                 pcatNames = new String[searchedList.getSearchedList2().size()];
                                                                 prodNames = new String[searchedList.getSearchedList4().size()];

                                                                 if (searchedList != null && searchedList.getSearchedList1().size() > 0) {
                                                                     for (int i = 0; i < searchedList.getSearchedList1().size();i++) {
                                                                         mainCatNames[i] = searchedList.getSearchedList1().get(i).getMainCat();
                                                                     }
                                                                 }
                                                                 Log.i("lastIndex1 ", searchedList.getSearchedList1().size()+"");
                                                                 if (searchedList != null && searchedList.getSearchedList2().size() > 0) {
                                                                     for (int j = 0; j < searchedList.getSearchedList2().size();j++) {
                                                                         pcatNames[j] = searchedList.getSearchedList2().get(j).getPcat1();
                                                                     }
                                                                 }
                                                                 Log.i("lastIndex2 ", searchedList.getSearchedList2().size()+"");
                                                                 if (searchedList != null && searchedList.getSearchedList4().size() > 0) {
                                                                     for (int k = 0; k < searchedList.getSearchedList4().size();k++) {
                                                                         // Product names arrive URL-encoded and are decoded
                                                                         // as UTF-8. Example: "Red%20Top+Set" becomes "Red
                                                                         // Top Set", because URLDecoder turns "+" into a
                                                                         // space. If decoding throws, that slot stays null.
                                                                         String prodName = searchedList.getSearchedList4().get(k).getProdName();
                                                                         try {
                                                                             prodName = URLDecoder.decode(prodName, "UTF-8");
                                                                             prodNames[k] = prodName;
                                                                         } catch (UnsupportedEncodingException e) {
                                                                             e.printStackTrace();
                                                                         }


                                                                     }
                                                                 }

                                                                 // Arrays.asList returns a fixed-size list that
                                                                 // rejects addAll, so it is copied into a LinkedList
                                                                 // first. The order is main categories, then
                                                                 // categories, then products. Example: 2, 3 and 5
                                                                 // entries give 10 suggestions, with product k at
                                                                 // index 5 + k.
                                                                 list = new LinkedList(Arrays.asList(mainCatNames));
                                                                 list.addAll(Arrays.asList(pcatNames));
                                                                 list.addAll(Arrays.asList(prodNames));

                                                                 ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.dialog_single_choice, list);
                                                                 // A threshold of 1 shows suggestions after the first
                                                                 // typed character.
                                                                 mAutoCompleteSearch.setThreshold(1);
                                                                 mAutoCompleteSearch.setAdapter(adapter);
                                                             }

                                                         } else {

                                                             // For a status other than "1", the server's message
                                                             // from the earlier parse is shown as a toast.
                                                             String user = "";
                                                             try {
                                                                 user = jObj.getString("user");
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             Toast.makeText(SearchProdActivity.this, message, Toast.LENGTH_SHORT).show();
                                                         }


                                                     }

                                                     @Override
                                                     public void failure(RetrofitError error) {
                                                         Log.d("error", error.toString());
                                                         // On failure the spinner is dismissed and the field
                                                         // keeps no adapter, so no suggestions appear.
                                                         loading.dismiss();
                                                     }
                                                 }

        );
    }

    /**
     * Sends only the keyword; mCategory is logged, not sent. On status "1" with products, it shows
     * them, recomputes mCategory from prodNames, restarts both filter requests and binds item
     * clicks. On status "1" with no products it only switches to the list view.
     */
    public void loadProductsForKeyword(final String keyword) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();


        try {
            loading.show();
        } catch (Exception e) {

        }
        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        Log.i("keyword ", keyword+" "+mCategory);

        ri.LoadProductsForKeyword("start", keyword, new Callback<Response>() {
                                                     @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                     @Override
                                                     public void success(Response result, Response response) {
                                                         Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                                                         String responseData = new String(((TypedByteArray)result.getBody()).getBytes());
                                                         jObj = null;
                                                         try {
                                                             jObj = new JSONObject(responseData);
                                                             status = jObj.getString("status");
                                                             message = jObj.getString("message");
                                                             Log.e("Response", "" + status);
                                                         } catch (JSONException e) {
                                                             e.printStackTrace();
                                                             loading.dismiss();
                                                             return;
                                                         }
                                                         loading.dismiss();
                                                         if (status.equals("1")) {

                                                             // Hides the keyboard using the window token of the
                                                             // focused view. With nothing focused the keyboard is
                                                             // left as is.
                                                             View view = getCurrentFocus();
                                                             if (view != null) {
                                                                 InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                                                 if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                             }

                                                             product_data = new GsonBuilder().create().fromJson(responseData, Product_Data.class);
                                                             if (product_data.getProduct() != null && product_data.getProduct().size() > 0) {
                                                                 showSyncProgress(false);
                                                                 adapterViewAndroid = new CustomGridViewAdapter(SearchProdActivity.this, product_data.getProduct(), 1);
                                                                 mGridView.setAdapter(adapterViewAndroid);
                                                                 mGridView.setFocusable(false);
                                                                 // The adapter was just set, so this only requests a
                                                                 // redraw of the new rows.
                                                                 adapterViewAndroid .notifyDataSetChanged();

                                                                 // Compares each product name with prodNames[0] only,
                                                                 // and logs the position when both the product name
                                                                 // and the field text match that entry ignoring case.
                                                                 // Nothing else is changed.
                                                                 int proArrLen = product_data.getProduct().size();
                                                                 for(int i = 0; i < proArrLen;i++){
                                                                     String productName = product_data.getProduct().get(i).getProduct_name();
                                                                     if(prodNames.length > 0){
                                                                         String element = prodNames[0];
                                                                         if(productName.equalsIgnoreCase(element) && mAutoCompleteSearch.getText().toString().equalsIgnoreCase(element)){
                                                                             Log.i("pos ", i+"");
                                                                         }
                                                                     }
                                                                 }

                                                                 // Old size checkboxes are removed so that options
                                                                 // from a previous keyword do not pile up under the
                                                                 // new ones.
                                                                 mLinearLayoutSizeFilter.removeAllViews();
                                                                 // a keyword that is a product name switches the filters to category 4
                                                                 mCategory = 0;
                                                                 // The check ignores case and compares only against
                                                                 // product names. Example: a field holding "red top"
                                                                 // matches a decoded name "Red Top" and gives 4,
                                                                 // while a main category name such as "Women" leaves
                                                                 // 0.
                                                                 for(String element: prodNames) {
                                                                     if (mAutoCompleteSearch.getText().toString().equalsIgnoreCase(element)) {
                                                                         mCategory = 4;
                                                                         break;
                                                                     }
                                                                 }
                                                                 mLinearLayoutSizeFilter.removeAllViews();
                                                                 // The size and color requests run at the same time.
                                                                 // Both layouts are cleared before either response
                                                                 // can arrive, because callbacks run on the main
                                                                 // thread after this one returns.
                                                                 fetchFilterDetails();

                                                                 mLinearLayoutColorFilter.removeAllViews();
                                                                 fetchColorFilterDetails();


                                                                 // Re-bound on every successful load. It reads
                                                                 // product_data when clicked, so position i indexes
                                                                 // the list currently shown.
                                                                 mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                     @Override
                                                                     public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                                                         // The product's unique code and id go into
                                                                         // preferences before ProductListActivity starts. The
                                                                         // extra "from" = 11 tells that screen where it was
                                                                         // opened from.
                                                                         PrefUtils.setUniquePro_ID(product_data.getProduct().get(i).getProductUCode(), SearchProdActivity.this);
                                                                         Intent productIntent = new Intent(SearchProdActivity.this, ProductListActivity.class);
                                                                         PrefUtils.setPro_ID(product_data.getProduct().get(i).getProduct_id(), SearchProdActivity.this);
                                                                         productIntent.putExtra("from", 11);
                                                                         startActivity(productIntent);
                                                                     }
                                                                 });

                                                             } else {
                                                                 // An empty result switches to the list view without
                                                                 // changing its adapter, so any earlier results stay
                                                                 // visible.
                                                                 showSyncProgress(false);
                                                             }
                                                         } else {

                                                             // For a status other than "1", the message parsed
                                                             // above is shown as a toast.
                                                             String user = "";
                                                             try {
                                                                 user = jObj.getString("user");
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             Toast.makeText(SearchProdActivity.this, message, Toast.LENGTH_SHORT).show();
                                                         }


                                                     }

                                                     @Override
                                                     public void failure(RetrofitError error) {
                                                         Log.d("error", error.toString());
                                                         loading.dismiss();
                                                     }
                                                 }

        );
    }

    /**
     * Posts mCategory and the trimmed keyword, then adds one checkbox per color entry to the color
     * panel. It shows the filter button when there are colors, and hides it only when the size
     * panel is also empty.
     */
    private void fetchColorFilterDetails() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        Log.i("cat ", mCategory+"");
        ri.FetchColorList("start", mCategory + "",
                mAutoCompleteSearch.getText().toString().trim(), new Callback<Response>() {
                                                     @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                     @Override
                                                     public void success(Response result, Response response) {
                                                         Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                                                         String responseData = new String(((TypedByteArray)result.getBody()).getBytes());
                                                         jObj = null;
                                                         try {
                                                             jObj = new JSONObject(responseData);
                                                             status = jObj.getString("status");
                                                             message = jObj.getString("message");
                                                             // Parsing happens inside the try, so invalid JSON or
                                                             // a missing status or message returns before any
                                                             // checkbox is added or any toast is shown.
                                                             filterColorListType = new GsonBuilder().create().fromJson(responseData, FilterColor.class);

                                                             // Checkboxes are added whenever a non-empty color
                                                             // list is present, whatever the status. Because the
                                                             // size response may come first or last, the button
                                                             // is hidden only if the size panel has no children
                                                             // yet; a later size response with entries shows it
                                                             // again.
                                                             if(filterColorListType!=null && filterColorListType.getColorList()!=null && filterColorListType.getColorList().size()>0){
                                                                 mFloatingFilter.setVisibility(View.VISIBLE);
                                                                 for(int i = 0; i < filterColorListType.getColorList().size(); i++){
                                                                     // Null entries and empty color names are skipped, so
                                                                     // no blank checkbox is made.
                                                                     if(filterColorListType.getColorList().get(i)!=null  && !"".equals(filterColorListType.getColorList().get(i).getColor1())){
                                                                         // The ContextThemeWrapper applies checkBoxStyle at
                                                                         // construction. Text color, text appearance and the
                                                                         // bundled font asset are then set on top of it.
                                                                         CheckBox cb = new CheckBox(new ContextThemeWrapper(getApplicationContext(), R.style.checkBoxStyle));
                                                                         cb.setText("" + filterColorListType.getColorList().get(i).getColor1());
                                                                         cb.setTextColor(getResources().getColor(R.color.black));
                                                                         cb.setTextAppearance(getApplicationContext(), R.style.checkBoxStyle);
                                                                         cb.setTypeface(Typeface.createFromAsset(getAssets(),"MavenPro-Regular.ttf"));

                                                                         mLinearLayoutColorFilter.addView(cb);
                                                                     }
                                                                 }
                                                             }else if(mLinearLayoutSizeFilter.getChildCount()==0){
                                                                 mFloatingFilter.setVisibility(View.GONE);
                                                             }

                                                         } catch (JSONException e) {
                                                             e.printStackTrace();
                                                             return;
                                                         }
                                                         // Status only decides whether the message toast
                                                         // appears; it does not undo checkboxes already
                                                         // added.
                                                         if (!status.equals("1")) {

                                                             String errorMessage = "";
                                                             try {
                                                                 errorMessage = jObj.getString("message");
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             Toast.makeText(SearchProdActivity.this, message, Toast.LENGTH_SHORT).show();
                                                         }
                                                     }

                                                     @Override
                                                     public void failure(RetrofitError error) {
                                                         // No dialog is shown for this request, so failure
                                                         // only logs.
                                                         Log.d("error", error.toString());
                                                     }
                                                 }

        );
    }


    /**
     * Same flow as fetchColorFilterDetails but for sizes, with one difference: checkboxes are
     * added only when status is "1". Other statuses show the message.
     */
    private void fetchFilterDetails() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
        Log.i("cat ", mCategory+"");
        ri.FetchSizeList("start", mCategory + "",
                mAutoCompleteSearch.getText().toString().trim(), new Callback<Response>() {
                                                     @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                                     @Override
                                                     public void success(Response result, Response response) {
                                                         Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                                                         String responseData = new String(((TypedByteArray)result.getBody()).getBytes());
                                                         jObj = null;
                                                         try {
                                                             jObj = new JSONObject(responseData);
                                                             status = jObj.getString("status");
                                                             message = jObj.getString("message");
                                                             // The FilterSize parse happens inside the try, so a
                                                             // parse failure returns before status is tested.
                                                             filterList = new GsonBuilder().create().fromJson(responseData, FilterSize.class);

                                                         } catch (JSONException e) {
                                                             e.printStackTrace();
                                                             return;
                                                         }
                                                         if (status.equals("1")) {
                                                             // A non-empty size list shows the filter button.
                                                             // Otherwise the button is hidden only when the color
                                                             // panel is also empty, so whichever response comes
                                                             // last decides for both.
                                                             if(filterList!=null && filterList.getSizeList()!=null && filterList.getSizeList().size()>0){
                                                                 mFloatingFilter.setVisibility(View.VISIBLE);
                                                             for(int i = 0; i < filterList.getSizeList().size(); i++){
                                                                 // Null entries and empty size names are skipped,
                                                                 // leaving no blank checkbox.
                                                                 if(filterList.getSizeList().get(i)!=null  && !"".equals(filterList.getSizeList().get(i).getSize1())){
                                                                     Log.i("filter size set", String.valueOf(filterList.getSizeList().get(i)));
                                                                     CheckBox cb = new CheckBox(new ContextThemeWrapper(getApplicationContext(), R.style.checkBoxStyle));
                                                                     cb.setText("" + filterList.getSizeList().get(i).getSize1());
                                                                     cb.setTextColor(getResources().getColor(R.color.black));
                                                                     cb.setTextAppearance(getApplicationContext(), R.style.checkBoxStyle);
                                                                     cb.setTypeface(Typeface.createFromAsset(getAssets(),"MavenPro-Regular.ttf"));

                                                                     mLinearLayoutSizeFilter.addView(cb);
                                                                 }
                                                             }
                                                         }else if(mLinearLayoutColorFilter.getChildCount()==0){
                                                                 mFloatingFilter.setVisibility(View.GONE);
                                                             }



                                                         } else {

                                                             String errorMessage = "";
                                                             try {
                                                                 errorMessage = jObj.getString("message");
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                             Toast.makeText(SearchProdActivity.this, message, Toast.LENGTH_SHORT).show();
                                                         }
                                                     }

                                                     @Override
                                                     public void failure(RetrofitError error) {
                                                         Log.d("error", error.toString());
                                                     }
                                                 }

        );
    }

    /**
     * Fetches variant data for one product code. On status "1" it hands the images to
     * shareCatalogue, whose final step dismisses the dialog created here. On any other status, a
     * parse failure or a network failure it dismisses the dialog at once.
     */
    public void getProductVarient(final String productUCode){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        try {
            // A new dialog is made on every call and stored in the field, so shareOnWhatsApp
            // dismisses the one from the latest call.
            dialog = new ProgressDialog(this);
            dialog.setTitle("Please wait");
            dialog.setMessage("Loading Images...");
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
        }

        Log.e("productUCode: ", productUCode);

        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);

        ri.ProductVariantData("go", productUCode, new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                // This local jObj hides the field of the same name, so this request leaves the
                // shared jObj untouched.
                JSONObject jObj;
                try {
                    jObj = new JSONObject (result);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    return;
                }

                if(status.equals("1")){


                    // The parsed data is stored in product_image_data before shareCatalogue runs,
                    // because shareCatalogue and the later share methods read entry 0 of its
                    // detail list.
                    product_image_data = new GsonBuilder().create().fromJson(result, Product_info_Data.class);
                    shareCatalogue();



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
     * Starts one Picasso load per detail entry. Each load, failure or skipped entry counts down
     * left[0], and the entry that brings it to zero calls shareOnWhatsApp with the URIs stored so
     * far. Example: three entries where one has image "null" count down 3 → 2 at once, then the
     * two loads take it to 1 and 0, sharing up to two URIs.
     */
    public void shareCatalogue(){
        if (product_image_data.getDetail() != null && product_image_data.getDetail().size() > 0) {
            Log.i("imagesize", ""+product_image_data.getDetail().size());
            final ArrayList<Uri> imageUriArray = new ArrayList<>();
            // images not yet stored, failed or skipped
            final int[] left = {product_image_data.getDetail().size()};
            for (int i = 0; i < product_image_data.getDetail().size(); i++) {

                imagePaths = new String[product_image_data.getDetail().size()];
                imageUris = new Uri[product_image_data.getDetail().size()];

                // getImage1 gives the image address for this entry, which is then checked before
                // loading.
                imagePaths[i] = product_image_data.getDetail().get(i).getImage1();

                String[] imageToShare1 = new String[product_image_data.getDetail().size()];
                imageToShare1[i] = imagePaths[i];


                // A null image, an empty string or the text "null" in any letter case counts as no
                // image.
                if(imageToShare1[i]!=null && imageToShare1[i].equalsIgnoreCase("")==false && imageToShare1[i].equalsIgnoreCase("null")==false){

                    Log.i("imageToShare1[i]", imageToShare1[i]);


                    // The loop index is copied into a final local so the anonymous Target can use
                    // it as its slot in imageUris.
                    final int finalI = i;
                    mTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            Log.d("DEBUG", "onBitmapLoaded");

                            // Each loaded bitmap replaces the one shown, so the view ends up
                            // showing whichever image finished last.
                            imageView.setImageBitmap(bitmap);

                            // The bitmap is written to the media store. A null URI is left out of
                            // the share list, but the counter below still goes down, so one failed
                            // save does not block sharing.
                            imageUris[finalI] = getLocalBitmapUri(bitmap);
                            if(imageUris[finalI]!=null){
                                imageUriArray.add(imageUris[finalI]);
                            }
                            // share the stored images once every image of the product has been stored, failed or skipped
                            if(--left[0]==0) {

                                shareOnWhatsApp(imageUriArray);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            Log.d("DEBUG", "onBitmapFailed");
                            if(--left[0]==0) shareOnWhatsApp(imageUriArray);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                            Log.d("DEBUG", "onPrepareLoad");
                        }

                    };
                    // Keeps this Target reachable until Picasso calls back; see the targets field.
                    targets.add(mTarget);

                    // Loading is asynchronous, and Picasso calls Target methods on the main
                    // thread. That is why left[0] can be decremented without locking.
                    Picasso.with(this).load(imageToShare1[i]).into(mTarget);
                    // Tagging the view holds a second reference to the most recent Target.
                    imageView.setTag(mTarget);

                } else if(--left[0]==0) {
                    shareOnWhatsApp(imageUriArray);
                }

            }
        }


    }

    /**
     * Marks a share as started, so the next onResume opens the share popup. It dismisses the image
     * dialog and shows entry 0's description. The multi-image intent is sent only when at least
     * one URI was stored; with none, the flag and description are still set.
     */
    private void shareOnWhatsApp(final ArrayList<Uri> imageUriArray) {

        startShare = true;
        dialog.dismiss();
        // The description is HTML and is rendered to styled text by Html.fromHtml.
        desc.setText(Html.fromHtml(product_image_data.getDetail().get(0).getProduct_description()));

        if (imageUriArray != null && imageUriArray.size() > 0) {
            Intent shareIntent = new Intent();
            // ACTION_SEND_MULTIPLE with an EXTRA_STREAM list of image URIs sends all the images in
            // one intent. setPackage limits it to the single app package named below.
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, imageUriArray);
            shareIntent.setPackage("com.whatsapp");
            startActivity(shareIntent);
        }

    }

    /**
     * Opens CustomDialogMargin with entry 0's price, parsed as a float and turned back into text.
     * Example: "499" becomes 499.0 and is passed as "499.0". It runs only when product_data has
     * products; the price comes from product_image_data.
     */
    private void createSharePopUp() {
        if (product_data != null && product_data.getProduct().size()>0) {
            float price = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            CustomDialogMargin cdd = new CustomDialogMargin(this, "" + price);
            // The transparent window background lets the dialog's own layout shape show. setLayout
            // is applied after show() to make the window full width and as tall as its content.
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            cdd.show();
            cdd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Same as createSharePopUp but opens CustomDialog, again with entry 0's price as float text,
     * such as "499.0".
     */
    public void createMarginPopUp() {
        if (product_data != null && product_data.getProduct().size()>0) {

            float price = Float.parseFloat(product_image_data.getDetail().get(0).getPrice());
            CustomDialog cdd = new CustomDialog(this, "" + price);
            cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            cdd.show();
            cdd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Sends a text share of the description and price after a confirmation dialog. For a logged-in
     * user it first records the share with the server through saveSharedProd. startShare is set
     * until OK is pressed, so if the user cancels, the next onResume opens the share popup again.
     */
    public void shareProductIntent(final String finalPrice, String marginText) {

        startShare = true;
        // Stored in a field because the OK handler runs later and may replace it with the
        // product's own price.
        this.sharePrice = finalPrice;

        if(PrefUtils.getUser(SearchProdActivity.this)!=null){
            saveSharedProd(finalPrice, marginText);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchProdActivity.this);
        builder.setMessage("Share Description of Product...")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        // Clears the flag and calls the adapter's setStartShare before the share
                        // app opens. onResume then opens the popup again only if
                        // adapterViewAndroid.shareText() still reports true.
                        startShare = false;
                        if(adapterViewAndroid!=null)adapterViewAndroid.setStartShare();
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String desc = "";
                        // With no detail entries the description stays empty.
                        if (product_image_data.getDetail() != null && product_image_data.getDetail().size()>0) {
                            desc = product_image_data.getDetail().get(0).getProduct_description();
                        }
                        // An empty price falls back to entry 0's price. Example: description
                        // "Cotton kurta" with sharePrice "550" produces the text "Cotton
                        // kurta\nRs. 550".
                        if(sharePrice.length() == 0 ){
                            sharePrice = product_image_data.getDetail().get(0).getPrice();
                        }
                        sendIntent.putExtra(Intent.EXTRA_TEXT, desc+"\nRs. "+sharePrice);
                        sendIntent.setPackage("com.whatsapp");
                        startActivity(sendIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Cancel only closes the dialog and leaves startShare true.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Takes the product id from entry 0 of the variant data and logs it with its name, prices,
     * margin and image. Only the id and margin text are sent on; finalPrice is logged but not
     * sent.
     */
    private void saveSharedProd(final String finalPrice, final String marginText) {
        String prodId = product_image_data.getDetail().get(0).getProduct_id();
        Log.i("prodName", prodId+" "+product_image_data.getDetail().get(0).getProduct_name()+" "+product_image_data.getDetail().get(0).getPrice()+" "+finalPrice+" "+marginText+" "+product_image_data.getDetail().get(0).getImage1());

        startServiceShareProduct(prodId,marginText);
    }

    /**
     * Records a share for the logged-in user, taking the user id from the first entry of the
     * stored user. Arguments are sent in order: "go", product id, an empty string, user id, margin
     * text. Only a status other than "1" gives a toast. With no stored user nothing is sent and no
     * dialog appears.
     */
    private void startServiceShareProduct(String prodId, final String marginText) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();
        User user = PrefUtils.getUser(SearchProdActivity.this);
        if(PrefUtils.getUser(SearchProdActivity.this)!=null) {
            String userId = user.getUser().get(0).getUser_id();
            try {
                // Replaces the themed loading dialog from UIReferences with a plain one. Later
                // keyword loads show this new dialog.
                loading = new ProgressDialog(SearchProdActivity.this);
                loading.setMessage("Please Wait Loading data ....");
                loading.show();
                loading.setCancelable(false);
            } catch (Exception e) {
            }
            RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);
            ri.sendShareProduct("go", prodId, "", userId + "", marginText + "", new Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response response, Response response2) {
                    String result = new String(((TypedByteArray) response.getBody()).getBytes());
                    // This writes the shared jObj, status and message fields, like the other
                    // callbacks.
                    jObj = null;
                    try {
                        jObj = new JSONObject(result);
                        status = jObj.getString("status");
                        message = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loading.dismiss();
                        return;
                    }
                    // A successful record is silent; any other status shows the server message.
                    if (!status.equals("1")) {
                        Toast.makeText(SearchProdActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    loading.dismiss();
                }

                @Override
                public void failure(RetrofitError error) {
                    // On failure the dialog is dismissed and nothing else happens; the share
                    // itself is not affected.
                    error.toString();
                    loading.dismiss();
                }
            });


        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. adapterViewAndroid is only set after product_data has been
        // filled, so the non-null adapter check comes first. The popup opens on return from a
        // share when either the local flag or the adapter's shareText() asks for it.
        if(adapterViewAndroid!=null && product_data.getProduct()!=null && product_data.getProduct().size()>0){
            if (startShare || adapterViewAndroid.shareText()) createSharePopUp();
        }
        super.onResume();
    }

    /**
     * Inserts the bitmap into the shared media store with the title "Title" and returns the
     * content URI it gets back. Any exception, including a failed insert, is logged and leaves the
     * result null, and shareCatalogue then leaves that image out.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Title", null);
            bmpUri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
