/*
 * Feeds a ViewPager with slides built from drawable resource ids. instantiateItem inflates a
 * slide, sets the id as the image background, adds the view to the pager and returns the view
 * itself as the page key. isViewFromObject matches by identity against that key, and destroyItem
 * removes the same view from the pager.
 */
package braralin.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import braralin.com.R;

public class SliderAdapter extends PagerAdapter {
	private Context context;
	private List<Integer> sliderImages;

	public SliderAdapter(Context context, List<Integer> sliderImages) {
		this.context = context;
		this.sliderImages = sliderImages;
	}

	@Override
	public int getCount() {
		return sliderImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the pager's addView below supplies its layout params.
		View view = layoutInflater.inflate(R.layout.item_slider, null);
		final TextView textView = (TextView) view.findViewById(R.id.textView);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
		ImageView imageView = (ImageView)view.findViewById(R.id.imageViewSlider);
		// A background drawable is stretched to fill the view bounds instead of being scaled like
		// an image source.
		imageView.setBackgroundResource(sliderImages.get(position));
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		ViewPager viewPager = (ViewPager) container;
		viewPager.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		ViewPager viewPager = (ViewPager) container;
		// The object is the view returned by instantiateItem, so removing it detaches exactly the
		// page being destroyed.
		View view = (View) object;
		viewPager.removeView(view);
	}
}
