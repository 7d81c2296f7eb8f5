/*
 * Adapts order history records for a ListView, one row per order. Each row shows the invoice id,
 * date, total and status, and optionally the customer name, tracking id and company. getView
 * inflates a fresh row on each call and fills it field by field, showing the optional sections
 * only when their values are present. A long press on a shown tracking id copies it to the
 * clipboard and shows a toast.
 */
package braralin.com.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;

import braralin.com.R;
import braralin.com.models.history_detail;

public class CustomListViewHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<history_detail> listPojo;

    public CustomListViewHistoryAdapter(Context context, ArrayList<history_detail> listPojo) {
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

        history_detail order = (history_detail) getItem(position);

        LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = mInflater.inflate(R.layout.layout_history, null);
        final MyViewHolder mViewHolder = new MyViewHolder();

        mViewHolder.order_id = (TextView) vi.findViewById(R.id.order_id);
        // Concatenating with "" turns any value into text, and a null value shows as the word
        // "null".
        mViewHolder.order_id.setText(""+order.getInvoice_id());

        mViewHolder.order_date = (TextView) vi.findViewById(R.id.order_date);
        mViewHolder.order_date.setText(""+order.getDate());

        mViewHolder.total = (TextView) vi.findViewById(R.id.total);
        // getTotal must hold a numeric string or parseFloat throws. The total is shown without
        // fractions and without a currency prefix, so 15499.0 reads "15,499".
        float totalprice = Float.parseFloat(order.getTotal());
        String totalvalue = new DecimalFormat("#,###,###").format(totalprice);
        mViewHolder.total.setText(""+totalvalue);

        mViewHolder.status = (TextView) vi.findViewById(R.id.status);
        mViewHolder.status.setText(""+order.getStatus());
        mViewHolder.track = (TextView)vi.findViewById(R.id.track);
        mViewHolder.comp = (TextView) vi.findViewById(R.id.company);
        mViewHolder.layoutTrack =  (LinearLayout) vi.findViewById(R.id.layoutTrack);
        mViewHolder.layoutComp =  (LinearLayout) vi.findViewById(R.id.layoutComp);
        mViewHolder.custname = (TextView)vi.findViewById(R.id.custname);
        mViewHolder.layoutname =  (LinearLayout) vi.findViewById(R.id.layoutname);
        // The name row is hidden when the name is null, empty, or the literal text "null" in any
        // letter case.
        if(order.getCustname() != null && !order.getCustname().equalsIgnoreCase("") && !order.getCustname().equalsIgnoreCase("null"))
        {
            mViewHolder.layoutname.setVisibility(View.VISIBLE);
            mViewHolder.custname.setText(""+order.getCustname());
        }else{
            mViewHolder.layoutname.setVisibility(View.GONE);
        }
        final String trackID = order.getTrackID();
        String comp        = order.getComp();
        // Only the tracking id decides whether both rows appear, so a null company then shows as
        // "null". Without a tracking id the two layouts keep the visibility set in the inflated
        // layout. Each call inflates a new view, so no earlier row's state carries over.
        if(trackID!=null && !trackID.equalsIgnoreCase(""))
        {
            mViewHolder.layoutTrack.setVisibility(View.VISIBLE);
            mViewHolder.layoutComp.setVisibility(View.VISIBLE);
            mViewHolder.track.setText(""+trackID);
            mViewHolder.comp.setText(""+comp);

            // The listener copies the TextView's current text. The toast appears even when no
            // clipboard service is returned.
            mViewHolder.track.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setText(mViewHolder.track.getText());
                    }
                    Toast.makeText(context,"Copied to clipboard",Toast.LENGTH_SHORT).show();
                    return true;
                }
            });
        }
        return vi;
    }

    class MyViewHolder
    {
        private TextView order_id;
        private TextView order_date;
        private TextView total;
        private TextView status;
        private TextView track;
        private TextView comp;
        private LinearLayout layoutTrack;
        private LinearLayout layoutComp;
        private LinearLayout layoutname;
        private TextView custname;


    }
}
