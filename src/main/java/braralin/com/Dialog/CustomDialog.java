/*
 * Shows a popup that lets the user put a margin on a product's base price, as a fixed rupee
 * amount, as a percentage, or not at all, and then hands the result to the activity that opened
 * it. The radio group and the margin field both recompute finalPrice from defPrice and refresh the
 * final-price label, while selectedtext and selectedRadio remember which mode is checked. The
 * share button later reads those fields. Six list and detail activities get the final price and a
 * margin label through shareProductIntent. PaymentActivity and CartActivity get the margin amount,
 * its label, the final price and the margin in rupees.
 */
package braralin.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import braralin.com.CartActivity;
import braralin.com.NavigationActivity;
import braralin.com.PaymentActivity;
import braralin.com.ProductDetailActivity;
import braralin.com.ProductListActivity;
import braralin.com.R;
import braralin.com.SearchProdActivity;
import braralin.com.ViewAllByCategoryActivity;
import braralin.com.ViewAllProdActivity;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {

    public Button yes, no;
    public Activity context;
    public Dialog d;
    private TextView mTextViewDefPrice, mTextViewFinalPrice, marginper;
    private Button mButtonCancel, mButtonShare;
    /**
     * Rupee value of a percentage margin. Only the percentage branches write it, so it keeps its
     * last value after the user switches to another mode.
     */
    private float marginRs;
    private EditText mEditTextMargin;
    private RadioGroup mRadioGroup;
    private RadioButton mRadio1, mRadio2;
    /**
     * Label of the checked radio button, starting on the rupee mode. Every price computation and
     * the Payment and Cart handlers branch on it.
     */
    private String selectedtext = "Margin in Rs.";
    /**
     * Mode code set by the radio listener: 1 for rupees, 2 for percentage, 3 for original price.
     * Only the six share handlers read it, and typing in the margin field leaves it unchanged.
     */
    private int selectedRadio = 1;
    /**
     * Starts at defPrice, so pressing the button with no change sends the price with no margin.
     */
    private float finalPrice;
    /**
     * Base price as text. It is parsed again with Float.parseFloat on every recomputation, so it
     * must be numeric.
     */
    private final String defPrice;

    /**
     * defPrice is parsed at once, so a non-numeric string makes the constructor throw
     * NumberFormatException before the dialog is shown.
     */
    public CustomDialog(Activity activity, String defPrice) {
        super(activity);
        this.context = activity;
        this.defPrice = defPrice;
        this.finalPrice = Float.parseFloat(defPrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android does not allow window features to be
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_popup);
        mTextViewDefPrice = (TextView) findViewById(R.id.editTextDefPrice);
        mTextViewFinalPrice = (TextView) findViewById(R.id.editTextfinalPrice);

        marginper = findViewById(R.id.marginper);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGrp);
        mRadio1 = (RadioButton) findViewById(R.id.radio1);
        mRadio2 = (RadioButton) findViewById(R.id.radio2);
        mButtonCancel = (Button) findViewById(R.id.cancel);
        mEditTextMargin = (EditText) findViewById(R.id.editTextMargin);
        mTextViewDefPrice.setText("Rs. " + defPrice);
        mButtonShare = (Button) findViewById(R.id.share);
        // For Payment and Cart hosts the button reads "Add"; every other host keeps the label from
        // the layout.
        if (context instanceof PaymentActivity) {
            mButtonShare.setText("Add");
        } else if (context instanceof CartActivity) {
            mButtonShare.setText("Add");
        }

        // Recomputes the price from the base price whenever the checked radio changes, using the
        // current margin text, so switching modes never adds one margin on top of another.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioId = mRadioGroup.getCheckedRadioButtonId();
                RadioButton checkedRadio = (RadioButton) mRadioGroup.findViewById(radioId);
                // The mode is chosen by comparing this label, ignoring case, with three fixed
                // strings, so the layout's radio texts must match them. A label that matches none
                // leaves the displayed price unchanged but still copies the base price into
                // finalPrice.
                selectedtext = (String) checkedRadio.getText();
                float finalprice = Float.parseFloat(defPrice);
                // An empty field counts as a margin of 0. Any other text must parse as a float.
                String marginamt = mEditTextMargin.getText().toString().equalsIgnoreCase("") ? "0" : mEditTextMargin.getText().toString();
                float margin = Float.parseFloat(marginamt);
                if (selectedtext.equalsIgnoreCase("Margin in Rs.")) {
                    // Example: a base of 200 with a margin of 10 gives 210.
                    finalprice = finalprice + margin;
                    mTextViewFinalPrice.setText("Rs. " + finalprice);
                    selectedRadio = 1;
                } else if (selectedtext.equalsIgnoreCase("Margin in Percentage")) {
                    // marginRs holds the margin amount in rupees (20 in the example), not the
                    // percent. Payment and Cart receive it as their last argument.
                    float totPercentage = (finalprice * margin) / 100;
                    // Example: a base of 200 at 10 percent gives 200 * 10 / 100 = 20, so the final
                    // price is 220.
                    finalprice = finalprice + totPercentage;
                    marginRs = totPercentage;
                    mTextViewFinalPrice.setText("Rs. " + finalprice);
                    selectedRadio = 2;
                } else if (selectedtext.equalsIgnoreCase("Original Price")) {
                    // Original-price mode ignores the typed margin and shows the base price.
                    mTextViewFinalPrice.setText("Rs. " + finalprice);
                    selectedRadio = 3;
                }
                // Copies the result into the field that the share handlers send.
                finalPrice = finalprice;
            }
        });

        // Recomputes on every change to the text, through calculateFinalPrice, in the mode last
        // chosen on the radio group.
        mEditTextMargin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the field recomputes with a margin of 0, as the radio listener does.
                // Non-empty text must parse with Float.parseFloat, or it throws.
                if (charSequence.length() > 0) {
                    calculateFinalPrice(charSequence.toString());
                } else {
                    calculateFinalPrice("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Closes the dialog without calling back to the host.
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Picks the host callback by the activity's runtime type, and each matching block calls it
        // and then dismisses. If the host is none of these types, it gets no callback and the
        // dialog stays open.
        mButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raw margin text. The six share hosts receive it unparsed; Payment and Cart parse
                // it as a double.
                String marginamt = mEditTextMargin.getText().toString();

                if (context instanceof ProductDetailActivity) {
                    // Rupee mode and original-price mode both label the margin as "Rs. " plus the
                    // typed text; percentage mode appends "%". Example: 10 in percentage mode on a
                    // base of 200 sends "220.0" and "10%".
                    if (selectedRadio == 1) {
                        ((ProductDetailActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    if (selectedRadio == 2) {
                        ((ProductDetailActivity) context).shareProductIntent(finalPrice + "", mEditTextMargin.getText().toString()+"%");
                    }
                    if (selectedRadio == 3) {
                        ((ProductDetailActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    dismiss();
                }

                // Same three-way labelling as above, for ProductListActivity.
                if (context instanceof ProductListActivity) {
                    if (selectedRadio == 1) {
                        ((ProductListActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    if (selectedRadio == 2) {
                        ((ProductListActivity) context).shareProductIntent(finalPrice + "", mEditTextMargin.getText().toString()+"%");
                    }
                    if (selectedRadio == 3) {
                        ((ProductListActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    dismiss();
                }

                // Same three-way labelling, for ViewAllProdActivity.
                if (context instanceof ViewAllProdActivity) {
                    if (selectedRadio == 1) {
                        ((ViewAllProdActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    if (selectedRadio == 2) {
                        ((ViewAllProdActivity) context).shareProductIntent(finalPrice + "", mEditTextMargin.getText().toString()+"%");
                    }
                    if (selectedRadio == 3) {
                        ((ViewAllProdActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    dismiss();
                }
                // Same three-way labelling, for NavigationActivity.
                if (context instanceof NavigationActivity) {
                    if (selectedRadio == 1) {
                        ((NavigationActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    if (selectedRadio == 2) {
                        ((NavigationActivity) context).shareProductIntent(finalPrice + "", mEditTextMargin.getText().toString()+"%");
                    }
                    if (selectedRadio == 3) {
                        ((NavigationActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    dismiss();
                }
                // Same three-way labelling, for ViewAllByCategoryActivity.
                if (context instanceof ViewAllByCategoryActivity) {
                    if (selectedRadio == 1) {
                        ((ViewAllByCategoryActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    if (selectedRadio == 2) {
                        ((ViewAllByCategoryActivity) context).shareProductIntent(finalPrice + "", mEditTextMargin.getText().toString()+"%");
                    }
                    if (selectedRadio == 3) {
                        ((ViewAllByCategoryActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    dismiss();
                }
                // Same three-way labelling, for SearchProdActivity.
                if (context instanceof SearchProdActivity) {
                    if (selectedRadio == 1) {
                        ((SearchProdActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    if (selectedRadio == 2) {
                        ((SearchProdActivity) context).shareProductIntent(finalPrice + "", mEditTextMargin.getText().toString()+"%");
                    }
                    if (selectedRadio == 3) {
                        ((SearchProdActivity) context).shareProductIntent(finalPrice + "", "Rs. " + mEditTextMargin.getText().toString());
                    }
                    dismiss();
                }
                // Payment branches on selectedtext rather than selectedRadio and takes four
                // arguments: the typed margin as a number, its label, the final price, and the
                // margin in rupees. An empty field or original-price mode sends 0.0, "Rs. 0" and
                // "0". Example: 10 percent on a base of 200 sends 10.0, "10%", "220.0" and "20.0".
                if (context instanceof PaymentActivity) {
                    if (!marginamt.equalsIgnoreCase("")) {

                        // In rupee mode the typed amount is already in rupees, so the same text is
                        // passed both as the number and as the rupee margin.
                        if (selectedtext.equalsIgnoreCase("Margin in Rs.")) {
                            ((PaymentActivity) context).shareProductIntent(Double.parseDouble(marginamt), "Rs. " + marginamt, finalPrice + "", marginamt);
                        } else if (selectedtext.equalsIgnoreCase("Margin in Percentage")) {
                            ((PaymentActivity) context).shareProductIntent(Double.parseDouble(marginamt), marginamt+"%", finalPrice + "", marginRs + "");
                        } else if (selectedtext.equalsIgnoreCase("Original Price")) {
                            ((PaymentActivity) context).shareProductIntent(0.0, "Rs. 0", finalPrice + "", 0 + "");
                        }
                    } else {
                        ((PaymentActivity) context).shareProductIntent(0.0, "Rs. 0", finalPrice + "", 0 + "");

                    }
                    dismiss();
                }
                // Same arguments and cases as the Payment branch, for CartActivity.
                if (context instanceof CartActivity) {
                    if (!marginamt.equalsIgnoreCase("")) {

                        if (selectedtext.equalsIgnoreCase("Margin in Rs.")) {
                            ((CartActivity) context).shareProductIntent(Double.parseDouble(marginamt), "Rs. " + marginamt, finalPrice + "", marginamt);
                        } else if (selectedtext.equalsIgnoreCase("Margin in Percentage")) {
                            ((CartActivity) context).shareProductIntent(Double.parseDouble(marginamt), marginamt+"%", finalPrice + "", marginRs + "");
                        } else if (selectedtext.equalsIgnoreCase("Original Price")) {
                            ((CartActivity) context).shareProductIntent(0.0, "Rs. 0", finalPrice + "", 0 + "");
                        }
                    } else {
                        ((CartActivity) context).shareProductIntent(0.0, "Rs. 0", finalPrice + "", 0 + "");

                    }
                    dismiss();
                }
            }
        });


    }

    /**
     * Called by the text watcher. It computes the same way as the radio listener but reads the
     * mode only from selectedtext and leaves selectedRadio untouched. Example: "15" in rupee mode
     * on a base of 200 shows "Rs. 215.0".
     */
    private void calculateFinalPrice(String marginamt) {
        float finalprice = Float.parseFloat(defPrice);
        float margin = Float.parseFloat(marginamt);
        if (selectedtext.equalsIgnoreCase("Margin in Rs.")) {
            finalprice = finalprice + margin;
            mTextViewFinalPrice.setText("Rs. " + finalprice);
        } else if (selectedtext.equalsIgnoreCase("Margin in Percentage")) {
            float totPercentage = (finalprice * margin) / 100;
            finalprice = finalprice + totPercentage;
            marginRs = totPercentage;
            mTextViewFinalPrice.setText("Rs. " + finalprice);
        } else if (selectedtext.equalsIgnoreCase("Original Price")) {
            mTextViewFinalPrice.setText("Rs. " + finalprice);
        }
        finalPrice = finalprice;
    }


    /**
     * Dismisses the dialog for any view that has this dialog set as its click listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
