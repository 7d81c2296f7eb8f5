/*
 * Adapts a list of Category_detail records for a ListView and shows each category name as one text
 * row. getView inflates a fresh row on every call without using the recycled view. It writes the
 * name padded with leading spaces and tags the text view with the category id. Item ids are plain
 * positions.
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
import braralin.com.models.Category_detail;

public class CustomListViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category_detail> listPojo;

    public CustomListViewAdapter(Context context, ArrayList<Category_detail> listPojo) {
        this.context = context;
        this.listPojo = listPojo;
    }

    @Override
    public int getCount() {
        return listPojo.size();
    }

    @Override
    public Object getItem(int i) {
        return listPojo.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Category_detail category = (Category_detail) getItem(position);

        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.layout_listview, null);
        MyViewHolder mViewHolder = new MyViewHolder();

        mViewHolder.cat_title = (TextView) vi.findViewById(R.id.cat_title);
        mViewHolder.cat_title.setText("       "+category.getCategory_name());

        // The tag lets code holding the row's TextView read the category id back with getTag().
        mViewHolder.cat_title.setTag(category.getCat_id());
        return vi;
    }

    class MyViewHolder
    {
        private TextView cat_title;
    }
}
