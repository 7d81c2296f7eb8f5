/*
 * Lists previously shared products in an AdapterView, one row per SharedHistoryChild with name,
 * price, margin and an optional image. The buy button stores the row's product id and unique code
 * through PrefUtils and opens ProductDetailActivity. The intent carries no extras, so those stored
 * values are the only product data handed over.
 */
package braralin.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import braralin.com.ProductDetailActivity;
import braralin.com.R;
import braralin.com.models.PrefUtils;
import braralin.com.models.SharedHistoryChild;

public class SharedHistoryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SharedHistoryChild> listPojo;
	public SharedHistoryAdapter(Context context, ArrayList<SharedHistoryChild> list){
		this.context=context;
		listPojo=list;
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
		// The position doubles as the id, so an id follows its row only while the list order stays
		// the same.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		SharedHistoryChild sharedHistoryChild  = (SharedHistoryChild) getItem(position);
		LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and the recycled view argument goes unused, so
		// MyViewHolder only groups the lookups of this one call.
		View vi=inflater.inflate(R.layout.layout_shared_history, null);

		MyViewHolder myViewHolder = new MyViewHolder();
		myViewHolder.name =(TextView) vi.findViewById(R.id.name);
		// Concatenating with "" turns a null value into the text "null" instead of throwing.
		myViewHolder.name.setText(""+sharedHistoryChild.getName());
		myViewHolder.price =(TextView) vi.findViewById(R.id.price);
		myViewHolder.price.setText(""+sharedHistoryChild.getPrice());
		myViewHolder.margin =(TextView) vi.findViewById(R.id.margin);
		myViewHolder.margin.setText(""+sharedHistoryChild.getMargin());
		myViewHolder.buy =(Button) vi.findViewById(R.id.buy);
		myViewHolder.imageView =(ImageView) vi.findViewById(R.id.imageView);
		// Without an image URL the ImageView keeps whatever the layout gives it.
		if(listPojo.get(position).getImage()!=null){
			Picasso.with(context).load(listPojo.get(position).getImage()).into(myViewHolder.imageView);
		}
		myViewHolder.buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ProductDetailActivity.class);
				PrefUtils.setPro_ID(listPojo.get(position).getpID(),context);
				PrefUtils.setUniquePro_ID(listPojo.get(position).getProductUCode(),context);
				context.startActivity(intent);
			}
		});

		return vi;
	}
	class MyViewHolder{
		private TextView name,price,margin;
		private Button buy;
		private ImageView imageView;
	}
}
