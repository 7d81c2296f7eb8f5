/*
 * Shows a small popup with an add-margin button and a cancel button. Add asks the host activity to
 * open its margin popup through createMarginPopUp and then closes this dialog; the host is
 * recognised by its runtime type among five list and search screens. Cancel only closes the
 * dialog.
 */
package braralin.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import braralin.com.NavigationActivity;
import braralin.com.ProductListActivity;
import braralin.com.R;
import braralin.com.SearchProdActivity;
import braralin.com.ViewAllByCategoryActivity;
import braralin.com.ViewAllProdActivity;

public class CustomDialogMargin extends Dialog implements android.view.View.OnClickListener {

    public Button yes, no;
    public Activity context;
    public Dialog d;
    private Button mButtonCancel, mButtonAddMargin;
    private String selectedtext = "Margin in Percentage";
    private final String defPrice;

    /**
     * Only stores the activity and the price. Unlike CustomDialog, it parses nothing here, so any
     * defPrice string is accepted.
     */
    public CustomDialogMargin(Activity activity, String defPrice) {
        super(activity);
        this.context = activity;
        this.defPrice = defPrice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_margin);
        mButtonAddMargin = (Button) findViewById(R.id.addMargin);
        mButtonCancel = (Button) findViewById(R.id.cancel);

        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The checks are separate ifs, so each host type that matches gets its callback before the
        // dialog closes.
        mButtonAddMargin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof ProductListActivity) {
                    ((ProductListActivity) context).createMarginPopUp();
                    dismiss();
                }

                if (context instanceof ViewAllProdActivity) {
                    ((ViewAllProdActivity) context).createMarginPopUp();
                    dismiss();
                }

                if (context instanceof ViewAllByCategoryActivity) {
                    ((ViewAllByCategoryActivity) context).createMarginPopUp();
                    dismiss();
                }

                if (context instanceof NavigationActivity) {
                    ((NavigationActivity) context).createMarginPopUp();
                    dismiss();
                }

                if (context instanceof SearchProdActivity) {
                    ((SearchProdActivity) context).createMarginPopUp();
                    dismiss();
                }
                // Closes the dialog even when the host matches none of the listed types.
                dismiss();
            }
        });
    }

    /**
     * Dismisses the dialog for any view that uses it as its click listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
