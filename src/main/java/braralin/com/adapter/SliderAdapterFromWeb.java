/*
 * Feeds a ViewPager one inflated page per URL. instantiateItem loads the URL into the page's
 * ImageView with Picasso, showing the launcher icon until the image arrives. It then adds the page
 * to the container and returns the view itself as the page key, which isViewFromObject and
 * destroyItem compare and remove.
 */
package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import braralin.com.R;

/**
 * Pager whose pages show images loaded from the given URLs, one page per URL.
 */
public class SliderAdapterFromWeb extends PagerAdapter {
	private Context context;
	/**
	 * Kept by reference: getCount reads its size on each call, so changes to the caller's list
	 * change the page count.
	 */
	private ArrayList<String> imageUrls;

	public SliderAdapterFromWeb(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewSlider);
		Picasso.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.ic_launcher).into(imageView);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
