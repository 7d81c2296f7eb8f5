/*
 * Shows the logged-in user's past orders as a list, newest invoice first, and opens the detail
 * screen for a tapped order. onCreate reads the stored user, wires the views and the bottom
 * navigation bar, then fetches the history over Retrofit only when a connection was detected. The
 * success callback reads the status, maps the JSON into Hisory_Order, stores it through PrefUtils
 * and fills the list, or flips the ViewSwitcher to its empty view. Tapping a row saves that
 * invoice's id, date, total, customer name and status in PrefUtils, and HistoryDetailActivity
 * reads them on start.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.CustomListViewHistoryAdapter;
import braralin.com.models.Hisory_Order;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;
import braralin.com.models.history_detail;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class HistoryActivity extends AppCompatActivity {
    Toolbar toolbar;
    ProgressDialog loading;
    Hisory_Order hisory_order;
    /**
     * status holds the last parsed response status; when parsing fails it keeps its earlier value,
     * which starts as null.
     */
    String status,user_ID,pric;
    ListView listview;

    ImageView back;
    ConnectionDetector cd;
    /**
     * Set from ConnectionDetector in UIReferences, and onCreate checks it only after that call, so
     * the request depends on that order.
     */
    Boolean isInternetPresent = false;

    private ViewSwitcher viewSwitcherCart;
    private LinearLayout linearLayoutEmptyCart;

    private Toolbar toolbarBottom;
    private LinearLayout homeBottom, historyBottom, viewallBottom, logoutBottom, helpBottom;
    private ImageView homeicon, historyicon, viewallicon, usericon, helpicon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ((TextView) toolbar.findViewById(R.id.title)).setText("ORDER HISTORY");
        ((TextView) toolbar.findViewById(R.id.step)).setVisibility(View.INVISIBLE);


        User user = PrefUtils.getUser(this);
        // When no user is stored, only a toast is shown and user_ID stays null; the history
        // request below still runs with that value.
        if (PrefUtils.getUser(this)==null){
            Toast.makeText(getApplicationContext(),"Please Login for Order History",Toast.LENGTH_SHORT).show();
        }
        else {
            // Takes the id of the first entry in the stored user's list.
            user_ID = user.getUser().get(0).getUser_id();
        }

        // toolbar must be assigned before UIReferences, which looks up the back button inside it.
        // UIReferences must also run before the check below, because it sets cd and
        // isInternetPresent.
        UIReferences();
        UIEventListeners();

        if (isInternetPresent) {
            get_history();
        } else {
            cd.showAlertDialog(HistoryActivity.this, "Internet Connection","You don't have internet connection.", true);
        }

    }

    private void UIReferences() {
        loading = new ProgressDialog(this, R.style.MyTheme);
        loading.setCancelable(false);

        listview=findViewById(R.id.listview);
        back=toolbar.findViewById(R.id.back);
        cd = new ConnectionDetector(this);
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();

        viewSwitcherCart = (ViewSwitcher) findViewById(R.id.viewSwitcherCart);
        linearLayoutEmptyCart = (LinearLayout) findViewById(R.id.linearLayoutEmpty);

        toolbarBottom = (Toolbar) findViewById(R.id.toolbarBottom);
        homeBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_collections);
        viewallBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_view_all);
        historyBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_history);
        logoutBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_logout);
        helpBottom = (LinearLayout) toolbarBottom.findViewById(R.id.nav_help);
        homeicon = (ImageView) toolbarBottom.findViewById(R.id.homeicon);
        viewallicon = (ImageView) toolbarBottom.findViewById(R.id.viewallicon);
        historyicon = (ImageView) toolbarBottom.findViewById(R.id.historyicon);
        helpicon = (ImageView) toolbarBottom.findViewById(R.id.helpicon);
        usericon = (ImageView) toolbarBottom.findViewById(R.id.usericon);

        // Tints the history icon with the accent colour to mark this tab as the current one in the
        // bottom bar.
        historyicon.setColorFilter(ContextCompat.getColor(HistoryActivity.this, R.color.colorAccent));
    }

    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        homeBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bottom-bar action is posted to a Handler on the current thread's looper, so
                // navigation starts 400 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(HistoryActivity.this, NavigationActivity.class);
                        // CLEAR_TOP reuses a NavigationActivity already in the task and drops the
                        // activities above it. This screen also finishes, so back does not return
                        // here.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(i.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }, 400);


            }
        });

        viewallBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the home action, this one does not finish the screen, so back
                        // from the product list returns to the history.
                        Intent intent = new Intent(HistoryActivity.this, ViewAllProdActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }, 400);
            }
        });

        logoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(HistoryActivity.this, AccSettingsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }, 400);
            }
        });

        helpBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(HistoryActivity.this, HelpActivity.class);
                        // If a HelpActivity is already in the task, CLEAR_TOP removes the
                        // activities above it. Otherwise this screen stays beneath the new one,
                        // since it is not finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                }, 400);

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the previous activity directly. It starts NavigationActivity with
        // the extra "id" set to "0" and closes this screen.
        Intent intent=new Intent(HistoryActivity.this,NavigationActivity.class);
        intent.putExtra("id","0");
        startActivity(intent);
        finish();
    }

    /**
     * Builds a Retrofit RestAdapter on Constants.BASE_URL and calls Get_history with user_ID and
     * the literal "go". Results arrive in the callback, which dismisses the progress dialog on
     * both success and failure.
     */
    private void get_history(){

        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        // Any exception thrown by show() is swallowed, so the request is still sent even if the
        // dialog cannot appear.
        try {
            loading.show();

        }catch (Exception e){

        }

        RetrofitInterface retrofitInterface=restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + retrofitInterface);
        retrofitInterface.Get_history(user_ID, "go",
                new retrofit.Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response s, Response response) {
                        Log.e("status", new String(((TypedByteArray) s.getBody()).getBytes()));
                        // The raw body bytes become one String, which is parsed twice: with
                        // org.json for the status, then with Gson for the full model.
                        String responseString = new String(((TypedByteArray) s.getBody()).getBytes());

                        JSONObject jsonObj = null;
                        // If the body is not valid JSON or has no "status", the exception is only
                        // printed and status keeps its earlier value.
                        try {
                            jsonObj = new JSONObject(responseString);
                            status = jsonObj.getString("status");
                            Log.e("Response", "" + status);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        loading.dismiss();
                        // Putting the literal first sends a null status to the empty-view branch
                        // instead of throwing.
                        if ("1".equals(status)) {
                            Gson gson = new GsonBuilder().create();
                            hisory_order = gson.fromJson(responseString, Hisory_Order.class);

                            // A status of 1 with no invoice array is treated the same as a failed
                            // status.
                            if (hisory_order!=null && hisory_order.getInvoice()!=null){
                                PrefUtils.sethisory_order(hisory_order, HistoryActivity.this);

                                CustomListViewHistoryAdapter customListViewAdapter = new CustomListViewHistoryAdapter(HistoryActivity.this, hisory_order.getInvoice());

                                //sorting arraylist
                                Collections.sort(hisory_order.getInvoice(), new Comparator<history_detail>() {
                                    @Override
                                    public int compare(history_detail o1, history_detail o2) {
                                        // Sorts by numeric invoice id, largest first. For ids "12"
                                        // and "7", compare returns 7 - 12 = -5, so 12 is placed
                                        // before 7. Every id must parse as an int, or parseInt
                                        // throws.
                                        return Integer.parseInt(o2.getInvoice_id()) -Integer.parseInt(o1.getInvoice_id());
                                    }
                                });

                                // The invoice list is sorted before it is attached here, and the
                                // click handler indexes that same sorted list by position.
                                listview.setAdapter(customListViewAdapter);

                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(HistoryActivity.this, HistoryDetailActivity.class);
                                        // These five PrefUtils values carry the selected order to
                                        // HistoryDetailActivity, which reads them in place of
                                        // intent extras.
                                        PrefUtils.setInvoice_ID(hisory_order.getInvoice().get(position).getInvoice_id(),HistoryActivity.this);
                                        PrefUtils.setInvoice_Date(hisory_order.getInvoice().get(position).getDate(),HistoryActivity.this);
                                        PrefUtils.setInvoice_Total(hisory_order.getInvoice().get(position).getTotal(),HistoryActivity.this);
                                        PrefUtils.setCustName(hisory_order.getInvoice().get(position).getCustname(),HistoryActivity.this);
                                        PrefUtils.setOrderStatus(hisory_order.getInvoice().get(position).getStatus(),HistoryActivity.this);
                                        startActivity(intent);

                                    }
                                });
                            }
                            else {
                                // Switches only while the list is showing, so a repeated empty
                                // result does not flip the switcher back to the list.
                                if (viewSwitcherCart.getCurrentView() == listview){
                                    viewSwitcherCart.showNext();
                                }
                            }
                        }
                        else {
                            if (viewSwitcherCart.getCurrentView() == listview){
                                viewSwitcherCart.showNext();
                            }
                        }

                    }
                    @Override
                    public void failure(RetrofitError error) {
                        Log.d("error", error.toString());

                        // On failure only the dialog is dismissed; the switcher is left as it was
                        // and no empty view is shown.
                        loading.dismiss();

                    }
                });

    }

}
