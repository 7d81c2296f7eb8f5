package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * A category name of the search suggestions.
 */
public class SearchedMainCat {

	@SerializedName("main_cat")
	private String main_cat;

	public String getMainCat() {
		return main_cat;
	}
}
