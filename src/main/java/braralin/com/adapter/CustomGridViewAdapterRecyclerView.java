/*
 * Binds a list of Product_detail records to product cards in a RecyclerView grid.
 * onCreateViewHolder inflates one card layout into a ViewHolder, and onBindViewHolder fills it
 * from the record at the given position. Price and MRP are shown as whole numbers with thousands
 * separators, and each card gets a click handler. Tapping a card writes the product's unique code
 * and id through PrefUtils, then opens ProductListActivity. getItemCount and binding read the
 * caller's ArrayList directly.
 */
package braralin.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import braralin.com.ProductListActivity;
import braralin.com.R;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_detail;

public class CustomGridViewAdapterRecyclerView extends RecyclerView.Adapter<CustomGridViewAdapterRecyclerView.ViewHolder>{

    private Context context;
    private ArrayList<Product_detail> listPojo;
    private final int from;


    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView product_title;
        private TextView brand;
        TextView price;
        ImageView img;
        TextView mrp;
        private LinearLayout gridLayout;

        /**
         * Each view is looked up once per holder, so later binds reuse the references instead of
         * searching the view tree again.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            product_title = (TextView) convertView.findViewById(R.id.product_title);
            brand = (TextView) convertView.findViewById(R.id.brand);
            price = (TextView) convertView.findViewById(R.id.price);
            img = (ImageView) convertView.findViewById(R.id.grid_image);
            mrp = (TextView) convertView.findViewById(R.id.mrp);
            gridLayout = (LinearLayout) convertView.findViewById(R.id.android_custom_gridview_layout);
        }
    }

    /**
     * These hold the most recently created card and holder, and each onCreateViewHolder call
     * overwrites them.
     */
    View itemView;
    ViewHolder viewHolder;
    public CustomGridViewAdapterRecyclerView(Context context, ArrayList<Product_detail> listPojo, int from) {
        this.context = context;
        this.listPojo = listPojo;
        this.from = from;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        itemView = LayoutInflater.from(context).inflate(R.layout.layout_gridview_column,parent,false);

        viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String product_title = listPojo.get(position).getProduct_name();
        String brand = listPojo.get(position).getCategory_name();
        // getPrice must hold a numeric string: Float.parseFloat throws NumberFormatException on
        // text such as "" and NullPointerException on null, and the exception escapes the bind.
        float priceValue = Float.parseFloat(listPojo.get(position).getPrice());
        // The pattern has no fraction digits, so 25000.0 becomes "25,000" and the label reads "Rs
        // 25,000".
        String price = new DecimalFormat("#,###,###").format(priceValue);
        holder.price.setText("Rs "+price);
        // Visibility is set in both branches because RecyclerView reuses holders, so a card that
        // showed an MRP would otherwise keep it when rebound to a product without one.
        if(listPojo.get(position).getMrp() != null && !listPojo.get(position).getMrp().equals("")){
            // MRP is parsed like the price, so "999.50" shows as "1,000".
            float mrp = Float.parseFloat(listPojo.get(position).getMrp());
            String mrpstr = new DecimalFormat("#,###,###").format(mrp);
            holder.mrp.setVisibility(View.VISIBLE);
            holder.mrp.setText("Rs "+mrpstr);
            // The strike-through is OR-ed into the existing paint flags so other flags on the text
            // stay set.
            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.mrp.setVisibility(View.GONE);
        }
        String prourl = listPojo.get(position).getImage1();
        // Picasso fetches the URL from getImage1 and fills this card's ImageView when the image
        // arrives.
        Picasso.with(context).load(listPojo.get(position).getImage1()).into(holder.img);

        holder.product_title.setText(product_title);
        holder.brand.setText(brand);

        // The listener reads listPojo at the position given to this bind. Both ids are saved
        // through PrefUtils before startActivity runs.
        holder.gridLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PrefUtils.setUniquePro_ID(listPojo.get(position).getProductUCode(), context);
                Intent intent = new Intent(context, ProductListActivity.class);
                PrefUtils.setPro_ID(listPojo.get(position).getProduct_id(), context);
                intent.putExtra("from", 0);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listPojo.size();
    }

}
