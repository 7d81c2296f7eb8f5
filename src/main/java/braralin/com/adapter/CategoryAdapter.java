package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import braralin.com.R;
import braralin.com.models.Category;

/**
 * Filename: CategoryAdapter.java
 * Description: Class for to show the Category list
 */
public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category> categoryList;

    /**
     * Function for category Adapter
     *
     * @param context             Map all context
     * @param categories to categories array list
     */
    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        // The caller's list is kept as-is, not copied. Changes to it appear after
        // notifyDataSetChanged.
        this.context = context;
        categoryList = categories;

    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int pos) {
        return categoryList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        /**check to see if convertView is null. If so, inflate the xml file and setting our viewHolder**/
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.list_sub_category, null);
            holder = new MyViewHolder();

            holder.categoryName = (TextView) convertView.findViewById(R.id.categoryName);
            convertView.setTag(holder);

        } else {
            // Recycled rows carry the holder that was set as the tag when they were created.
            holder = (MyViewHolder) convertView.getTag();
        }

        Category category = (Category) getItem(pos);
        // The leading spaces indent the name. A null category would show as the text "null"
        // because of string concatenation.
        holder.categoryName.setText("      " + category.getPcat());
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
