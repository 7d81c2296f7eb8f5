/*
 * A title-less dialog whose three buttons share one click handler. The handler always dismisses
 * first. Only when the owning activity is a ProductDetailActivity does it pass the WhatsApp or
 * other-share choice back to that activity.
 */
package braralin.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import braralin.com.ProductDetailActivity;
import braralin.com.R;

/**
 * The product screen's share prompt: WhatsApp with a margin, other apps, or cancel. Each choice
 * closes the dialog.
 */
public class CustomDialogShare extends Dialog implements View.OnClickListener {

    public Activity context;

    public CustomDialogShare(Activity activity, String price) {
        super(activity);
        this.context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.whatsapp).setOnClickListener(this);
        findViewById(R.id.otherShare).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback closes the dialog even when the activity then opens
        // another popup, so cancel needs no branch of its own.
        dismiss();
        // Any other host activity gets only the dismissal.
        if (context instanceof ProductDetailActivity) {
            if (v.getId() == R.id.whatsapp) {
                ((ProductDetailActivity) context).createMarginPopUp();
            } else if (v.getId() == R.id.otherShare) {
                ((ProductDetailActivity) context).otherShareDesc();
            }
        }
    }
}
