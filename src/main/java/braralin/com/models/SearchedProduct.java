package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * A product name of the search suggestions, URL-encoded.
 */
public class SearchedProduct {

	@SerializedName("prod_name")
	private String prod_name;

	public String getProdName() {
		return prod_name;
	}
}
