package braralin.com;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Locale;

import braralin.com.Dialog.CustomDialog;
import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.SingleListAdapter;
import braralin.com.models.PrefUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Last step of an order placed by ConfirmOrderActivity: shows the cart total, lets the reseller
 * add a margin through CustomDialog and confirms the pending order as cash on delivery with the
 * final bill to the customer. Only the server's answer moves on to ThankYouActivity.
 */
public class PaymentActivity extends AppCompatActivity {

    private TextView total, bill;
    private Button addMargin, confirm;
    private ListView paymentType;
    private ProgressDialog loading;
    private String user_ID;
    /**
     * Cart total: line prices plus their margins, without shipping, as ConfirmOrderActivity sends
     * the order's total; the server takes amount minus its goods total as the margin. bill is that
     * total plus the margin added here.
     */
    private double cartTotal, finalBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        user_ID = PrefUtils.getUser(this).getUser().get(0).getUser_id();
        total = (TextView) findViewById(R.id.total);
        bill = (TextView) findViewById(R.id.bill);
        addMargin = (Button) findViewById(R.id.addMargin);
        confirm = (Button) findViewById(R.id.confirm);
        paymentType = (ListView) findViewById(R.id.paymentType);

        CartListArray cart = PrefUtils.getCartList(this, user_ID);
        if (cart != null && cart.getCartListArrayList() != null && cart.getCartListArrayList().size() != 0) {
            for (CartList c : cart.getCartListArrayList()) {
                // A nonzero marginVal is a percent margin in rupees; otherwise margin is in rupees.
                cartTotal += Double.parseDouble(c.getProductPrice()) + (c.getMarginVal() != 0 ? c.getMarginVal() : c.getMargin());
            }
        }
        total.setText("Total: Rs. " + String.format(Locale.US, "%.2f", cartTotal));
        shareProductIntent(0.0, "Rs. 0", cartTotal + "", "0");

        // Cash on delivery is the only payment type: there is no payment gateway.
        paymentType.setAdapter(new SingleListAdapter(this, Arrays.asList("Cash on Delivery")));
        paymentType.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        paymentType.setItemChecked(0, true);

        addMargin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog cdd = new CustomDialog(PaymentActivity.this, cartTotal + "");
                cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                cdd.show();
                cdd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmOrder();
            }
        });
    }

    /**
     * Called by CustomDialog: the typed margin, its label, the dialog's final price and the margin
     * in rupees. The bill is the cart total plus that rupee margin.
     */
    public void shareProductIntent(double mMarginprice, String mMarginLabel, String mFinalPrice, String mMarginRs) {
        finalBill = cartTotal + Double.parseDouble(mMarginRs);
        bill.setText("Bill to customer: Rs. " + String.format(Locale.US, "%.2f", finalBill) + " (margin " + mMarginLabel + ")");
    }

    private void confirmOrder() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        loading = new ProgressDialog(this);
        loading.setMessage("Please Wait Loading data ....");
        loading.setCancelable(false);
        loading.show();
        RetrofitInterface Ri = restAdapter.create(RetrofitInterface.class);
        Ri.Get_order_succes(user_ID, "1", "go", String.format(Locale.US, "%.2f", finalBill), new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());
                String status = "", msg = "";
                try {
                    JSONObject jObject = new JSONObject(responseString);
                    status = jObject.getString("status");
                    msg = jObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
                if ("1".equals(status)) {
                    startActivity(new Intent(PaymentActivity.this, ThankYouActivity.class));
                    finish();
                } else {
                    Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
                Toast.makeText(PaymentActivity.this, "Could not reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
