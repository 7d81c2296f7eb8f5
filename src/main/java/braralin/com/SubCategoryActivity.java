/*
 * Lists the sub-categories of the category the user picked earlier and opens the next level when
 * one is tapped. Category data and the chosen positions travel through PrefUtils rather than
 * intent extras. onCreate reads the saved Category_DataArray and uses its stored category position
 * to pick the sub-category list. On a tap it writes the sub-category position back before starting
 * ChildOfSubCategoryActivity. The toolbar shows the size of the saved cart for the current user,
 * refreshed on every resume.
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

import braralin.com.adapter.SubCategoryAdapter;
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

public class SubCategoryActivity extends AppCompatActivity {

    private ListView subCategryList;
    private Category_DataArray category_dataArray;

    private SubCategoryAdapter subCategoryAdapter;
    private ImageView back;
    private int positionOfCategory;
    private CartListArray myCartListArray;
    private String user_ID;
    TextView count;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mTitle = toolbar.findViewById(R.id.textViewTitle);
        mTitle.setText("SUB CATEGORY");
        // UIReferences must run before UIEventListeners and tool(), because it finds the back
        // button and sets user_ID, which they use.
        UIReferences();
        UIEventListeners();
        tool();

        category_dataArray = PrefUtils.getcategory_DataArray(this);
        Log.e("pos", category_dataArray.getCategoryPosition());
        // The position is stored as text. A non-numeric value throws NumberFormatException, and
        // one outside the category list throws from get().
        positionOfCategory = Integer.parseInt(category_dataArray.getCategoryPosition());
        subCategryList = (ListView) findViewById(R.id.subCategryList);
        subCategoryAdapter = new SubCategoryAdapter(SubCategoryActivity.this, category_dataArray.getCategoryArrayList().get(positionOfCategory).getSubCategoryArrayList());
        subCategryList.setAdapter(subCategoryAdapter);

        subCategryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(SubCategoryActivity.this, ChildOfSubCategoryActivity.class);
                category_dataArray.setSubCategoryPosition(position + "");
                // The tapped position is written to preferences before the next activity starts.
                PrefUtils.setcategory_Data(category_dataArray, SubCategoryActivity.this);
                startActivity(mIntent);
            }
        });
    }

    private void UIReferences() {
        back = toolbar.findViewById(R.id.back);
        User user = PrefUtils.getUser(this);
        if (PrefUtils.getUser(this) != null) {
            // user_ID stays null when no user is saved, and tool() then passes null to
            // PrefUtils.getCartList.
            user_ID = user.getUser().get(0).getUser_id();
        }
    }

    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tool();
    }

    /**
     * Shows the number of entries in the saved cart, or "0" when no cart is stored for user_ID.
     */
    void tool() {
        myCartListArray = PrefUtils.getCartList(this, user_ID);
        if (PrefUtils.getCartList(this, user_ID) != null) {
            count = toolbar.findViewById(R.id.count);
            count.setText(myCartListArray.getCartListArrayList().size()+"");
        } else {
            count = toolbar.findViewById(R.id.count);
            count.setText("0");
        }
    }
}
