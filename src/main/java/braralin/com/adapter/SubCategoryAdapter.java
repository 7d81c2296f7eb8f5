/*
 * Backs a list with one row per sub-category. It reuses recycled rows, sets only their name text,
 * and uses list positions as item ids.
 */
package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import braralin.com.R;
import braralin.com.models.SubCategory;

/**
 * Rows of the sub-category names ("pcat11") of one category.
 */
public class SubCategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SubCategory> subCategories;

    public SubCategoryAdapter(Context context, ArrayList<SubCategory> subCategories) {
        this.context = context;
        this.subCategories = subCategories;
    }

    @Override
    public int getCount() {
        return subCategories.size();
    }

    @Override
    public Object getItem(int pos) {
        return subCategories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Inflating only when no recycled view is passed keeps scrolling from building a new row
        // per item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_sub_category, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.categoryName)).setText("      " + subCategories.get(pos).getPcat11());
        return convertView;
    }
}
