/*
 * Shows categories as round image tiles in a RecyclerView, each with its name and a server image.
 * Tapping a tile stores the category name under PREF_CATEGORY_VAL in the default SharedPreferences
 * and opens ViewAllByCategoryActivity. Unlike the grid adapter, it does not finish the current
 * screen.
 */
package braralin.com.adapter;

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

/**
 * Filename: CategoryRoundAdapter.java
 * Description: Class for Category Round Adapter
 */

public class CategoryRoundAdapter extends RecyclerView.Adapter<CategoryRoundAdapter.ViewHolder> {
    View itemView;
    private Context context;
    /**
     * Replaced on each onCreateViewHolder call; it keeps only the latest holder.
     */
    ViewHolder viewHolder;

    /**
     * The constructor looks up just the title, the round layout and the image view, which are the
     * three views that binding touches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView brand;
        TextView price;
        TextView mrp;
        ImageView img;
        private TextView product_title;
        private LinearLayout roundLayout;

        /**
         * Value Holder for the For setting values
         *
         * @param view for circle view of the image
         */
        public ViewHolder(View view) {
            super(view);
            product_title = (TextView) view.findViewById(R.id.product_title);
            roundLayout = (LinearLayout) view.findViewById(R.id.round_layout);
            img = (ImageView) view.findViewById(R.id.imageView1);
        }
    }

    private ArrayList<Category> listPojo;

    /**
     * @param context  maps to all the context
     * @param listPojo array list for the circular category data
     */
    public CategoryRoundAdapter(Context context, ArrayList<Category> listPojo) {
        this.context = context;
        this.listPojo = listPojo;
        // mPref is declared below the constructor but is an instance field, so it is assigned here
        // before any binding runs.
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_round_category, viewGroup, false);
        viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    private SharedPreferences mPref;

    /**
     * Function for Binding the view
     *
     * @param holder   Taking Holder
     * @param position take position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null category name becomes the text "null" through the string concatenation.
        holder.product_title.setText("" + listPojo.get(position).getPcat());
        String image = listPojo.get(position).getImage();
        String logovalue1;
        logovalue1 = Constants.BASE_URL + "/" + image;

        // Image paths are relative: a stored image "x.png" loads from BASE_URL + "/x.png", with
        // the launcher icon as placeholder while it loads.
        Picasso.with(context).load(Constants.BASE_URL + "/" + image)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img);

        holder.roundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewAllByCategoryActivity.class);

                // The tap re-reads the list at the bound position; null or empty names are stored
                // as "", replacing any category saved by a previous tap.
                if (listPojo.get(position).getPcat() != null && !listPojo.get(position).getPcat().equalsIgnoreCase("")) {
                    mPref.edit().putString(Constants.PREF_CATEGORY_VAL, listPojo.get(position).getPcat()).apply();
                } else {
                    mPref.edit().putString(Constants.PREF_CATEGORY_VAL, "").apply();
                }

                // Preferences are written before the start call, and apply() makes the value
                // visible in memory at once.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every category in the list; there is no cap on the number of tiles.
        return listPojo.size();
    }

}
