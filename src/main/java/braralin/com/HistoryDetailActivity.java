/*
 * Shows one past order. The header fields come from the values HistoryActivity saved in PrefUtils,
 * and the product lines come from a Retrofit request keyed by that invoice id. onCreate runs
 * UIReferences before anything reads the invoice fields, formats the total, then fetches the
 * details only when a connection is detected. The success callback shows the margin and bill rows
 * when both are present, stores the parsed HistoryDetail and fills the list. When the first
 * product is marked cancel, it disables the cancel action and opens ReviewActivity.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Dialog.OrderCancelDialog;
import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.HistoryDetailList;
import braralin.com.models.Hisory_Order;
import braralin.com.models.HistoryDetail;
import braralin.com.models.PrefUtils;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class HistoryDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    HistoryDetail historyDetail;
    Hisory_Order hisory_order;

    ListView listview;
    TextView order_id,status1,order_date,total, margin, bill;
    String Invoice_ID,Invoice_Date,Invoice_Total;
    ImageView back;

    private TextView custname;
    private String custnameStr;

    private TextView mTextViewCancel, mTextViewReturn;
    private String OrderStatus;
    private LinearLayout layoutMargin, layoutBill, layoutCutname;

    private String marginS, billToCust;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ((TextView) toolbar.findViewById(R.id.title)).setText("HISTORY DETAIL");
        ((TextView) toolbar.findViewById(R.id.step)).setVisibility(View.INVISIBLE);

        // UIReferences fills Invoice_ID, Invoice_Date, Invoice_Total and OrderStatus from
        // PrefUtils, so it must run before the setText calls below.
        UIReferences();
        UIEventListeners();
        order_id.setText(Invoice_ID);
        order_date.setText(Invoice_Date);
        // Invoice_Total must be a numeric string; a null or non-numeric value makes parseFloat
        // throw while the screen is still being created.
        float f = Float.parseFloat(Invoice_Total);
        // The pattern groups thousands and keeps no fraction digits, so a total of 12500.4 is
        // shown as "12,500".
        DecimalFormat formatter = new DecimalFormat("#,###,###");

        total.setText(formatter.format(f));


        //get history details for application
        cd = new ConnectionDetector(this);
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            get_historyDetails();
        } else {
            cd.showAlertDialog(HistoryDetailActivity.this, "Internet Connection","You don't have internet connection.", true);
        }

        // Shipped orders hide both the cancel and return actions. This check uses the status saved
        // by HistoryActivity, not the fetched one, and runs right after the request is started.
        if (OrderStatus!=null && OrderStatus.equalsIgnoreCase("shipped")){
            mTextViewCancel.setVisibility(View.GONE);
            mTextViewReturn.setVisibility(View.GONE);
        }

    }

    ProgressDialog loading;
    String status,user_ID,pric;
    ConnectionDetector cd;
    /**
     * Set in onCreate just before the connection check and stays false until then.
     */
    Boolean isInternetPresent = false;

    private void UIReferences() {

        loading = new ProgressDialog(this, R.style.MyTheme);
        loading.setCancelable(false);

        Invoice_ID=PrefUtils.getInvoice_ID(HistoryDetailActivity.this);
        Invoice_Date=PrefUtils.getInvoice_Date(HistoryDetailActivity.this);
        Invoice_Total=PrefUtils.getInvoice_Total(HistoryDetailActivity.this);
        custnameStr =PrefUtils.getCustName(HistoryDetailActivity.this);
        OrderStatus=PrefUtils.getOrderStatus(HistoryDetailActivity.this);
        listview=findViewById(R.id.listview);
        order_id=findViewById(R.id.order_id);
        order_date=findViewById(R.id.order_date);
        total=findViewById(R.id.total);
        back=toolbar.findViewById(R.id.back);

        mTextViewCancel=findViewById(R.id.textViewCancel);
        mTextViewReturn=findViewById(R.id.textViewReturn);
        margin=findViewById(R.id.margin);
        bill=findViewById(R.id.bill);
        layoutMargin=findViewById(R.id.layoutMargin);
        layoutBill=findViewById(R.id.layoutBill);
        layoutCutname=findViewById(R.id.layoutname);

        custname=findViewById(R.id.custname);
        // String concatenation turns a missing name into the text "null".
        custname.setText(""+custnameStr);
    }

    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OrderCancelDialog receives the invoice id that was read from PrefUtils.
                showCancelOrderDialog(Invoice_ID);
            }
        });

        mTextViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Dims the background to half strength and requests a blur. It then gives the window a fixed
     * 400 by 800 pixel size, sets the animation style on the current attributes, and shows the
     * dialog.
     */
    private void showCancelOrderDialog(String invoice) {
        OrderCancelDialog orderCancelDialog=new OrderCancelDialog(HistoryDetailActivity.this,invoice);
        Window window = orderCancelDialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.setDimAmount(0.5f);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

//        To set width and height of dialog
        layoutParams.width = 400;
        layoutParams.height = 800;

        orderCancelDialog.getWindow().setAttributes(layoutParams);
        orderCancelDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        orderCancelDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Unlike HistoryActivity, back here only finishes, returning to whatever started this
        // screen.
        finish();
    }

    /**
     * Requests Get_orderhistory with Invoice_ID and "go". The callback reads status, margin and
     * bill_customer with org.json, then maps the whole body with Gson.
     */
    private void get_historyDetails() {
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        try {
            loading.show();

        }catch (Exception e){

        }

        RetrofitInterface retrofitInterface=restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + retrofitInterface);
        retrofitInterface.Get_orderhistory(Invoice_ID, "go",
                new retrofit.Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                        String responseString = new String(((TypedByteArray) s.getBody()).getBytes());

                        JSONObject jsonObj = null;
                        try {
                            // The keys are read in order. If "margin" or "bill_customer" is
                            // missing, the exception leaves status set while the later fields keep
                            // their earlier values, which start as null.
                            jsonObj = new JSONObject(responseString);
                            status = jsonObj.getString("status");
                            marginS = jsonObj.getString("margin");
                            billToCust = jsonObj.getString("bill_customer");
                            Log.e("Response", "" + status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if ("1".equals(status)) {
                            // Both values must be non-empty for the rows to be shown and filled;
                            // otherwise the two rows keep their layout visibility.
                            if (marginS!=null && !marginS.equalsIgnoreCase("") && billToCust!=null && !billToCust.equalsIgnoreCase("")){
                                layoutMargin.setVisibility(View.VISIBLE);
                                layoutBill.setVisibility(View.VISIBLE);
                                margin.setText(marginS);
                                bill.setText(billToCust);
                            }

                            Gson gson = new GsonBuilder().create();
                            historyDetail = gson.fromJson(responseString, HistoryDetail.class);
                            // The parsed detail is also saved through PrefUtils.
                            PrefUtils.setorder_history_detail(historyDetail, HistoryDetailActivity.this);

                            HistoryDetailList historyDetailList = new HistoryDetailList(HistoryDetailActivity.this, historyDetail.getProduct());

                            // Only the first product's status decides the cancelled state, so the
                            // product list must hold at least one entry when status is 1.
                            String ordered_status = historyDetail.getProduct().get(0).getOrderStatus();

                            if (ordered_status != null && !ordered_status.equalsIgnoreCase("")) {
                                if (ordered_status.equalsIgnoreCase("cancel")) {
                                    setTextViewDisable();
                                }

                            }

                            listview.setAdapter(historyDetailList);

                            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                }
                            });

                        }
                        // The dialog is closed whether or not status was 1.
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
     * Relabels and disables the cancel action, then opens ReviewActivity on top of this screen.
     * The success callback calls it when the first product reports cancel.
     */
    public void setTextViewDisable() {
        mTextViewCancel.setText("Order Cancelled");
        mTextViewCancel.setEnabled(false);
        createReviewPopup();
    }

    private void createReviewPopup() {
        Intent intent=new Intent(HistoryDetailActivity.this,ReviewActivity.class);
        startActivity(intent);

    }

    //image upload
    private final static int MY_CAMERA_REQUEST_CODE = 100;
    private final static int MY_PERMISSIONS_REQUEST_ACCOUNTS = 1;
    private int PICK_IMAGE_REQUEST_CAMERA1 = 11, PICK_IMAGE_REQUEST_GALLERY1 = 12;
    private int PICK_IMAGE_REQUEST_CAMERA2 = 21, PICK_IMAGE_REQUEST_GALLERY2 = 22;
    private int PICK_IMAGE_REQUEST_CAMERA3 = 31, PICK_IMAGE_REQUEST_GALLERY3 = 32;
    private ImageView mImageView1, mImageView2, mImageView3;
    private Button mButtonSave1, mButtonSave2, mButtonSave3;
    Bitmap bitmap1, bitmap2, bitmap3;
    private Uri filePath1, filePath2, filePath3;
    private boolean image1Uploaded, image2Uploaded, image3Uploaded;
    private String selectedImagePath;

    public static final String SERVER_URL_ADD_IMAGES = "";
    public static final String UPLOAD_KEY = "key";
    public static final String UPLOAD_ADMIN_U_ID = "s_uid";
    public static final String UPLOAD_P_U_ID = "p_uid";
    public static final String UPLOAD_P_ID = "id";
    public static final String UPLOAD_IMAGE = "image";
    public static final String UPLOAD_POSITION = "position";

}
