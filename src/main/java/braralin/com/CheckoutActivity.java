/*
 * Collects the sender's contact details before shipping. onCreate sets up the toolbar,
 * UIReferences pre-fills the form from values saved earlier through PrefUtils and hides the email,
 * address, city, state and pincode rows, and UIEventListeners wires the two buttons. When the
 * order button is tapped with a non-empty name and phone, every field is written back to PrefUtils
 * and ShippingActivity is started, so later screens read these values from preferences rather than
 * from the Intent. Back, from the toolbar or the system, returns to CartActivity and closes this
 * screen.
 */
package braralin.com;

import android.content.Intent;
import android.os.Bundle;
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

import com.google.android.material.textfield.TextInputLayout;

import braralin.com.models.PrefUtils;

public class CheckoutActivity extends AppCompatActivity {


    EditText name2, phoneno2, address2, city2, zip2, state, Country2, secondname2, email2;
    TextView order, pag_title;
    LinearLayout eml;
    Toolbar toolbar;
    ImageView back;
    /**
     * Saved sender values, read once in UIReferences; they only seed the form and are not updated
     * as the user types.
     */
    String fname, faddress, fzip, fmname, fmnumber;
    String email, fcity, fCountry, sState;
    private String pinCodes = "";
    private TextInputLayout hint;
    private boolean available = false;
    private EditText editTextCity;
    private LinearLayout layoutaddress;
    private LinearLayout layoutcity;
    private LinearLayout layoutemail;
    private LinearLayout layoutpincode;
    private LinearLayout layoutstate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout);
        // The toolbar must be assigned before UIReferences runs, because the title and back views
        // are looked up inside it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The keyboard stays closed on entry even though the fields are editable and already
        // filled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // UIReferences must run first: UIEventListeners attaches listeners to back and order,
        // which are still null until then.
        UIReferences();
        UIEventListeners();
    }


    private void UIReferences() {

        TextView title = (TextView) toolbar.findViewById(R.id.title);

        title.setText("Sender Details");

        back = (ImageView) toolbar.findViewById(R.id.back);

        fname = PrefUtils.getfname(CheckoutActivity.this);
        fmname = PrefUtils.getlname(CheckoutActivity.this);
        fmnumber = PrefUtils.getmnumber(CheckoutActivity.this);
        faddress = PrefUtils.getaddress(CheckoutActivity.this);
        fzip = PrefUtils.getzip(CheckoutActivity.this);
        fcity = PrefUtils.getcity(CheckoutActivity.this);
        fCountry = PrefUtils.getCountry(CheckoutActivity.this);
        sState = PrefUtils.getState(CheckoutActivity.this);
        email = PrefUtils.getemail(CheckoutActivity.this);


        layoutemail = (LinearLayout) findViewById(R.id.layoutemail);
        layoutaddress = (LinearLayout) findViewById(R.id.layoutaddress);
        layoutcity = (LinearLayout) findViewById(R.id.layoutcity);
        layoutstate = (LinearLayout) findViewById(R.id.layoutstate);
        layoutpincode = (LinearLayout) findViewById(R.id.layoutpincode);

        // Only the rows are hidden. Their EditTexts below are still filled from preferences and
        // read again on submit, so the saved email, address, city, state and zip pass through
        // unchanged.
        layoutemail.setVisibility(View.GONE);
        layoutaddress.setVisibility(View.GONE);
        layoutcity.setVisibility(View.GONE);
        layoutstate.setVisibility(View.GONE);
        layoutpincode.setVisibility(View.GONE);

        email2 = (EditText) findViewById(R.id.email);
        email2.setText(email);

        name2 = (EditText) findViewById(R.id.name2);
        name2.setText(fname);

        // The shared layout's name field is relabelled for the sender.
        hint = (TextInputLayout) findViewById(R.id.hint);
        hint.setHint("Sender Name");
        phoneno2 = (EditText) findViewById(R.id.phoneno2);
        phoneno2.setText(fmnumber);

        address2 = (EditText) findViewById(R.id.address2);
        address2.setText(faddress);
        zip2 = (EditText) findViewById(R.id.zip2);
        zip2.setText(fzip);

        order = (TextView) findViewById(R.id.order);


        editTextCity = (EditText) findViewById(R.id.city);
        editTextCity.setText(fcity);
        state = (EditText) findViewById(R.id.state);
        state.setText(sState);

    }

    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Every field is read here, hidden ones included, because all of them are saved
                // again on success.
                String name = name2.getText().toString();
                String phone = phoneno2.getText().toString();
                String address = address2.getText().toString();
                String zip = zip2.getText().toString();
                String email = email2.getText().toString();
                String city = editTextCity.getText().toString();
                String state1 = state.getText().toString();


                // Name is checked before phone, so only the first empty field gets a message and
                // nothing is saved until both pass.
                if (name.equalsIgnoreCase("") || name.equalsIgnoreCase(null)) {
                    CustomToast("Please enter Sender Name");
                    name2.setFocusable(true);
                }
                else if (phone.equalsIgnoreCase("") || phone.equalsIgnoreCase(null)) {
                    CustomToast("Please enter your Phone number");
                    phoneno2.setFocusable(true);
                } else {

                    available =     pinCodes.equalsIgnoreCase(zip) ;

                    // These keys are the ones ConfirmOrderActivity reads back to build the billing
                    // object, so they must be written before the next screen opens.
                    PrefUtils.setfname(name, CheckoutActivity.this);
                    PrefUtils.setmnumber(phone, CheckoutActivity.this);
                    PrefUtils.setaddress(address, CheckoutActivity.this);
                    PrefUtils.setzip(zip, CheckoutActivity.this);
                    PrefUtils.setemail(email, CheckoutActivity.this);
                    PrefUtils.setcity(city, CheckoutActivity.this);
                    PrefUtils.setState(state1, CheckoutActivity.this);
                    pass_page();
                }

            }
        });

    }

    /**
     * This activity is not finished here, so it stays on the back stack under ShippingActivity.
     */
    private void pass_page() {
        Intent intent = new Intent(this, ShippingActivity.class);
        startActivity(intent);

    }


    /**
     * Overridden so that both the system back and the toolbar back start CartActivity and close
     * this screen, instead of returning to whatever was below it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CheckoutActivity.this, CartActivity.class);
        startActivity(intent);

        finish();

    }


    /**
     * Builds a toast from the toast_custom layout with the launcher icon beside the message,
     * centred vertically, for the short duration.
     */
    protected void CustomToast(String msg) {

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
