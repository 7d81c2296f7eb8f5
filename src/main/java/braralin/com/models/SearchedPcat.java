package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * A sub-category name of the search suggestions.
 */
public class SearchedPcat {

	@SerializedName("pcat1")
	private String pcat1;

	public String getPcat1() {
		return pcat1;
	}
}
