/*
 * Feeds product cards to a list view, using one of three row layouts picked by index (1 grid, 2
 * horizontal, 3 column). Each card shows the decoded product name, category, rounded price, a
 * struck-through MRP when one is present, a shipping note, and up to three images with a "+n"
 * counter. The card buttons do no work themselves: they call getProductVarient on whichever host
 * activity the context is, passing the product code and, for some hosts, a mode number. Index is
 * fixed at construction, so one adapter uses a single layout throughout.
 */
package braralin.com.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import braralin.com.NavigationActivity;
import braralin.com.R;
import braralin.com.SearchProdActivity;
import braralin.com.ViewAllByCategoryActivity;
import braralin.com.ViewAllProdActivity;
import braralin.com.models.Product_detail;
import braralin.com.models.Product_info_Data;

/**
 * Filename: CustomGridViewAdapter.java
 * Description: Class for Custom Grid view Adapter for products
 */
public class CustomGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Product_detail> listPojo;
    private Product_info_Data product_image_data;
    private Uri uri1;

    private boolean startShare = false;
    private String status;
    private ProgressDialog loading;
    /**
     * Set once in the constructor; it selects the row layout in getView and the 20-item cap in
     * getCount.
     */
    private final int index;

    /**
     * Function for Custom Grid View Adapter
     *
     * @param context  maps to all context
     * @param listPojo take array list for the product detail
     * @param index    take index
     */
    public CustomGridViewAdapter(Context context, ArrayList<Product_detail> listPojo, int index) {
        this.context = context;
        this.listPojo = listPojo;

        this.index = index;

        loading = new ProgressDialog(context, R.style.MyTheme);
        loading.setCancelable(false);

    }

    @Override
    public int getCount() {
        // For index 3 with 25 products the count is 20, so only the first 20 list entries become
        // rows; with 19 or fewer, or for index 1 or 2, every product is shown.
        int size = listPojo.size();

        // the column layout shows at most 20 items
        if (listPojo.size() > 19 && index == 3) {
            size = 20;
        } else {
            size = listPojo.size();
        }
        return size;
    }

    /**
     * @return a share
     */
    public boolean shareText() {
        // Reports the share flag; setStartShare only clears it.
        return startShare;
    }

    public void setStartShare() {
        startShare = false;
    }

    @Override
    public Object getItem(int pos) {
        return listPojo.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Final so that the click listeners below can capture the row and pass its product code.
        final Product_detail rowItem = (Product_detail) getItem(pos);

        /**Get our inflater**/
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate the layout that matches the index
        if (index == 1) {
            // A fresh row is inflated and a new holder built on every call, so any convertView
            // passed in is replaced rather than reused.
            convertView = mInflater.inflate(R.layout.layout_gridview, null);
        } else if (index == 2) {
            convertView = mInflater.inflate(R.layout.layout_gridview_horizontal, null);
        } else if (index == 3) {
            convertView = mInflater.inflate(R.layout.layout_gridview_column, null);
        }


        final MyViewHolder holder = new MyViewHolder();
        holder.product_title = (TextView) convertView.findViewById(R.id.product_title);

        try {
            // URL-decoding turns an encoded name such as "Red%20Saree" into "Red Saree" and "+"
            // into a space; the checked exception cannot occur with UTF-8, which every Java
            // platform supports.
            holder.product_title.setText(URLDecoder.decode(rowItem.getProduct_name(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        holder.brand = (TextView) convertView.findViewById(R.id.brand);
        holder.brand.setText(rowItem.getCategory_name());
        holder.whatsapp = (TextView) convertView.findViewById(R.id.whatsapp);
        holder.price = (TextView) convertView.findViewById(R.id.price);

        // The price must be a numeric string, or parseFloat throws NumberFormatException. "1234.6"
        // is parsed, then DecimalFormat rounds half-even to a whole number and groups the digits,
        // giving "Rs 1,235".
        float tempPrice = Float.parseFloat(rowItem.getPrice());
        String formatPrice = new DecimalFormat("#,###,###").format(tempPrice);

        holder.price.setText("Rs " + formatPrice);
        //** setting strike through of mrp **//

        holder.mrp = (TextView) convertView.findViewById(R.id.mrp);
        holder.scharge = (TextView) convertView.findViewById(R.id.scharge);
        // A null charge or exactly "0" shows "Free Shipping"; another non-empty value such as "50"
        // shows "Shipping Charge: 50"; an empty string leaves the text as the layout defines it.
        if (rowItem.getShipCharge() != null) {
            if (rowItem.getShipCharge().equalsIgnoreCase("null") || rowItem.getShipCharge().equalsIgnoreCase("") || rowItem.getShipCharge() == null || !rowItem.getShipCharge().equalsIgnoreCase("0")) {
                if (!rowItem.getShipCharge().equalsIgnoreCase("") && rowItem.getShipCharge() != null)
                    holder.scharge.setText("Shipping Charge: " + rowItem.getShipCharge());
            } else {
                holder.scharge.setText("Free Shipping");
            }
        } else {
            holder.scharge.setText("Free Shipping");
        }



        // A non-empty MRP must be a number: "1500" shows as a struck-through "Rs 1,500", and a
        // fraction is rounded as in the price. An empty or missing value hides the field.
        if (rowItem.getMrp() != null && !rowItem.getMrp().equals("")) {

            float tempMRP = Float.parseFloat(rowItem.getMrp());
            String formatMRP = new DecimalFormat("#,###,###").format(tempMRP);

            holder.mrp.setVisibility(View.VISIBLE);
            holder.mrp.setText("Rs " + formatMRP);
            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mrp.setVisibility(View.GONE);
        }
        // The three image slots fill from the first three entries of the product's image list.
        holder.img = (ImageView) convertView.findViewById(R.id.grid_image);
        holder.img2 = (ImageView) convertView.findViewById(R.id.grid_image2);
        holder.img3 = (ImageView) convertView.findViewById(R.id.grid_image3);
        holder.imagecount = (TextView) convertView.findViewById(R.id.imgcount);
        holder.layoutimage3 = (RelativeLayout) convertView.findViewById(R.id.layoutimage3);

        // Each slot loads only if the list has that many entries, and Glide keeps the downloaded
        // and resized images in its disk cache.
        if (rowItem.getImagearray() != null) {
            int arrsize = rowItem.getImagearray().size();
            if (arrsize > 0) {
                String image = String.valueOf(rowItem.getImagearray().get(0).getImage());
                Glide.with(context)
                        .load(image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.img);
            }
            if (arrsize > 1) {
                String image = String.valueOf(rowItem.getImagearray().get(1).getImage());
                // Empty paths are skipped for the second and third images, leaving that slot as
                // inflated.
                if (image != null && !image.equalsIgnoreCase("")) {
                    Glide.with(context)
                            .load(image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.img2);
                }
            }
            if (arrsize > 2) {
                String image = String.valueOf(rowItem.getImagearray().get(2).getImage());
                if (image != null && !image.equalsIgnoreCase("")) {
                    Glide.with(context)
                            .load(image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.img3);
                }
            }
        }

        // The count must be an integer string. With "5", count is 3 and the third slot shows "+3";
        // with "2" or "1", count is 0 or less and the third slot is hidden; "0" or null skips both
        // branches, leaving the layout as inflated.
        if (rowItem.getImageCount() != null && !rowItem.getImageCount().equalsIgnoreCase("0")) {
            // two images are shown directly, the rest are counted on the third
            int count = Integer.parseInt(rowItem.getImageCount()) - 2;

            if (count > 0) {
                holder.imagecount.setText("+" + count);
            } else {
                holder.layoutimage3.setVisibility(View.GONE);
            }
        }

        // Dispatches by the host's type: ViewAllByCategoryActivity and NavigationActivity get mode
        // 4, while ViewAllProdActivity and SearchProdActivity take only the product code; any
        // other host ignores the tap.
        holder.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context instanceof ViewAllByCategoryActivity) {
                    ((ViewAllByCategoryActivity) context).getProductVarient(rowItem.getProductUCode(), 4);
                }

                if (context instanceof ViewAllProdActivity) {
                    ((ViewAllProdActivity) context).getProductVarient(rowItem.getProductUCode());
                }

                if (context instanceof NavigationActivity) {
                    ((NavigationActivity) context).getProductVarient(rowItem.getProductUCode(), 4);
                }

                if (context instanceof SearchProdActivity) {
                    ((SearchProdActivity) context).getProductVarient(rowItem.getProductUCode());
                }
            }
        });

        holder.download = (LinearLayout) convertView.findViewById(R.id.download);
        holder.facebookshare = (LinearLayout) convertView.findViewById(R.id.facebook);
        holder.othershare = (LinearLayout) convertView.findViewById(R.id.others);

        // The download, facebookshare and othershare buttons pass modes 1, 2 and 3 respectively,
        // and only to NavigationActivity or ViewAllByCategoryActivity; on other hosts these taps
        // do nothing.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context instanceof NavigationActivity) {
                    ((NavigationActivity) context).getProductVarient(rowItem.getProductUCode(), 1);
                }

                if (context instanceof ViewAllByCategoryActivity) {
                    ((ViewAllByCategoryActivity) context).getProductVarient(rowItem.getProductUCode(), 1);
                }

            }
        });

        holder.facebookshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context instanceof NavigationActivity) {
                    ((NavigationActivity) context).getProductVarient(rowItem.getProductUCode(), 2);
                }

                if (context instanceof ViewAllByCategoryActivity) {
                    ((ViewAllByCategoryActivity) context).getProductVarient(rowItem.getProductUCode(), 2);
                }

            }
        });

        holder.othershare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (context instanceof NavigationActivity) {
                    ((NavigationActivity) context).getProductVarient(rowItem.getProductUCode(), 3);
                }

                if (context instanceof ViewAllByCategoryActivity) {
                    ((ViewAllByCategoryActivity) context).getProductVarient(rowItem.getProductUCode(), 3);
                }

            }
        });
        // Listeners are set afresh on every call because each row view is newly inflated.
        return convertView;
    }

    /**
     * Value Holder for the For setting values with Views which is created
     */
    class MyViewHolder {

        private TextView product_title;
        private TextView desc;
        private TextView brand;
        private TextView whatsapp;
        TextView price;
        TextView mrp;
        TextView scharge;
        ImageView img;
        ImageView img2;
        ImageView img3;
        TextView imagecount;
        RelativeLayout layoutimage3;
        private LinearLayout download;
        private LinearLayout facebookshare;
        private LinearLayout othershare;

    }
}
