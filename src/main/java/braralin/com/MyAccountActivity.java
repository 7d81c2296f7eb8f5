/*
 * Shows and edits one user's account details: name, email, phone, paytm, bank account number and
 * IFSC code. onCreate fills the name and phone from PrefUtils, then fetchResellerAccountDetails
 * asks the server for the saved record and puts each non-empty value from the reply into its
 * field. The save button sends the current field text back through saveResellerAccountDetails.
 * Both requests need a stored User with at least one entry, and the first entry supplies the
 * customer id. The two Retrofit callbacks share the status and message fields and fill the same
 * views.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class MyAccountActivity extends AppCompatActivity {

    TextView name,email,phone,address;

    /**
     * status and message are written by both the fetch callback and the save callback, and each
     * callback reads them right after parsing.
     */
    String status;
    ImageView back;
    Toolbar toolbar;
    /**
     * fname holds the first name from PrefUtils; the fetch callback falls back to it when the
     * server sends an empty name.
     */
    String fname,fmname,fmnumber,faddress;
    private Button buttonSave;
    /**
     * custEmail is set from the stored User's first entry before each request; the fetch callback
     * shows it unless the reply carries its own email.
     */
    private String custEmail;
    private SharedPreferences mPref;
    private LinearLayout layoutName, layoutEmail, layoutPhone, layoutAddress, layoutPaytm, layoutBank, layoutIFSC;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String message;
    TextView bankAcc,paytm,ifscCode;
    String storedEmail;
    ProgressDialog loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // toolbar must be assigned before UIReferences runs, because UIReferences looks up the
        // back button inside it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.title);
        toolbarTitle.setText("My Bank Details");
        final TextView toolbarstep = (TextView) toolbar.findViewById(R.id.step);
        toolbarstep.setVisibility(View.INVISIBLE);

        // UIReferences runs first because it sets mPref, the views and buttonSave, which the
        // listeners and the checks below use.
        UIReferences();
        UIEventListeners();
        // Phone is editable only when the stored preference prefloginbygoogle is "1"; a missing
        // key defaults to "" and disables the field.
        if (mPref.getString("prefloginbygoogle", "").equalsIgnoreCase("1")) {
            phone.setEnabled(true);
        } else {
            phone.setEnabled(false);
        }
        cd = new ConnectionDetector(this);
