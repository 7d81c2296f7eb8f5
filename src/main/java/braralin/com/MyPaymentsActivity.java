/*
 * Shows a payment history made of three totals and a list of per-order rows. onCreate reads the
 * user id from the stored User, then UIReferences creates the progress dialog and checks
 * connectivity, and get_history requests the history for that id only when the device is online.
 * The reply is parsed twice: as a JSONObject for the status and the three totals, and by Gson into
 * MyPaymentsBase, whose detail list feeds MyPaymentsAdapter. A status other than "1", or a missing
 * detail list, switches the ViewSwitcher away from the list.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.models.MyPaymentsBase;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class MyPaymentsActivity extends AppCompatActivity {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ListView listview;
    Toolbar toolbar;
    ProgressDialog loading;
    String user_ID, status;
    MyPaymentsBase myPaymentsBase;
    ImageView back;
    private ViewSwitcher viewSwitcherCart;
    private LinearLayout linearLayoutEmptyCart;
    private TextView totalReselling, totalPending, totalPaid;
    String pric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_payments);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.title);
        toolbarTitle.setText("MY PAYMENTS");
        final TextView toolbarstep = (TextView) toolbar.findViewById(R.id.step);
        toolbarstep.setVisibility(View.INVISIBLE);
        // When no User is stored, only a toast is shown; user_ID then stays null.
        User mUser = PrefUtils.getUser(this);
        if (PrefUtils.getUser(this) == null) {
            Toast.makeText(getApplicationContext(), "No Payments to display", Toast.LENGTH_SHORT).show();
        } else {
            user_ID = mUser.getUser().get(0).getUser_id();
        }
        // UIReferences must run before the connectivity check below, because it sets
        // isInternetPresent and creates cd and the loading dialog that get_history shows.
        UIReferences();
        UIEventListeners();
        // When offline, no request is made; cd shows an alert dialog instead and the list keeps
        // its initial state.
        if (isInternetPresent)
            get_history();
        else
            cd.showAlertDialog(MyPaymentsActivity.this, "Internet Connection", "You don't have internet connection.", true);
    }

    private void UIReferences() {
        loading = new ProgressDialog(MyPaymentsActivity.this, R.style.MyTheme);
        loading.setCancelable(false);
        listview = (ListView) findViewById(R.id.listview);
        back = (ImageView) toolbar.findViewById(R.id.back);
        cd = new ConnectionDetector(this);
//Internet present
        isInternetPresent = cd.isConnectingToInternet();


        viewSwitcherCart = (ViewSwitcher) findViewById(R.id.viewSwitcherCart);
        linearLayoutEmptyCart = (LinearLayout) findViewById(R.id.linearLayoutEmpty);
        totalReselling = (TextView) findViewById(R.id.totalReselling);
        totalPending = (TextView) findViewById(R.id.totalPending);
        totalPaid = (TextView) findViewById(R.id.totalPaid);
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPaymentsActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Each call builds a fresh RestAdapter on Constants.BASE_URL, shows the non-cancelable
     * progress dialog and sends the user id with "go". Both callbacks dismiss the dialog.
     */
    private void get_history() {

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();
        // Any exception from showing the dialog is swallowed, so the request is still sent.
        try {
            loading.show();
        } catch (Exception e) {
        }
        RetrofitInterface retrofitAPI = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + retrofitAPI);
        retrofitAPI.Get_history(user_ID, "go", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String s = new String(((TypedByteArray) result.getBody()).getBytes());

                // These "" defaults mean that a reply missing a key prints Rs.0 for that total and
                // for every total read after it, since getString throws on the first missing key.
                String total = "";
                String pending= "";
                String paid = "";
                try {
                    JSONObject obj = new JSONObject(s);
                    status = obj.getString("status");
                    total = obj.getString("total");
                    pending = obj.getString("pending");
                    paid = obj.getString("paid");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();
                if ("1".equals(status)) {
                    // A total counts only when it is non-empty and not the text "null", which is
                    // what a JSON null becomes through getString. For example, total "1500" shows
                    // "Total Reselling Amount:   Rs.1500", while null shows Rs.0.
                    if (total!=null && !total.equalsIgnoreCase("") && !total.equalsIgnoreCase("null"))
                    {
                        totalReselling.setText("Total Reselling Amount:   Rs."+total);
                    } else {
                        totalReselling.setText("Total Reselling Amount:   Rs.0");
                    }

                    if (pending!=null && !pending.equalsIgnoreCase("") && !pending.equalsIgnoreCase("null"))
                    {
                        totalPending.setText("Total Pending Amount:   Rs."+pending);
                    } else {
                        totalPending.setText("Total Pending Amount:   Rs.0");
                    }


                    if (paid!=null && !paid.equalsIgnoreCase("") && !paid.equalsIgnoreCase("null"))
                    {
                        totalPaid.setText("Total Paid Amount:   Rs."+paid);
                    } else {
                        totalPaid.setText("Total Paid Amount:   Rs.0");
                    }

                    // Gson reads the same body again into MyPaymentsBase. The list is filled only
                    // when the detail list is present, and its item click listener does nothing.
                    myPaymentsBase = new GsonBuilder().create().fromJson(s, MyPaymentsBase.class);
                    if (myPaymentsBase != null && myPaymentsBase.getMyPaymentsDetails() != null) {
                        MyPaymentsAdapter adapter = new MyPaymentsAdapter(MyPaymentsActivity.this, myPaymentsBase.getMyPaymentsDetails());
                        listview.setAdapter(adapter);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            }
                        });
                    } else {
                        // showNext runs only while the list is the current view, so a repeated
                        // empty reply does not flip the switcher back to the list.
                        if (viewSwitcherCart.getCurrentView() == listview)
                            viewSwitcherCart.showNext();
                    }
                } else {
                    if (viewSwitcherCart.getCurrentView() == listview)
                        viewSwitcherCart.showNext();
                }

            }

            // A network or HTTP failure is only logged; the dialog is dismissed and the screen
            // stays as it was.
            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });

    }

}
