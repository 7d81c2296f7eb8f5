/*
 * Collects and validates customer shipping details as step 2 of 3, saves them through PrefUtils
 * and moves on to ConfirmOrderActivity. onCreate inflates the checkout layout, binds the toolbar
 * and fields in UIReferences, and then attaches the click handlers in UIEventListeners, which
 * depends on the views found there. The order button runs the validators in a fixed order and
 * stops at the first failing field with a custom toast. Only when all checks pass are the values
 * stored and the next screen started, with this one finished.
 */
package braralin.com;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.regex.Pattern;

import braralin.com.models.PrefUtils;

public class ShippingActivity extends AppCompatActivity  {
    EditText name2, phoneno2, address2, Country2, zip2, city2, secondname2, email2;
    TextView pag_title, order;
    /**
     * Filled in UIReferences from values previously stored through PrefUtils.
     */
    String sState, fcity, fmname, faddress, fzip, fname, fmnumber, fCountry, email;
    ImageView back;

    private EditText editTextCity;
    EditText state;
    Toolbar toolbar;
    LinearLayout eml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Keeps the soft keyboard hidden when the window gains focus, so it does not cover the
        // form on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        TextView title = (TextView) toolbar.findViewById(R.id.title);
        title.setText("" + "CUSTOMER DETAILS");

        TextView step = (TextView) toolbar.findViewById(R.id.step);
        step.setText("Step 2/3");

        back = (ImageView) toolbar.findViewById(R.id.back);
        fname = PrefUtils.getshfname(this);
        fmnumber = PrefUtils.getmnumber(this);
        faddress = PrefUtils.getshaddress(this);
        fzip = PrefUtils.getshzip(this);
        fcity = PrefUtils.getshcity(this);
        fCountry = PrefUtils.getCountry(this);
        sState = PrefUtils.getState(this);
        email = PrefUtils.getemail(this);

        email2 = (EditText) findViewById(R.id.email);
        // The email input is forced visible; its value is validated and saved along with the other
        // fields.
        email2.setVisibility(View.VISIBLE);
        name2 = (EditText) findViewById(R.id.name2);
        phoneno2 = (EditText) findViewById(R.id.phoneno2);
        address2 = (EditText) findViewById(R.id.address2);
        zip2 = (EditText) findViewById(R.id.zip2);
        order = (TextView) findViewById(R.id.order);
        editTextCity = (EditText) findViewById(R.id.city);
        state = (EditText) findViewById(R.id.state);
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private boolean isValidMobile(String phone) {
        // The first digit must be 7, 8 or 9 and exactly nine digits must follow, so "9876543210"
        // passes while "6876543210" and "987654321" fail.
        String regEx = "^?[789]\\d{9}$";
        boolean numberValid = Pattern.compile(regEx).matcher(phone).matches();
        if (numberValid && phone.length() == 10) {
            numberValid = true;
        } else {
            numberValid = false;
        }
        return numberValid;
    }

    private boolean isValidPincode(String pin) {
        // Six digits with a non-zero first digit, e.g. "560001" passes while "060001" and "56000"
        // fail; the length check below repeats what the pattern already enforces.
        String regEx1 = "^[1-9][0-9]{5}$";
        boolean numberValid = Pattern.compile(regEx1).matcher(pin).matches();
        if (numberValid && pin.length() == 6) {
            numberValid = true;
        } else {
            numberValid = false;
        }
        return numberValid;
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is read as a String at click time, so an empty input gives "" rather
                // than null.
                final String pname = name2.getText().toString();
                final String pnumber = phoneno2.getText().toString();
                final String paddress = address2.getText().toString();
                final String pzip = zip2.getText().toString();
                final String puseremail = email2.getText().toString();
                final String pcity = editTextCity.getText().toString();
                final String pstate = state.getText().toString();

                // Checks run top to bottom and stop at the first failure, so the user sees one
                // message at a time in the order name, email, phone, address, city, pincode; state
                // has no check and is saved as typed.
                if (pname.equalsIgnoreCase("") || pname.equalsIgnoreCase(null)) {
                    CustomToast("Please enter Customer's Name");
                    // setFocusable(true) only marks the field as focusable; it does not move focus
                    // to it.
                    name2.setFocusable(true);
                } else if (!isValidEmail(puseremail)) {
                    CustomToast("Please Enter Valid Email Address");
                    email2.setFocusable(true);
                } else if (puseremail.equalsIgnoreCase("") || puseremail.equalsIgnoreCase(null)) {
                    CustomToast("Please enter your Email Address");
                    email2.setFocusable(true);
                }

                else if (!isValidMobile(pnumber)) {
                    CustomToast("Please Enter Valid Phone Number");
                    phoneno2.setFocusable(true);
                } else if (pnumber.equalsIgnoreCase("") || pnumber.equalsIgnoreCase(null)) {
                    CustomToast("Please enter your Phone number");
                    phoneno2.setFocusable(true);
                } else if (paddress.equalsIgnoreCase("") || paddress.equalsIgnoreCase(null)) {
                    CustomToast("Please enter your Address");
                    address2.setFocusable(true);
                } else if (pcity.equalsIgnoreCase("") || pcity.equalsIgnoreCase(null)) {
                    CustomToast("Please enter your City");
                    editTextCity.setFocusable(true);
                } else if (!isValidPincode(pzip)) {
                    CustomToast("Please Enter Valid Pincode");
                    zip2.setFocusable(true);
                } else if (pzip.equalsIgnoreCase("") || pzip.equalsIgnoreCase(null)) {
                    CustomToast("Please enter your Pin Code");
                    zip2.setFocusable(true);
                } else {
                    // Reached only after every check passes, so the stored shipping values are
                    // replaced only by a fully validated set.
                    PrefUtils.setshfname(pname, ShippingActivity.this);
                    PrefUtils.setshmnumber(pnumber, ShippingActivity.this);
                    PrefUtils.setshaddress(paddress, ShippingActivity.this);
                    PrefUtils.setshzip(pzip, ShippingActivity.this);
                    PrefUtils.setshcity(pcity, ShippingActivity.this);
                    PrefUtils.setshzip(pzip, ShippingActivity.this);
                    PrefUtils.setState(pstate, ShippingActivity.this);
                    PrefUtils.setemail(puseremail, ShippingActivity.this);
                    pass_page();
                }


            }
        });


    }
    /**
     * Finishing after starting the confirm screen removes this form from the back stack.
     */
    private void pass_page() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    startActivity(intent);
        finish();
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Builds a toast from the toast_custom layout with the launcher icon and the given message,
     * centred vertically for the short duration.
     */
    protected void CustomToast(String Msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        ImageView icon = (ImageView) layout.findViewById(R.id.image);
        icon.setImageResource(R.mipmap.ic_launcher);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(Msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