//Internet present
        isInternetPresent = cd.isConnectingToInternet();
        fname = PrefUtils.getfname(this);
        fmname = PrefUtils.getlname(this);
       fmnumber = PrefUtils.getmnumber(this);
       faddress = PrefUtils.getaddress(this);

       // The phone row is shown only for a stored non-empty number, e.g. "9876543210" fills the
       // field, while null or "" leaves the row as the layout defines it.
       if (fmnumber != null && !fmnumber.equalsIgnoreCase("")) {
           layoutPhone.setVisibility(View.VISIBLE);
           phone.setText(fmnumber);
       }

        // The fetch comes after the local prefill, so non-empty server values replace the stored
        // ones.
        fetchResellerAccountDetails();

    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        back = (ImageView) toolbar.findViewById(R.id.back);
        layoutName = (LinearLayout) findViewById(R.id.layoutName);
        layoutEmail = (LinearLayout) findViewById(R.id.layoutEmail);
        layoutPhone = (LinearLayout) findViewById(R.id.layoutPhone);
        layoutAddress = (LinearLayout) findViewById(R.id.layoutAddress);
        layoutPaytm=(LinearLayout) findViewById(R.id.layoutPaytm);
        layoutBank=(LinearLayout) findViewById(R.id.layoutBank);

        layoutIFSC=(LinearLayout) findViewById(R.id.layoutIFSC);
        paytm=(TextView) findViewById(R.id.paytm);
        bankAcc=(TextView) findViewById(R.id.accNum);
        ifscCode=(TextView) findViewById(R.id.ifscCode);


        buttonSave = (Button) findViewById(R.id.buttonSave);
        fname = PrefUtils.getfname(this);
        storedEmail = PrefUtils.getemail(this);


        // The name row appears only for a stored non-empty first name.
        if (fname != null && !fname.equalsIgnoreCase("")) {
            layoutName.setVisibility(View.VISIBLE);
            name.setText(fname);
        }
    }



    /**
     * Back calls neither super nor finish; it starts NavigationActivity with extra id "0" on top
     * of this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("id", "0");
        startActivity(intent);
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountActivity.this.onBackPressed();
            }
        });


        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveResellerAccountDetails();
            }
        });



    }


    /**
     * Sends the text currently in the name, phone, paytm, account, IFSC and email fields, together
     * with the stored user id. With no stored User, or a User with an empty list, the click does
     * nothing.
     */
    private void saveResellerAccountDetails(){

        final String nameVal=name.getText().toString();
        final String Paytm=paytm.getText().toString();
        final String accNo=bankAcc.getText().toString();
        final String ifsc=ifscCode.getText().toString();
        final String mobile=phone.getText().toString();


        final RestAdapter retrofitAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)

                .build();
        final RetrofitInterface retrofitAPI = retrofitAdapter.create(RetrofitInterface.class);
        if (PrefUtils.getUser(this) != null && PrefUtils.getUser(this).getUser().size() > 0) {
            User mUser = PrefUtils.getUser(this);
            custEmail = mUser.getUser().get(0).getEmail_id();
            final String custId = mUser.getUser().get(0).getUser_id();
            final String emailId = email.getText().toString();

            // The first argument "go" is sent exactly as given. Retrofit 1 delivers these
            // callbacks on the Android main thread, which is why they show toasts directly.
            retrofitAPI.saveMyaccDetails("go",custId,""+nameVal,""+mobile,""+Paytm,""+accNo,""+ifsc,""+emailId, new retrofit.Callback<Response>() {

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response result, Response response) {

                    // The body is read as raw bytes and decoded with the platform default charset
                    // before JSON parsing.
                    String s = new String(((TypedByteArray) result.getBody()).getBytes());

                    // status and message are fields. They are reset first, so a reply that cannot be
                    // parsed shows "Something went wrong" rather than what an earlier response left.
                    status = null;
                    message = "Something went wrong";
                    try {
                        JSONObject obj = new JSONObject(s);
                        status = obj.getString("status");

                        message = obj.getString("message");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Writing the check as "1".equals(status) keeps a null status from throwing;
                    // e.g. {"status":"0","message":"Invalid IFSC"} shows a toast reading Invalid
                    // IFSC.
                    if ("1".equals(status)) {


                            Toast.makeText(getApplicationContext(), "Details Saved", Toast.LENGTH_SHORT).show();



                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    // A network or HTTP failure tells the user the details were not saved.
                    error.toString();
                    Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });


        }


    }

        /**
         * Loads the saved record for the stored user id and fills the fields. Before the request,
         * it writes the fields' current text to PrefUtils.
         */
        private void fetchResellerAccountDetails(){

            final String Paytm=paytm.getText().toString();
            final String accNo=bankAcc.getText().toString();
            final String ifsc=ifscCode.getText().toString();
            final String mobile=phone.getText().toString();


            PrefUtils.setPaytm(Paytm,this);
            PrefUtils.setAccNo(accNo,this);
            PrefUtils.setIFSC(ifsc,this);
            PrefUtils.setmnumber(mobile,this);


            final RestAdapter retrofitAdapter = new RestAdapter.Builder()
                    .setEndpoint(Constants.BASE_URL)

                    .build();
            final RetrofitInterface retrofitAPI = retrofitAdapter.create(RetrofitInterface.class);
            // This is the same guard as in saving: without a stored User entry, no request is sent
            // and the screen keeps its local values.
            if (PrefUtils.getUser(this) != null && PrefUtils.getUser(this).getUser().size() > 0) {
                User mUser = PrefUtils.getUser(this);
                custEmail = mUser.getUser().get(0).getEmail_id();
                final String custId = mUser.getUser().get(0).getUser_id();


                retrofitAPI.fetchMyaccDetails("go", custId, new retrofit.Callback<Response>() {

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {

                        String s = new String(((TypedByteArray) result.getBody()).getBytes());
                        JSONObject obj = null;

                        try {
                            obj = new JSONObject(s);
                            status = obj.getString("status");

                            message = obj.getString("message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // obj stays null when the body is not JSON, so a parse failure falls to
                        // the toast branch instead of reading keys.
                        if (obj != null && "1".equals(status)) {


                            try {

                                // All six keys are read before any view changes. getString throws
                                // on the first missing key, so a reply lacking any one of them
                                // leaves every field untouched.
                                String strpaytm = obj.getString("paytm");
                                String accNum = obj.getString("ac_no");
                                String strIfsc = obj.getString("ifsc_code");
                                String mnumber = obj.getString("phone");


                                String fname = obj.getString("name");
                                String femail = obj.getString("email");
                                // The local fname shadows the field, hence
                                // MyAccountActivity.this.fname for the stored fallback.
                                if (fname != null && !fname.equalsIgnoreCase("")) {
                                    layoutName.setVisibility(View.VISIBLE);
                                    name.setText(fname);
                                } else {

                                    name.setText(MyAccountActivity.this.fname);
                                }

                                // Empty server values never clear a field; its current text stays.
                                if (strpaytm != null && !strpaytm.equalsIgnoreCase("")) {

                                    paytm.setText(strpaytm);

                                }
                                if (accNum != null && !accNum.equalsIgnoreCase("")) {

                                    bankAcc.setText(accNum);

                                }
                                if (strIfsc != null && !strIfsc.equalsIgnoreCase("")) {

                                    ifscCode.setText(strIfsc);

                                }
                                if (mnumber != null && !mnumber.equalsIgnoreCase("")) {

                                    phone.setText(mnumber);

                                }
                                if (custEmail != null && !custEmail.equalsIgnoreCase("")) {

                                    layoutEmail.setVisibility(View.VISIBLE);

                                    email.setText(custEmail);

                                }
                                if (femail != null && !femail.equalsIgnoreCase("")) {

                                    layoutEmail.setVisibility(View.VISIBLE);

                                    email.setText(femail);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failed fetch shows nothing; the fields keep their local values.
                        error.toString();
                    }
                });


            }


        }


    }
