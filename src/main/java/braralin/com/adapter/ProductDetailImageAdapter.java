/*
 * Binds product images into a RecyclerView, where each row shows one image loaded with Picasso and
 * an add-to-cart icon. Tapping that icon swaps the row's icons. It then appends a CartList, built
 * from the row's Product_info_detail, to the cart that PrefUtils stores per user ID, creating the
 * cart when none is stored yet. The user ID is read once in the constructor and is passed to every
 * later cart read and write.
 */
package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import braralin.com.CartList;
import braralin.com.CartListArray;
import braralin.com.R;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_info_detail;
import braralin.com.models.User;

public class ProductDetailImageAdapter extends RecyclerView.Adapter<ProductDetailImageAdapter.ViewHolder> {
   
	/**
	 * Passed as the size and colour of each cart entry; nothing in this class changes them, so
	 * every entry carries empty strings here.
	 */
	private String producttitlesize="",productSelectedColor="";
	private Context context;
	View view;
	ViewHolder viewHolder;
	private ArrayList<Product_info_detail> listPojo;
	private String user_ID;
	/**
	 * When PrefUtils holds no user, user_ID stays null and null is what the cart calls receive.
	 */
	public ProductDetailImageAdapter(Context context, ArrayList<Product_info_detail> listPojo) {
		this.context = context;
		this.listPojo = listPojo;
		User user=PrefUtils.getUser(context);
		if(PrefUtils.getUser(context)!=null){
			user_ID=user.getUser().get(0).getUser_id();
		}
	}


	@Override
	public ProductDetailImageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		view= LayoutInflater.from(context).inflate(R.layout.layout_product_detail_image, viewGroup, false);
		viewHolder=new ProductDetailImageAdapter.ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ProductDetailImageAdapter.ViewHolder holder, final int position) {


		// image1 is the whole URL the server sends. The same string is loaded here and saved in
		// the cart entry.
		final String img = listPojo.get(position).getImage1();

		Picasso.with(context).load(img).into(holder.img);
		holder.imageAddtocart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding add and buy while showing the view-cart icon marks the row as added;
				// nothing in this class sets these visibilities back.
				holder.imageAddtocart.setVisibility(View.GONE);
				holder.imageViewCart.setVisibility(View.VISIBLE);
				holder.imageBuynow.setVisibility(View.GONE);

				productIdTxt = listPojo.get(position).getProduct_id();
				productTitleTxt = listPojo.get(position).getProduct_name();
				productImageTxt = img;
				productPriceTxt = listPojo.get(position).getPrice();
				Seller_emailTxt = listPojo.get(position).getSeller_email();
				// Reads the stored cart, appends the new entry and writes the whole cart back. No
				// entry with the same product id is looked for, so each add stores another line.
				if(PrefUtils.getCartList(context,user_ID)!=null){
					CartListArray cart=PrefUtils.getCartList(context,user_ID);
					// The price string fills two consecutive argument slots, followed by the image
					// URL, seller email, the empty size, "1", the empty colour, "1" and "0".
					CartList carlist=new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt,
							productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, "1", "0");
					cart.getCartListArrayList().add(carlist);
					PrefUtils.setCartList(cart, context,user_ID);
					Toast.makeText(context, "Product Added In to the Cart", Toast.LENGTH_LONG).show();
				} else{
						// No cart is stored yet for this user, so a new CartListArray with a fresh
						// list is built and saved holding only this entry.
						CartListArray cart=new CartListArray();
						cart.cartListArrayList=new ArrayList<CartList>();
					CartList carlist=new CartList(productIdTxt, productTitleTxt, productPriceTxt, productPriceTxt,
							productImageTxt, Seller_emailTxt, producttitlesize, "1", productSelectedColor, "1", "0");
						cart.cartListArrayList.add(carlist);
						PrefUtils.setCartList(cart, context,user_ID);
						Toast.makeText(context, "Product Added In to the Cart", Toast.LENGTH_LONG).show();
					}
			}
		});

		holder.imageBuynow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		holder.imageViewCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	@Override
	public int getItemCount() {
		return listPojo.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		private ImageView imageAddtocart,imageBuynow,imageViewCart;
		private LinearLayout gridLayout;
		public ViewHolder(View view) {
			super(view);
			img=(ImageView)view.findViewById(R.id.imageView1);
			imageAddtocart=(ImageView)view.findViewById(R.id.imageAddtocart);
			imageBuynow=(ImageView)view.findViewById(R.id.imageBuynow);
			imageViewCart=(ImageView)view.findViewById(R.id.imageViewCart);
		}
	}

	/**
	 * Shared by all rows: each add-to-cart click overwrites them with the tapped row's values just
	 * before the CartList is built.
	 */
	String productIdTxt,productTitleTxt,productImageTxt,productPriceTxt,productTotalPriceTxt,Seller_emailTxt;

}
