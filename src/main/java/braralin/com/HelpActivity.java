/*
 * Shows the shop's contact details. onCreate binds four text views and calls getContact, which
 * decides by the reply's "status". On "1", Gson parses the body into Con_info, PrefUtils saves it,
 * and the first contact entry fills the fields. Any other status toasts the server's message, and
 * a network failure is only logged.
 */
package braralin.com;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.models.Con_detail;
import braralin.com.models.Con_info;
import braralin.com.models.PrefUtils;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The Help tab: the shop's contact details from contactus.php.
 */
public class HelpActivity extends AppCompatActivity {

    private TextView name, email, phone, address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        getContact();
    }

    private void getContact() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(Constants.BASE_URL).build();
        RetrofitInterface Ri = restAdapter.create(RetrofitInterface.class);
        Ri.Get_contact("go", new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                String json = new String(((TypedByteArray) s.getBody()).getBytes());
                // Starting from an empty object means a non-JSON reply reads as an empty status
                // and falls to the toast branch instead of throwing.
                JSONObject jObj = new JSONObject();
                try {
                    jObj = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Comparing from the literal makes a missing status a mismatch rather than a null
                // error.
                if ("1".equals(jObj.optString("status"))) {
                    // The same raw body is parsed twice: org.json for the status check and Gson
                    // for the typed model.
                    Con_info con_info = new GsonBuilder().create().fromJson(json, Con_info.class);
                    // The model is saved before the views are filled, even when its user list is
                    // empty.
                    PrefUtils.setcon_info(con_info, HelpActivity.this);
                    // Only the first entry is shown. An empty or missing list leaves the fields as
                    // they were.
                    if (con_info.getUser() != null && con_info.getUser().size() > 0) {
                        Con_detail d = con_info.getUser().get(0);
                        name.setText(d.getName());
                        email.setText(d.getEmail());
                        phone.setText(d.getPhone());
                        address.setText(d.getAddress());
                    }
                } else {
                    Toast.makeText(HelpActivity.this, jObj.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // No toast or retry here; the fields simply stay unfilled.
                Log.d("error", error.toString());
            }
        });
    }
}
