/*
 * Shows product categories in a two-column grid. In onCreate it binds the views and then requests
 * the category list from the server. A blocking progress dialog stays up while the request runs. A
 * reply whose status field is "1" is parsed into Category_DataArray and given to
 * CategoryGridAdapter. The dialog is dismissed on every outcome.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.CategoryGridAdapter;
import braralin.com.models.Category_DataArray;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class CategoryActivity extends AppCompatActivity {
    RecyclerView.LayoutManager recylerViewLayoutManager;
    private RecyclerView mRecyclerView;
    private CategoryGridAdapter categoryAdapter;
    private LinearLayout mLinearLayoutShowProgress;
    private Category_DataArray category_dataArray;
    private SharedPreferences mPref;
    private String status;
    private String total;
    private String Cat_Id;
    private ProgressDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        UIReferences();
        UIEventListeners();

        getCat_List1();
    }

    private void UIReferences() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewCategory);
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        loading = new ProgressDialog(CategoryActivity.this,R.style.MyTheme);
        // The dialog cannot be closed by the user, so the screen stays blocked until a callback
        // dismisses it.
        loading.setCancelable(false);
    }
    private void UIEventListeners() {

    }
    private void getCat_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();
        try {
            // The show call is wrapped in a try, so a failure to show the dialog does not stop the
            // request from being sent.
            loading.show();
        }catch(Exception e){}

        RetrofitInterface api = adapter.create(RetrofitInterface.class);

        // Retrofit 1 runs this callback on the Android main thread, so the views can be updated
        // directly inside it.
        api.Get_catlist1("go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                // The raw body bytes are turned into a String using the platform default charset.
                String responseString = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseString);
                    // If the JSON cannot be parsed, status keeps its previous value, which is null
                    // on the first call. The null-tolerant "1".equals check then skips the grid.
                    status= obj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    // The same response text is parsed a second time, this time by Gson into the
                    // typed category model.
                    category_dataArray = new GsonBuilder().create().fromJson(responseString, Category_DataArray.class);
                    // The adapter receives both the category list and the whole Category_DataArray
                    // object.
                    categoryAdapter = new CategoryGridAdapter(CategoryActivity.this, category_dataArray.getCategoryArrayList(),category_dataArray);
                    mRecyclerView.setAdapter(categoryAdapter);
                    mRecyclerView.setFocusable(false);
                    loading.dismiss();
                }
                // Runs whatever the status, so a reply without status "1" still releases the
                // dialog and simply leaves the grid empty.
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                loading.dismiss();
            }
        });


    }


}
