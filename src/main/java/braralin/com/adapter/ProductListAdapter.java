/*
 * Shows a catalogue in a RecyclerView, with each row giving the product's image, name, price,
 * description and shipping text, plus controls to open, download or share it. Opening stores the
 * product id and unique code through PrefUtils before starting ProductDetailActivity. Image
 * actions load the row's image1 URL through Picasso into Target objects held in targets. Their
 * onBitmapLoaded saves the bitmap into MediaStore and stores the resulting content Uri in the uri
 * field, which the WhatsApp and Facebook share intents then read. Each click handler sets mPath
 * just before the shared loading code reads it.
 */
package braralin.com.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import braralin.com.ProductDetailActivity;
import braralin.com.R;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_info_detail;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {
   
	private Context context;
	View view;
	ViewHolder viewHolder;
	private ArrayList<Product_info_detail> listPojo;
	/**
	 * Set true when a WhatsApp share starts; callers read it through shareText and clear it with
	 * setStartShare.
	 */
	private boolean startShare=false;
	private String mPath;
	/**
	 * Strong references to every Target handed to Picasso; keep adds entries and this class
	 * removes none.
	 */
	private final ArrayList<Target> targets = new ArrayList<>();
	public ProductListAdapter(Context context, ArrayList<Product_info_detail> listPojo) {
		this.context = context;
		this.listPojo = listPojo;
	}

	public boolean shareText(){
		return startShare;
	}
	public void setStartShare(){

		startShare = false;

	}
	@Override
	public ProductListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		view= LayoutInflater.from(context).inflate(R.layout.layout_product_list, viewGroup, false);
		viewHolder=new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ProductListAdapter.ViewHolder holder, final int position) {
		final String img = listPojo.get(position).getImage1();

		Picasso.with(context).load(listPojo.get(position).getImage1()).into(holder.img);
		holder.pro_title.setText(listPojo.get(position).getProduct_name());

		// Throws NumberFormatException for a non-numeric price. The pattern has no fraction digits
		// and groups by thousands, so "1234.6" shows as "1,235 Rs.".
		float price=Float.parseFloat(listPojo.get(position).getPrice());
		DecimalFormat decim = new DecimalFormat("#,###,###");
		holder.price.setText(decim.format(price)+" Rs.");

		holder.desc.setText(Html.fromHtml(listPojo.get(position).getProduct_description()));
		// Only a charge equal to "0", case ignored, shows Free Shipping; a null charge falls to
		// the else branch and appears as "Shipping Charge: null".
		if(listPojo.get(position).getShipCharge()!=null&&listPojo.get(position).getShipCharge().equalsIgnoreCase("0")){
			holder.scharge.setText("Free Shipping");
		}else{
			holder.scharge.setText("Shipping Charge: "+listPojo.get(position).getShipCharge());
		}
		// The description header appears only on the first row; every other bound row hides it,
		// which also clears it from a recycled holder.
		if(position==0){
			holder.productdesc.setVisibility(View.VISIBLE);
			holder.productdesc.setText("PRODUCT DESCRIPTION: \n" + Html.fromHtml(listPojo.get(position).getProduct_description()));
		}else{
			holder.productdesc.setVisibility(View.GONE);
		}
		
		holder.layoutMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				// The product is handed over through PrefUtils, not the intent; only the "from"
				// marker travels as an extra.
				PrefUtils.setPro_ID(listPojo.get(position).getProduct_id(),context);
				PrefUtils.setUniquePro_ID(listPojo.get(position).getProductUCode(),context);
				intent.putExtra("from", Constants.ACTIVITY_VIEW_BY_CAT);
				context.startActivity(intent);

			}
		});
		
	holder.share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// mPath must be set before shareOnWhatsApp runs, since that method reads it
				// instead of taking the URL as an argument.
				mPath=listPojo.get(position).getImage1();
				shareOnWhatsApp(holder.desc.getText().toString(),holder.price.getText().toString(),4);
			}
		});


 holder.download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				mPath=listPojo.get(position).getImage1();
				String path = mPath;
				// Skips empty URLs and the literal text "null". A successful load ends with the
				// bitmap inserted into MediaStore by getLocalBitmapUri; a failed load does nothing
				// and shows no message.
				if(path!=null&&!path.equalsIgnoreCase("")&&!path.equalsIgnoreCase("null")){
					Picasso.with(context).load(path).into(keep(new Target() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
							uri = getLocalBitmapUri(bitmap);
							Toast.makeText(context, "Images Downloaded", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onBitmapFailed(Drawable drawable) {
						}

						@Override
						public void onPrepareLoad(Drawable drawable) {

						}
					}));
				}

			}
		});

	

	holder.facebookshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String desc = holder.desc.getText().toString();
				// The description goes to the clipboard because the share intent below carries
				// only the image, not text.
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
 				ClipData clip = ClipData.newPlainText("label", desc);
 				clipboard.setPrimaryClip(clip);
 				Toast.makeText(context, "Catagolgue's Description Copied\nPress for 5 seconds on Facebook to Paste Description", Toast.LENGTH_LONG).show();
				mPath=listPojo.get(position).getImage1();
