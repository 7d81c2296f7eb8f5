/*
 * Binds a list of categories into RecyclerView tiles, each showing a name and an image fetched
 * from the server. Tapping a tile writes the category name into the default SharedPreferences
 * under PREF_CATEGORY_VAL, opens ViewAllByCategoryActivity and finishes the current screen. The
 * context passed in must therefore be an Activity, because the tap handler casts it to one.
 */
package braralin.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import braralin.com.R;
import braralin.com.Singleton.Constants;
import braralin.com.ViewAllByCategoryActivity;
import braralin.com.models.Category;
import braralin.com.models.Category_DataArray;

/**
 * Filename: CategoryGridAdapter.java
 * Description: Class for Category Grid Adapter Images
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {
    Context context;
    View itemView;
    /**
     * Overwritten on every onCreateViewHolder call, so it only refers to the most recently created
     * holder; binding uses the holder passed in instead.
     */
    ViewHolder viewHolder;
    private ArrayList<Category> categoryList;
    Category_DataArray category_dataArray;
    private SharedPreferences mPref;

    /**
     * Value Holder for the For setting values with Views which is created
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryName;
        private final ImageView imageView2;
        private final LinearLayout layoutMain;

        /**
         * ViewHolder of the values
         *
         * @param view
         */
        public ViewHolder(View view) {
            super(view);
            categoryName = (TextView) view.findViewById(R.id.textViewCatName);
            imageView2 = (ImageView) view.findViewById(R.id.imageView2);
            layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);
        }
    }

    /**
     * @param context           Maps to all the context
     * @param list              Array list for the category Text Data values data
     * @param category_dataArray arrayList for Category Image Data
     */
    public CategoryGridAdapter(Context context, ArrayList<Category> list, Category_DataArray category_dataArray) {
        this.context = context;
        categoryList = list;
        this.category_dataArray = category_dataArray;
        // This default preferences file is the one the tap handler writes the selected category
        // to.
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_category, parent, false);
        viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        String catname = categoryList.get(pos).getPcat();
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.categoryName.setText("" + catname);

        String image = categoryList.get(pos).getImage();
        String logovalue1;
        logovalue1 = Constants.BASE_URL + "/" + image;

        // The stored image value is a path relative to the server base: for an image "img/a.jpg"
        // the request goes to BASE_URL + "/img/a.jpg", and the launcher icon shows while it loads.
        Picasso.with(context).load(Constants.BASE_URL + "/" + image)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imageView2);

        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewAllByCategoryActivity.class);

                // pos is fixed when the row is bound, so the tap reads the category at that
                // position in the list at click time. A null or empty name is stored as "", so no
                // category from an earlier tap stays in preferences.
                if (categoryList.get(pos).getPcat() != null && !categoryList.get(pos).getPcat().equalsIgnoreCase("")) {
                    mPref.edit().putString(Constants.PREF_CATEGORY_VAL, categoryList.get(pos).getPcat()).apply();
                } else {
                    mPref.edit().putString(Constants.PREF_CATEGORY_VAL, "").apply();
                }

                // The preference is written first, and apply() updates the in-memory preferences
                // at once, so the value is readable when the new activity starts. The following
                // cast fails unless the context is an Activity.
                context.startActivity(intent);
                ((Activity) context).finish();

            }
        });


    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

}
