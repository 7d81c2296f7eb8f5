/*
 * Lists the third level of categories. The category and subcategory positions chosen on earlier
 * screens are read back from the Category_DataArray stored in PrefUtils, and they pick the child
 * list that ChildOfSubCategoryAdapter shows. Tapping a row stores its index in the same object,
 * saves it again and opens CategoryWiseProductActivity, which works from that saved state. The
 * toolbar badge shows how many cart entries the current user has, and onResume refreshes it.
 */
package braralin.com;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import braralin.com.adapter.ChildOfSubCategoryAdapter;
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;
import braralin.com.models.SubCategory;
import braralin.com.models.User;

public class ChildOfSubCategoryActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView back;
    private int positionOfCategory, positionOfSubCategory;
    private ListView subCategryList;
    private Category_DataArray category_dataArray;
    private ChildOfSubCategoryAdapter childOfSubCategoryAdapter;

    private String user_ID;
    TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_category);

        // Order matters: UIReferences sets user_ID and toolbar, and tool() needs both.
        UIReferences();
        UIEventListeners();
        tool();


        category_dataArray = PrefUtils.getcategory_DataArray(ChildOfSubCategoryActivity.this);

        Log.e("pos", category_dataArray.getCategoryPosition());

        // The positions are stored as strings. For example, "2" and "0" select subcategory 0 of
        // category 2. A non-numeric value makes parseInt throw, and an out-of-range index makes
        // the get calls below throw.
        positionOfCategory = Integer.parseInt(category_dataArray.getCategoryPosition());
        positionOfSubCategory = Integer.parseInt(category_dataArray.getSubCategoryPosition());

        ArrayList<SubCategory> subCategory = category_dataArray.getCategoryArrayList().get(positionOfCategory).getSubCategoryArrayList();

        childOfSubCategoryAdapter = new ChildOfSubCategoryAdapter(this, subCategory.get(positionOfSubCategory).getChildSubCategoryArrayList());

        subCategryList.setAdapter(childOfSubCategoryAdapter);

    }

    private void UIReferences() {

        // With no saved user, user_ID stays null and tool() looks up the cart with a null id.
        User user  = PrefUtils.getUser(ChildOfSubCategoryActivity.this);
        if(PrefUtils.getUser(ChildOfSubCategoryActivity.this) != null) {


            user_ID = user.getUser().get(0).getUser_id();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView pag_title = (TextView) toolbar.findViewById(R.id.textViewTitle);
        pag_title.setText("SUB CATEGORY");

        back = (ImageView) toolbar.findViewById(R.id.back);

        subCategryList = (ListView) findViewById(R.id.subCategryList);


    }

    private void UIEventListeners() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        subCategryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped index is stored twice, once as an int and once as a string.
                category_dataArray.setCat3Pos(i);
                category_dataArray.setChildSubCategory("" + i);

                // The object is saved before the next activity starts, so that screen reads the
                // updated position.
                PrefUtils.setcategory_Data(category_dataArray, ChildOfSubCategoryActivity.this);

                Intent intent = new Intent(ChildOfSubCategoryActivity.this, CategoryWiseProductActivity.class);
                startActivity(intent);

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        tool();
    }

    /**
     * The badge counts entries in the cart list, not the sum of their quantities. Three entries
     * show "3", and a missing cart shows "0".
     */
    void tool() {

        CartListArray cartListArray = PrefUtils.getCartList(ChildOfSubCategoryActivity.this, user_ID);

        if (PrefUtils.getCartList(ChildOfSubCategoryActivity.this, user_ID) != null) {

            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("" + cartListArray.getCartListArrayList().size());

        } else {

            count = (TextView) toolbar.findViewById(R.id.count);
            count.setText("0");

        }
    }

    /**
     * Only finishes, which returns to the previous screen in the stack.
     */
    @Override
    public void onBackPressed() {

        finish();


    }

}
