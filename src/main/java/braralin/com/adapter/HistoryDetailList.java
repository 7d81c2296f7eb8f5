/*
 * Adapts the line items of one past order for a ListView, with each row showing product name,
 * formatted price, image and quantity. getView inflates a new row on every call, reads the
 * HistorySubDetail at that position and fills the views.
 */
package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import braralin.com.R;
import braralin.com.models.HistorySubDetail;

public class HistoryDetailList extends BaseAdapter {

    private Context context;
    private ArrayList<HistorySubDetail> listPojo;

    public HistoryDetailList(Context context, ArrayList<HistorySubDetail> listPojo) {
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

        HistorySubDetail product = (HistorySubDetail) getItem(position);

        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.layout_order_history_detail, null);
        MyViewHolder mViewHolder = new MyViewHolder();

        mViewHolder.proname = (TextView) vi.findViewById(R.id.proname);
        mViewHolder.proname.setText(""+product.getName());

        mViewHolder.proprice = (TextView) vi.findViewById(R.id.proprice);
        // getPrice must hold numeric text or parseFloat throws. The price shows as a whole number
        // with thousands separators and no currency prefix, so 1250.0 appears as "1,250".
        float pricefloat = Float.parseFloat(product.getPrice());
        String pricestr = new DecimalFormat("#,###,###").format(pricefloat);
        mViewHolder.proprice.setText(""+pricestr);

        mViewHolder.imageView = (ImageView) vi.findViewById(R.id.imageView);
        // Picasso shows the launcher icon until the image from getImage has loaded.
        Picasso.with(context).load(listPojo.get(position).getImage()).placeholder(R.mipmap.ic_launcher).into(mViewHolder.imageView);

        mViewHolder.proquenty = (TextView) vi.findViewById(R.id.proquenty);
        // The quantity is turned into text by concatenation, so any type is shown as its string
        // form and null as "null".
        mViewHolder.proquenty.setText(""+product.getQty());

        return vi;
    }

    class MyViewHolder
    {
        private TextView proname;
        private TextView proprice;
        private ImageView imageView;
        private TextView proquenty;

    }
}
