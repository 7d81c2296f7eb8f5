/*
 * Fills a grid with one tile per category. getView sets the name and loads BASE_URL plus "/" plus
 * the category's image with Picasso. A tap writes the tapped position, as a string, into the
 * shared Category_DataArray, saves it through PrefUtils and starts SubCategoryActivity. That
 * screen therefore gets the choice from stored preferences, not from the intent.
 */
package braralin.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import braralin.com.R;
import braralin.com.Singleton.Constants;
import braralin.com.SubCategoryActivity;
import braralin.com.models.Category;
import braralin.com.models.Category_DataArray;
import braralin.com.models.PrefUtils;

/**
 * Category tiles for a GridView. A tap stores the tapped position in the stored
 * Category_DataArray, which the sub-category screens read, and opens SubCategoryActivity.
 */
public class testAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category> categories;
    /**
     * One object serves all tiles; each tap overwrites its position before it is saved.
     */
    private Category_DataArray category_dataArray;

    public testAdapter(Context context, ArrayList<Category> categories, Category_DataArray category_dataArray) {
        this.context = context;
        this.categories = categories;
        this.category_dataArray = category_dataArray;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return categories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textViewCatName)).setText("" + categories.get(pos).getPcat());
        Picasso.with(context).load(Constants.BASE_URL + "/" + categories.get(pos).getImage())
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) convertView.findViewById(R.id.imageView2));
        // A new listener is set on every bind, so a recycled tile always carries its current
        // position.
        convertView.findViewById(R.id.layoutMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored as text, so tapping the third tile saves "2".
                category_dataArray.setCategoryPosition(pos + "");
                PrefUtils.setcategory_Data(category_dataArray, context);
                context.startActivity(new Intent(context, SubCategoryActivity.class));
            }
        });
        return convertView;
    }
}
