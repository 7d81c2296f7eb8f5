/*
 * Gson holder for one entry of the shared-products list, bound key by key from the reply and read
 * back only through getters.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One shared product with the margin it was shared with.
 */
public class SharedHistoryChild {

	@SerializedName("p_id")
	private String p_id;

	@SerializedName("product_u_code")
	private String product_u_code;

	@SerializedName("name")
	private String name;

	@SerializedName("price")
	private String price;

	/**
	 * The margin arrives as a string, like the price beside it, and is returned unparsed.
	 */
	@SerializedName("margin")
	private String margin;

	@SerializedName("image")
	private String image;

	public String getpID() {
		return p_id;
	}

	public String getProductUCode() {
		return product_u_code;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getMargin() {
		return margin;
	}

	public String getImage() {
		return image;
	}
}
