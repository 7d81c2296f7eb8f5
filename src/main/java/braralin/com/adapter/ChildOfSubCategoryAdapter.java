package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import braralin.com.R;
import braralin.com.models.ChildSubCategory;

/**
 * Filename: ChildOfSubCategoryAdapter.java
 * Description: Class for to show Second Sub Category
 */
public class ChildOfSubCategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ChildSubCategory> childSubCategories;

    /**
     * Function for Child of Sub Category Adapter
     *
     * @param context            Map all context
     * @param childSubCategories list of child sub categories
     */
    public ChildOfSubCategoryAdapter(Context context, ArrayList<ChildSubCategory> childSubCategories) {
        // The caller's list is kept as-is. Changes appear after notifyDataSetChanged.
        this.context = context;
        this.childSubCategories = childSubCategories;
    }

    @Override
    public int getCount() {
        return childSubCategories.size();
    }

    @Override
    public Object getItem(int pos) {
        return childSubCategories.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids change when the list order changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        /**check to see if convertView is null. If so, inflate the xml file and setting our viewHolder**/
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.list_sub_category_grid, null);
            holder = new MyViewHolder();

            holder.categoryName = (TextView) convertView.findViewById(R.id.categoryName);
            convertView.setTag(holder);

        } else {
            // Recycled rows carry the holder that was set as the tag on creation.
            holder = (MyViewHolder) convertView.getTag();
        }

        ChildSubCategory childSubCategory = (ChildSubCategory) getItem(pos);
        // Shown without the leading indent that the top-level category list adds.
        holder.categoryName.setText(childSubCategory.getPacat2());
        return convertView;
    }

    /**
     * Value Holder for the For setting values
     * created class which is responsible to holding the views and being re-use.
     */
    class MyViewHolder {
        private TextView categoryName;
    }
}
