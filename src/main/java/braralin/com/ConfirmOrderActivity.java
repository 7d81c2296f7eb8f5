/*
 * Final checkout step: shows the user's cart, its total and the saved delivery name and address,
 * then submits the order. On pay it builds three JSON arrays: a billing object from the sender
 * values CheckoutActivity saved, a delivery object from the shipping values, and one object per
 * cart entry. It then checks connectivity and posts them through Retrofit. A response whose status
 * is "1" opens PaymentActivity and closes this screen; any other result only dismisses the
 * progress dialog. The arrays, the total and the status live in fields shared by the click handler
 * and the network callbacks.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User_detail;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ConfirmOrderActivity extends AppCompatActivity {


    ImageView back;
    private Toolbar toolbar;
    TextView address, edit, total2, pay, name,pag_title;
    private ListView listCart;
    private CartListAdapter cartListAdapter;
    private CartListArray myCartListArray;
    String fname, faddress;
    JSONArray jsonArraybil, jsonArraysbil, jsonArray;
    private SharedPreferences mPref;
    String pric;
    String user_ID;
    ConnectionDetector cd;
    Typeface fonts1;
    double cartTotal = 0.00;
    String status;
    Boolean isInternetPresent = false;
    ProgressDialog loading;
    TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_order);

        // Requires a saved user with at least one detail entry; otherwise this line throws before
        // the screen is built.
        ArrayList<User_detail> user = PrefUtils.getUser(ConfirmOrderActivity.this).getUser();
        user_ID = user.get(0).getUser_id();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Read before UIReferences, which writes these two values into the name and address views.
        faddress = PrefUtils.getshaddress(ConfirmOrderActivity.this);
        fname = PrefUtils.getshfname(ConfirmOrderActivity.this);


        UIReferences();
        UIEventListeners();


        // The total adds each entry's price once, without using its quantity. For example, prices
        // "120" and "80.5" give 200.5, shown as "Rs. 200.5". A price that is not a number makes
        // parseDouble throw.
        CartListArray cart = PrefUtils.getCartList(ConfirmOrderActivity.this, user_ID);
        int itemCount = cart == null ? 0 : cart.getCartListArrayList().size();
        for (int i = 0; i < itemCount; i++) {
            pric = cart.getCartListArrayList().get(i).getProductPrice();

            cartTotal = cartTotal + Double.parseDouble(pric);

        }

        total2.setText("Rs. " + cartTotal);

        // The adapter is attached only when a cart exists. Otherwise the list shows the empty view
        // set in UIReferences.
        myCartListArray = PrefUtils.getCartList(ConfirmOrderActivity.this, user_ID);

        if (PrefUtils.getCartList(ConfirmOrderActivity.this, user_ID) != null) {

            cartListAdapter = new CartListAdapter(this, myCartListArray);
            listCart.setAdapter(cartListAdapter);
        }


    }

    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("CONFIRM ORDER");
        TextView steps = (TextView) toolbar.findViewById(R.id.step);
        steps.setText("Step 3/3");

        back = (ImageView) toolbar.findViewById(R.id.back);
        listCart = (ListView) findViewById(R.id.listview);
        address = (TextView) findViewById(R.id.address);
        address.setText(faddress);
        name = (TextView) findViewById(R.id.name);
        name.setText(fname);
        edit = (TextView) findViewById(R.id.edit);
        total2 = (TextView) findViewById(R.id.total2);

        TextView emptyElement = (TextView) findViewById(R.id.emptyElement);
        emptyElement.setText("No Item Available");
        // "No Item Available" appears whenever the list has no adapter or the adapter reports zero
        // rows.
        listCart.setEmptyView(emptyElement);
        pay = (TextView) findViewById(R.id.pay);
    }

    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Returns to the shipping form and closes this screen, so the summary is rebuilt from
        // preferences when the user comes back.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmOrderActivity.this, ShippingActivity.class);
                startActivity(intent);
                finish();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no cart, nothing is built or sent.
                if (myCartListArray == null) {
                    return;
                }

                // These getters read the sender keys that CheckoutActivity writes on its order
                // button.
                String fname = PrefUtils.getfname(ConfirmOrderActivity.this);
                String mname = PrefUtils.getlname(ConfirmOrderActivity.this);
                String fmnumber = PrefUtils.getmnumber(ConfirmOrderActivity.this);
                String faddress = PrefUtils.getaddress(ConfirmOrderActivity.this);
                String fzip = PrefUtils.getzip(ConfirmOrderActivity.this);
                String fcity = PrefUtils.getcity(ConfirmOrderActivity.this);
                String fCountry = PrefUtils.getCountry(ConfirmOrderActivity.this);
                String email = PrefUtils.getemail(ConfirmOrderActivity.this);

                String email1 = PrefUtils.getemail(ConfirmOrderActivity.this);

                jsonArraybil = new JSONArray();
                JSONObject biling = new JSONObject();


                try {
                    biling.put("bfn", "" + fname);
                    biling.put("bln", "" + mname);
                    biling.put("bpn", "" + fmnumber);
                    biling.put("ba", "" + faddress);
                    biling.put("bpc", "" + fzip);
                    biling.put("bc", "" + fcity); //biling city
                    biling.put("bco", "" + fCountry); // biling country
                    // This sends the displayed text, including the "Rs. " prefix. The numeric
                    // cartTotal is sent separately in sendOrderForApproval.
                    biling.put("ta", "" + total2.getText().toString());
                    biling.put("beid", "" + email);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArraybil.put(biling);

                // The delivery values come from the separate shipping getters.
                String sFname = PrefUtils.getshfname(ConfirmOrderActivity.this);
                String sMname = PrefUtils.getshlname(ConfirmOrderActivity.this);
                String sFmnumber = PrefUtils.getshmnumber(ConfirmOrderActivity.this);
                String sFaddress = PrefUtils.getshaddress(ConfirmOrderActivity.this);
                String sFzip = PrefUtils.getshzip(ConfirmOrderActivity.this);
                String ssFcity = PrefUtils.getshcity(ConfirmOrderActivity.this);
                String sFCountry = PrefUtils.getshCountry(ConfirmOrderActivity.this);

                jsonArraysbil = new JSONArray();
                JSONObject shipping = new JSONObject();


                try {
                    shipping.put("dfn", "" + sFname);
                    shipping.put("dln", "" + sMname);
                    shipping.put("dpno", "" + sFmnumber);
                    shipping.put("da", "" + sFaddress);
                    shipping.put("dpc", "" + sFzip);
                    shipping.put("dc", "" + ssFcity); // delivery city
                    shipping.put("dco", "" + sFCountry); // delivery country

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArraysbil.put(shipping);


                // Each array is recreated on every tap, so repeated taps do not pile up items from
                // earlier attempts.
                jsonArray = new JSONArray();
                for (int i = 0; i < myCartListArray.getCartListArrayList().size(); i++) {
                    JSONObject object = new JSONObject();


                    try {
                        object.put("pid", myCartListArray.getCartListArrayList().get(i).getProductId());
                        object.put("pn", myCartListArray.getCartListArrayList().get(i).getProductName());
                        object.put("qt", myCartListArray.getCartListArrayList().get(i).getQuantity());
                        object.put("pr", myCartListArray.getCartListArrayList().get(i).getProductPrice());

                        object.put("img", myCartListArray.getCartListArrayList().get(i).getProductImage());
                        object.put("psize", myCartListArray.getCartListArrayList().get(i).getProductsize());
                        object.put("pcolor", myCartListArray.getCartListArrayList().get(i).getProdColor());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    jsonArray.put(object);
                }


                // The three arrays must be built before this call, because sendOrderForApproval
                // reads them from fields. The logs below usually print before the asynchronous
                // response arrives.
                placeOrder();
                Log.e("biling-------------", "" + jsonArraybil);
                Log.e("shiping-------------", "" + jsonArraysbil);
                Log.e("order-------------", "" + jsonArray);

            }
        });

    }

    /**
     * With no connection, only an alert is shown and nothing is sent.
     */
    private void placeOrder() {
        cd = new ConnectionDetector(ConfirmOrderActivity.this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            sendOrderForApproval();
        } else {
            cd.showAlertDialog(ConfirmOrderActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);
        }

    }

    @Override
    public void onBackPressed() {

        finish();

    }


    private void sendOrderForApproval() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL).build();

        try {
            // The dialog is made non-cancelable so the user waits for the callback. Any exception
            // while showing it is swallowed.
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }


        RetrofitInterface Ri = restAdapter.create(RetrofitInterface.class);

        Log.d("status&&&", "stat1" + Ri);
        Log.d("status&&&", "stat1---------------------------------------------------" + user_ID);
        // The wallet flag comes from default SharedPreferences and is 0 when the key is absent.
        int iswallet = mPref.getInt("prefiswalletused", 0);
        // Sends the user id, the billing, delivery and item arrays, and the total as a string,
        // together with the remaining fixed arguments.
        Ri.Get_aprove_order(user_ID, jsonArraybil, jsonArraysbil, jsonArray, "" + cartTotal, "", "", iswallet, "", "go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {


                // The raw body bytes are turned into a String and parsed as a JSON object whose
                // "status" is stored in the shared field.
                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());

                try {
                    JSONObject jObject = new JSONObject(responseString);
                    status = jObject.getString("status");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();

                // Writing "1".equals keeps a null status from throwing; only "1" moves on to
                // payment.
                if ("1".equals(status)) {

                    Intent intent = new Intent(ConfirmOrderActivity.this, PaymentActivity.class);
                    startActivity(intent);
                    finish();
                }

            }


            // A network or HTTP failure only logs and closes the dialog, and this screen stays
            // open so pay can be tapped again.
            @Override
            public void failure(RetrofitError error) {

                Log.d("error", error.toString());

                loading.dismiss();

            }
        });

    }


    /**
     * Binds cart entries to rows of layout_confirmorder_list. getItem returns the position rather
     * than the entry.
     */
    class CartListAdapter extends BaseAdapter {

        CartListArray cartListArray;
        private Context context;

        public CartListAdapter(Context context, CartListArray cartListArray) {
            this.context = context;
            this.cartListArray = cartListArray;
        }

        @Override
        public int getCount() {
            // Assumes a non-null cart; onCreate builds this adapter only after checking for one.
            return cartListArray.getCartListArrayList().size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {

            MyViewHolder holder;

            // The views are inflated and looked up only when no recycled row is given. A reused
            // row brings its holder back through the tag.
            if (convertView == null) {

                holder = new MyViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.layout_confirmorder_list, parent, false);
                holder.imageProduct = (ImageView) convertView.findViewById(R.id.imageProduct);
                holder.productName = (TextView) convertView.findViewById(R.id.productName);
                holder.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
                holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
                // The quantity text goes through InputFilterMinMax with bounds "0" and "9".
                holder.quantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});


                convertView.setTag(holder);

            } else {
                holder = (MyViewHolder) convertView.getTag();

            }
            // Every field is rebound on each call, because a recycled row still shows the previous
            // entry's values.
            holder.productName.setText(cartListArray.getCartListArrayList().get(i).getProductName());

            holder.productPrice.setText("Rs. " + cartListArray.getCartListArrayList().get(i).getProductPrice());

            holder.quantity.setText(cartListArray.getCartListArrayList().get(i).getQuantity());


            // Picasso loads the image asynchronously into the reused view, replacing any earlier
            // request for that same ImageView.
            Picasso.with(context).load(cartListArray.getCartListArrayList().get(i).getProductImage()).into(holder.imageProduct);

            Log.e("image.------", cartListArray.getCartListArrayList().toString());


            return convertView;
        }

        private class MyViewHolder {

            ImageView imageProduct;
            TextView productName;
            TextView productPrice;
            TextView quantity;


        }
    }

    /**
     * Posts a "start" notification request and parses its status into the same shared field. It
     * also dismisses the same loading dialog, which is created only in sendOrderForApproval.
     */
    private void sendNotificationToSeller() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL).build();

        RetrofitInterface Ri = restAdapter.create(RetrofitInterface.class);

        Ri.sendNotification("start", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response s, Response response) {


                Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                String responseString = new String(((TypedByteArray) s.getBody()).getBytes());

                try {
                    JSONObject jObject = new JSONObject(responseString);
                    status = jObject.getString("status");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();

                if (status.equals("1")) {


                }

            }


            @Override
            public void failure(RetrofitError error) {

                Log.d("error", error.toString());

                loading.dismiss();

            }
        });

    }
}
