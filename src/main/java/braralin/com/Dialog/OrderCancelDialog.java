/*
 * Collects a cancellation reason for one invoice and sends it through Retrofit's callback API.
 * Submit checks for a non-blank reason before calling cancelOrder. On success, cancelOrder reads
 * "message" from the raw JSON body, toasts it and closes the dialog. A network failure keeps the
 * dialog open for another try.
 */
package braralin.com.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.R;
import braralin.com.Singleton.Constants;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Asks for a reason and cancels the invoice with customer_cancel_order.php, toasting the
 * server's message.
 */
public class OrderCancelDialog extends Dialog {

    public Activity context;
    private final String invoiceId;
    /**
     * Bound in onCreate, so it is set only after the dialog has been shown.
     */
    private EditText reason;

    public OrderCancelDialog(Activity activity, String invoiceId) {
        super(activity);
        this.context = activity;
        this.invoiceId = invoiceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_order_cancel);
        reason = (EditText) findViewById(R.id.reason);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a reason of only spaces count as empty.
                String text = reason.getText().toString().trim();
                if (text.equals("")) {
                    Toast.makeText(context, "Please enter a reason", Toast.LENGTH_SHORT).show();
                } else {
                    cancelOrder(text);
                }
            }
        });
    }

    private void cancelOrder(String text) {
        // A new adapter is built per request, pointed at Constants.BASE_URL.
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        RetrofitInterface Ri = restAdapter.create(RetrofitInterface.class);
        Ri.CancelOrder("go", invoiceId, text, new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                String msg = "";
                try {
                    // The body is decoded with the platform default charset. A reply that is not
                    // JSON or lacks "message" leaves msg empty, so an empty toast shows and the
                    // dialog still closes.
                    msg = new JSONObject(new String(((TypedByteArray) s.getBody()).getBytes())).getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                // Any HTTP success closes the dialog, whatever the server's message says.
                dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                // The dialog stays open, so the typed reason is kept for a retry.
                Toast.makeText(context, "Could not reach the server, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
