/*
 * Turns a list of MyPaymentsChild rows into list items that show the invoice id, status, margin
 * and amount. Each getView call inflates a new layout_my_payments row, fills it from the item at
 * that position and returns it.
 */
package braralin.com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import braralin.com.models.MyPaymentsChild;

public class MyPaymentsAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held as passed in; getCount and getItem read it directly, so it must not be
     * null.
     */
    private ArrayList<MyPaymentsChild> listPojo;

    public MyPaymentsAdapter(Context context, ArrayList<MyPaymentsChild> listPojo) {
        this.context = context;
        this.listPojo = listPojo;
    }

    @Override
    public int getCount() {
        return listPojo.size();
    }

    @Override
    public Object getItem(int position) {
        return listPojo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPaymentsChild pojo = (MyPaymentsChild) getItem(position);
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // The recycled convertView is not reused; a new row is inflated on each call.
        convertView = inflater.inflate(R.layout.layout_my_payments, null);
        MyViewHolder holder = new MyViewHolder();
        holder.order_id = (TextView) convertView.findViewById(R.id.order_id);
        holder.margin = (TextView) convertView.findViewById(R.id.margin);
        holder.status = (TextView) convertView.findViewById(R.id.status);
        holder.amount = (TextView) convertView.findViewById(R.id.amount);

        // Concatenating with "" turns a null invoice id or amount into the text "null".
        holder.order_id.setText("" + pojo.getInvoice_id());


        // A null or empty status falls back to "Pending", e.g. status "" shows Pending and "Paid"
        // shows Paid; an empty margin likewise shows "0".
        if (pojo.getStatus() != null && !pojo.getStatus().equalsIgnoreCase("")) {
            holder.status.setText("" + pojo.getStatus());

        } else {
            holder.status.setText("Pending");
        }
        if (pojo.getMargin() != null && !pojo.getMargin().equalsIgnoreCase("")) {
            holder.margin.setText("" + pojo.getMargin());

        } else {
            holder.margin.setText("0");
        }

        holder.amount.setText("" + pojo.getAmount());
        return convertView;
    }

    class MyViewHolder {
        private TextView order_id, status, amount,margin;

    }
}
