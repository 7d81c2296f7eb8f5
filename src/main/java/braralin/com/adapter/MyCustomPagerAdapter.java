package braralin.com.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen pages of the product images whose URLs are given.
 */
public class MyCustomPagerAdapter extends SliderAdapterFromWeb {

	public MyCustomPagerAdapter(Context context, String[] imageUrls) {
		super(context, new ArrayList<>(Arrays.asList(imageUrls)));
	}
}
