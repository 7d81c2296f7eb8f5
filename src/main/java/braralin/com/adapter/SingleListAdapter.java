/*
 * Shows a list of plain strings, one per row, using the layout_payment_type row layout.
 */
package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import braralin.com.R;

public class SingleListAdapter extends BaseAdapter{
	
	Context ctx;
	LayoutInflater lInflater;
	List<String> data;
	public SingleListAdapter(Context context,List<String> items){
		ctx=context;
		data=items;
		lInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int pos) {		
		return data.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup vg) {
		// Reuses the recycled row when one is given; inflating against the parent with attach
		// false gives it the right layout params without adding it to the parent.
		if(view==null){
			view=lInflater.inflate(R.layout.layout_payment_type, vg, false);
		}
		TextView text= (TextView)view.findViewById(R.id.singleitemId);
		text.setText(data.get(pos));

		return view;
	}

}
