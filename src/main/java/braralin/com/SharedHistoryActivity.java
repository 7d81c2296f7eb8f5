/*
 * Shows the signed-in user's shared products in a list fetched from the server through a Retrofit
 * callback. onCreate reads the stored user and wires the views through UIReferences, which also
 * takes the connectivity reading. Only then does it choose between fetching and showing a
 * no-connection dialog. The fetch first parses a JSON status; when it is "1", the same body is
 * mapped with Gson into SharedHistoryBase and bound to the list. A different status or a missing
 * list flips the ViewSwitcher to its empty-state view. The progress dialog opens before the
 * request and closes on success, on failure, or when no user is stored.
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.SharedHistoryAdapter;
import braralin.com.models.PrefUtils;
import braralin.com.models.SharedHistoryBase;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;


public class SharedHistoryActivity extends AppCompatActivity {
    /**
     * Holds the last parsed response; it stays null until a fetch returns status "1".
     */
    private SharedHistoryBase sharedHistory;
    ImageView back;
    /**
     * Set only when a stored user exists; the fetch reads the id from PrefUtils again rather than
     * from this field.
     */
    String user_ID;
    ConnectionDetector cd;
    /**
     * Starts false and is filled from ConnectionDetector in UIReferences, so it is meaningful only
     * after that call.
     */
    Boolean isInternetPresent = false;
    ProgressDialog loading;
    String pric;
    /**
     * The "status" string of the latest response, compared against "1" to pick between list and
     * empty view.
     */
    String status;
    /**
     * Switches between the list and the empty layout; showNext moves from whichever child is shown
     * to the other.
     */
    private ViewSwitcher viewSwitcherCart;
    ListView listview;
    private LinearLayout linearLayoutEmptyCart;
    Toolbar toolbar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_history);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("" + "SHARED PRODUCTS");
        TextView step = (TextView) toolbar.findViewById(R.id.step);
        step.setVisibility(View.INVISIBLE);

        User user = PrefUtils.getUser(this);
        // With no stored user only a toast appears, user_ID stays null, and the later fetch just
        // closes its dialog without calling the server.
        if (PrefUtils.getUser(this) == null) {
            Toast.makeText(getApplicationContext(), "No Shared products to display", Toast.LENGTH_SHORT).show();
        } else {
            // Takes the id from the first entry of the user list, so that list must hold at least
            // one entry.
            user_ID = user.getUser().get(0).getUser_id();
        }
        // Must run before the connectivity check below, because it creates cd and sets
        // isInternetPresent; UIEventListeners also needs the back view found here.
        UIReferences();
        UIEventListeners();
        if (isInternetPresent) {
            startServiceFetchSharedProducts();
        } else {
            cd.showAlertDialog(SharedHistoryActivity.this,
                    "Internet Connection", "You don't have internet connection.", true);
        }
    }

    private void UIReferences() {
        // Non-cancelable, so it cannot be dismissed while the request runs; the callbacks close
        // it.
        loading = new ProgressDialog(this, R.style.MyTheme);
        loading.setCancelable(false);
        listview = (ListView) findViewById(R.id.listview);
        back = (ImageView) toolbar.findViewById(R.id.back);
        cd = new ConnectionDetector(SharedHistoryActivity.this);
        isInternetPresent = cd.isConnectingToInternet();
        viewSwitcherCart = (ViewSwitcher) findViewById(R.id.viewSwitcherCart);
        linearLayoutEmptyCart = (LinearLayout) findViewById(R.id.linearLayoutEmpty);

    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Finishes directly, so the hardware back key and the toolbar arrow both close this screen.
     */
    public void onBackPressed() {
        finish();
    }
    private void startServiceFetchSharedProducts() {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        // Showing is wrapped so that an exception from the dialog does not stop the request from
        // being sent.
        try {
            loading.show();
        } catch (Exception e) {
        }
        RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + ri);

        User user = PrefUtils.getUser(this);

        if (PrefUtils.getUser(this) != null) {
            // Sends "go", an empty string and the user id as a string; the raw Response comes back
            // on the callback.
            ri.fetchSharedProducts("go", "", "" + user.getUser().get(0).getUser_id(), new Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                public void success(Response result, Response response) {
                    Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                    // The body is turned into a String so it can be parsed twice: once as a
                    // JSONObject for the status and again by Gson into the model.
                    String responseBody = new String(((TypedByteArray) result.getBody()).getBytes());
                    try {
                        JSONObject jObj = new JSONObject(responseBody);
                        status = jObj.getString("status");
                        Log.e("Response", "" + status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Closed before the view decision, so the dialog goes away whatever status
                    // came back.
                    loading.dismiss();
                    // Written as "1".equals so a null status falls to the empty-view branch
                    // instead of throwing.
                    if ("1".equals(status)) {
                        Gson gson = new GsonBuilder().create();
                        sharedHistory = gson.fromJson(responseBody, SharedHistoryBase.class);
                        if (sharedHistory != null) {
                            if (sharedHistory.getSharedHistoryChildArrayList() != null) {
                                SharedHistoryAdapter adapter = new SharedHistoryAdapter(
                                        SharedHistoryActivity.this, sharedHistory.getSharedHistoryChildArrayList());
                                listview.setAdapter(adapter);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                                    }
                                });
                            } else {
                                // showNext would cycle back to the list if the empty view were
                                // already showing, so it only flips while the list is current.
                                if (viewSwitcherCart.getCurrentView() == listview) {
                                    viewSwitcherCart.showNext();
                                }
                            }
                        } else {
                            if (viewSwitcherCart.getCurrentView() == listview) {
                                viewSwitcherCart.showNext();
                            }
                        }


                    } else {
                        if (viewSwitcherCart.getCurrentView() == listview) {
                            viewSwitcherCart.showNext();
                        }
                    }
                }

                // On a network or conversion failure only the dialog is closed; the list and
                // switcher keep their current state.
                public void failure(RetrofitError error) {
                    Log.d("error", error.toString());
                    loading.dismiss();
                }
            });

        } else {
            // No stored user means no request, so the dialog opened above is closed here.
            loading.dismiss();
        }
    }
}