// After a 3000 ms delay the image load is started and the Facebook intent is sent straight after.
// The intent carries whatever uri holds at that moment, which only an onBitmapLoaded that has
// already run can have set.
new Handler().postDelayed(new Runnable() {
	@Override
	public void run() {
		ArrayList<Uri> imageUris=new ArrayList<>();
		String path = mPath;
		if(path!=null&&!path.equalsIgnoreCase("")&&!path.equalsIgnoreCase("null")){
			Picasso.with(context).load(path).into(keep(new Target() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					uri = getLocalBitmapUri(bitmap);
				}

				@Override
				public void onBitmapFailed(Drawable drawable) {
				}

				@Override
				public void onPrepareLoad(Drawable drawable) {

				}
			}));
		}
		// An empty stream list is sent when no image Uri has been stored yet.
		if (uri != null) {
			imageUris.add(uri);
		}
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
		// Setting the package restricts the intent to the Facebook app.
		shareIntent.setPackage("com.facebook.katana");
		context.startActivity(shareIntent);
	}
}, 3000L);
				}
		});
	
	holder.othershare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				otherShareDesc(holder.desc.getText().toString());
			}
		});

	
	}
	/** Picasso keeps only a weak reference to its target, so the adapter holds each one. */
	private Target keep(Target target) {
		targets.add(target);
		return target;
	}
	/**
	 * Sends the plain description text as ACTION_SEND with text/plain, leaving the receiving app
	 * to the system.
	 */
	public void otherShareDesc(String product_dec ){
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT,product_dec);
		context.startActivity(shareIntent);
	}
	/**
	 * Returns true when getPackageInfo finds the package name and false when it throws
	 * NameNotFoundException.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}
	String productIdTxt,productTitleTxt,productImageTxt,productPriceTxt,productTotalPriceTxt,Seller_emailTxt;
	private String producttitlesize="",productSelectedColor="";
	/**
	 * Latest MediaStore Uri written by any onBitmapLoaded in this adapter, shared across rows and
	 * share actions.
	 */
	private Uri uri;
    /**
     * Checks both WhatsApp packages, and each installed one gets its own image intent, so with
     * both present two activities are started. The warning appears only when neither is installed:
     * the else-if is reached only when the business app is absent, and it then tests the regular
     * one.
     */
    private void shareOnWhatsApp(String product_dec,String product_price,int i ){
		boolean whatsappUp = appInstalledOrNot("com.whatsapp");
		boolean buisnessWhatsappUp=appInstalledOrNot("com.whatsapp.w4b");
        if(whatsappUp){
            startShare = true;
            ArrayList<Uri> imageUris=new ArrayList<>();
            String path = mPath;
            if(path!=null&&!path.equalsIgnoreCase("")&&!path.equalsIgnoreCase("null")){
                Picasso.with(context).load(path).into(keep(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        uri = getLocalBitmapUri(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                }));
            }
            // The intent uses the uri value present now; the Picasso load above writes uri only
            // from its callback.
            if (uri != null) {
                imageUris.add(uri);
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setPackage("com.whatsapp");
            context.startActivity(shareIntent);
        } if (buisnessWhatsappUp){
            startShare = true;
            ArrayList<Uri> imageUris=new ArrayList<>();
            String path = mPath;
            if(path!=null&&!path.equalsIgnoreCase("")&&!path.equalsIgnoreCase("null")){
                Picasso.with(context).load(path).into(keep(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        uri = getLocalBitmapUri(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {

                    }
                }));
            }
            if (uri != null) {
                imageUris.add(uri);
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            shareIntent.setPackage("com.whatsapp.w4b");
            context.startActivity(shareIntent);
        } else if (!whatsappUp) {
					Toast.makeText(context, "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();

        }
    }

		/**
		 * Saves the bitmap through MediaStore.Images.Media.insertImage and parses the returned
		 * content URI string; a null return or any exception gives a null result.
		 */
		public Uri getLocalBitmapUri(Bitmap bmp) {
		Uri bmpUri = null;
			String bitmapPath = null;
		try {
				File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
					"share_image_" + System.currentTimeMillis() + ".png");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				bitmapPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "Title", null);
		} catch (Exception e) {
				e.printStackTrace();
		}
		if (bitmapPath != null) {
			bmpUri = Uri.parse(bitmapPath);
		}
		return bmpUri;
		}
	
	@Override
	public int getItemCount() {
		return listPojo.size();
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView img;
		private TextView pro_title,mrp,price,desc,scharge,productdesc;
		private LinearLayout download,facebookshare,othershare,layoutMain;
		private RelativeLayout share;
		public ViewHolder(View view) {
			super(view);
			img=(ImageView)view.findViewById(R.id.imageView1);
			price = (TextView)view.findViewById(R.id.price);	
			mrp = (TextView) view.findViewById(R.id.mrp);	
			pro_title = (TextView) view.findViewById(R.id.pro_title);
			layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);
			share=(RelativeLayout)view.findViewById(R.id.share);
			desc=(TextView)view.findViewById(R.id.desc);
			scharge=(TextView)view.findViewById(R.id.scharge);
			download=(LinearLayout) view.findViewById(R.id.download);
			// The views with ids facebook and others back the facebookshare and othershare fields
			// used by the click handlers.
			facebookshare= (LinearLayout) view.findViewById(R.id.facebook);
			othershare= (LinearLayout) view.findViewById(R.id.others);
			productdesc=(TextView)view.findViewById(R.id.productdesc);
		}
	}

}
