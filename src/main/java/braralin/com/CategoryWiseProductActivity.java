/*
 * Lists the products of one child category that was chosen earlier. The choice is read from
 * category data stored through PrefUtils as three nested positions. The first page is requested
 * only if a connection is found when the screen is created. Each later page is fetched through a
 * load-more button, which sends the id of the last product already loaded. The new page is added
 * onto the same Product_Data list, the updated list is saved again, and the button is shown or
 * hidden by comparing the server's total with the number of products loaded. A toolbar badge shows
 * the size of the stored cart, and it is refreshed in onCreate and again in every onResume.
 */
package braralin.com;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import braralin.com.Interface.RetrofitInterface;
import braralin.com.NetworkChecking.ConnectionDetector;
import braralin.com.Singleton.Constants;
import braralin.com.adapter.CustomGridViewAdapter;
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_Data;
import braralin.com.models.Product_Data1;
import braralin.com.models.User;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class CategoryWiseProductActivity extends AppCompatActivity {

    private ImageView back;
    String id,status,total;

    private ListView productList;
    Toolbar toolbar;

    Product_Data product_data;
    Product_Data1 product_data1;

    //custom adapters
    CustomGridViewAdapter adapterViewAndroid;
    FrameLayout cart_activity;
    private int childCatrgoryPosition;
    private int subCatPosition;
    private int catPosition;
    private int cat3Pos;
    String product_ID;
    private TextView emptyElement;
    TextView count;
    private String user_ID;
    String cat1,cat2="",cat3="";
    /**
     * Sent as the first query value on both the first-page request and the load-more request.
     */
    private String category="1";
    Category_DataArray category_dataArray;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    LinearLayout loadmore;

    ProgressDialog loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_product);

         // UIReferences and UIEventListeners
        UIReferences();
        // Must run after UIReferences, because it attaches listeners to back and cart_activity,
        // which UIReferences assigns.
        UIEventListeners();
        // tool reads the toolbar, so it also depends on UIReferences having run first.
        tool();


        // The connection is checked only once, in UIReferences; without one, no request is made
        // and only the alert is shown.
        if (isInternetPresent) {
            // Internet Connection is Present
            // for get product list
            getProduct_List();

        } else {
            // Internet connection is not present
            // Ask user to connect to Internet
            cd.showAlertDialog(CategoryWiseProductActivity.this, "Internet Connection",
                    "You don't have internet connection.", true);

        }

    }
    private void UIReferences() {
        User user = PrefUtils.getUser(CategoryWiseProductActivity.this);
        // With no stored user, user_ID stays null and the cart lookups are made with null.
        if (PrefUtils.getUser(CategoryWiseProductActivity.this) != null) {
            user_ID = user.getUser().get(0).getUser_id();
        }

        category_dataArray = PrefUtils.getcategory_DataArray(this);
        // The stored positions are strings; parseInt throws NumberFormatException if one is not
        // numeric.
        catPosition= Integer.parseInt(category_dataArray.getCategoryPosition());
        subCatPosition= Integer.parseInt(category_dataArray.getSubCategoryPosition());
        cat3Pos=category_dataArray.getCat3Pos();

        // Each stored position must lie within its list, or get throws IndexOutOfBoundsException.
        // Example: catPosition 1, subCatPosition 0 and cat3Pos 2 give the third child under the
        // first subcategory of the second category.
        cat1 = category_dataArray.getCategoryArrayList().get(catPosition).getPcat();
        cat2= category_dataArray.getCategoryArrayList().get(catPosition).getSubCategoryArrayList().get(subCatPosition).getPcat11();
        cat3=category_dataArray.getCategoryArrayList().get(catPosition).getSubCategoryArrayList().get(subCatPosition).getChildSubCategoryArrayList().get(cat3Pos).getPacat2();


        loadmore=(LinearLayout) findViewById(R.id.loadmore);
        emptyElement = (TextView) findViewById(R.id.emptyElement);
        // Stays hidden until a reply shows there are no products.
        emptyElement.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.textViewTitle);
        textView.setText("PRODUCTS");
        back = (ImageView) toolbar.findViewById(R.id.back);
        cd = new ConnectionDetector(this);
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        cart_activity=(FrameLayout) toolbar.findViewById(R.id.cart_activity);
        productList=(ListView)findViewById(R.id.productList);

    }

    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefUtils.getCartList(CategoryWiseProductActivity.this, user_ID);

                // The cart opens whenever a stored list object exists, even if that list is empty;
                // only a missing list shows the toast.
                if (PrefUtils.getCartList(CategoryWiseProductActivity.this, user_ID) != null) {
                    Intent intent = new Intent(CategoryWiseProductActivity.this, CartActivity.class);
                    startActivity(intent);
                } else {
                    CustomToast("Your Shopping Cart is empty. ");
                }

            }
        });

    }
    private void getProduct_List() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        try {
            // A new dialog replaces the field on each request, so loading always points to the
            // dialog of the latest call.
            loading = new ProgressDialog(CategoryWiseProductActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }catch(Exception e){}
        RetrofitInterface api = adapter.create(RetrofitInterface.class);

        api.Get_cat_wise_prolist(category,cat1,cat2,cat3, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                String responseString = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseString);

                    // total is kept as text and is compared later with the loaded count as a
                    // string. If parsing fails, status and total keep their previous values.
                    status=obj.getString("status");
                    total=obj.getString("total");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status))
                {
                    product_data = new GsonBuilder().create().fromJson(responseString, Product_Data.class);
                    // The full first page is saved through PrefUtils, replacing whatever product
                    // data was saved before.
                    PrefUtils.setProduct_Data(product_data, CategoryWiseProductActivity.this);
                // A reply with status "1" but no product array shows the empty message instead of
                // a list.
                if (product_data.getProduct()!=null)
                 {
                        adapterViewAndroid = new CustomGridViewAdapter(CategoryWiseProductActivity.this, product_data.getProduct(),1);
                        productList.setAdapter(adapterViewAndroid);
                        productList.setFocusable(false);
                        emptyElement.setVisibility(View.GONE);
                  }else       {
                        emptyElement.setVisibility(View.VISIBLE);

                     }

                    // The click listener reads product_data when the click happens, so rows added
                    // later by load-more open with the correct id. The product id is saved before
                    // the detail screen starts, and finish removes this list, so going back does
                    // not return to it.
                    productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent=new Intent(CategoryWiseProductActivity.this,ProductDetailActivity.class);
                            intent.putExtra("from",Constants.ACTIVITY_SUB_CAT);
                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(),CategoryWiseProductActivity.this);
                            startActivity(intent);
                            finish();
                        }
                    });
                    loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last loaded product's id is the cursor for the next page. With
                            // 20 products loaded, it is the id at index 19.
                            id=product_data.getProduct().get(product_data.getProduct().size()-1).getProduct_id();
                            getProduct_List1(id);

                        }
                    });

                    // Hidden with no list, or when the text matches exactly. Total "45" with 20 loaded
                    // shows the button, and with 45 loaded hides it. A total like "45.0" never matches.
                    if (product_data.getProduct()==null || total.equalsIgnoreCase(""+product_data.getProduct().size()))
                    {
                        loadmore.setVisibility(View.GONE);
                    }else{
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                loading.dismiss();
            }
        });
    }
    private void getProduct_List1(String lastProductId) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.BASE_URL)
                .build();

        try {
            loading = new ProgressDialog(CategoryWiseProductActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        }catch(Exception e){}


        RetrofitInterface api = adapter.create(RetrofitInterface.class);

        api.Get_prolist_load(category,cat1,cat2,cat3,lastProductId, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response response, Response response2) {
                String responseString = new String(((TypedByteArray) response.getBody()).getBytes());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseString);

                    status=obj.getString("status");
                    total=obj.getString("total");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (status.equals("1"))
                {
                    product_data1 = new GsonBuilder().create().fromJson(responseString, Product_Data1.class);
                    // The button that leads here is shown only when the product list is non-null,
                    // so the new page is always appended to an existing list.
                    product_data.getProduct().addAll(product_data1.getProduct());
                    // The grown list is saved again, so the stored copy matches what is on screen.
                    PrefUtils.setProduct_Data(product_data, CategoryWiseProductActivity.this);
                    // Example: total "30" with 20 products loaded, plus a page of 10, gives "30",
                    // which hides the button; a page of 5 would leave it visible.
                    if (total.equalsIgnoreCase(""+product_data.getProduct().size()))
                    {
                        loadmore.setVisibility(View.GONE);
                    }else{
                        loadmore.setVisibility(View.VISIBLE);
                    }
                    // Tells the adapter to redraw after the list has grown.
                    adapterViewAndroid.notifyDataSetChanged();

                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                error.toString();
                loading.dismiss();
            }
        });
    }
    public void tool()
    {
        // Badge count is the number of stored cart entries, or 0 when no cart is stored. It is
        // called from onCreate and again in each onResume, so it updates after returning from the
        // cart.
        CartListArray cartList = PrefUtils.getCartList(CategoryWiseProductActivity.this, user_ID);
        if (PrefUtils.getCartList(CategoryWiseProductActivity.this, user_ID) != null) {
            count=(TextView)toolbar.findViewById(R.id.count);
            count.setText(""+cartList.getCartListArrayList().size());

        }else{
            count=(TextView)toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }

    /**
     * Builds a short toast, centred vertically, from the toast_custom layout, showing the launcher
     * icon beside the message.
     */
    protected void CustomToast(String msg){
        // Create layout inflater object to inflate toast_custom.xml file
        LayoutInflater inflater = getLayoutInflater();

        // Call toast_custom.xml file for toast layout
        View toastRoot = inflater.inflate(R.layout.toast_custom, (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) toastRoot.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);

        TextView text = (TextView) toastRoot.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }
    @Override
    protected void onResume() {
        super.onResume();

        tool();
    }
    @Override
    public void onBackPressed() {
        // The toolbar back icon also ends up here, so both ways simply close this screen.
        finish();
    }

}
