/*
 * Gson data holder for one product of a list reply. Each field is filled from the JSON key named
 * in its @SerializedName, and the getters hand back the stored values as they are. Prices, counts
 * and ids all arrive as strings, so any arithmetic needs the caller to parse them first.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One product row of a product list.
 */
public class Product_detail {

	@SerializedName("product_id")
	private String product_id;

	@SerializedName("product_u_code")
	private String product_u_code;

	@SerializedName("product_name")
	private String product_name;

	@SerializedName("category_name")
	private String category_name;

	@SerializedName("price")
	private String price;

	@SerializedName("mrp")
	private String mrp;

	@SerializedName("ship_charge")
	private String ship_charge;

	@SerializedName("image_count")
	private String image_count;

	@SerializedName("image1")
	private String image1;

	/**
	 * Filled from a nested JSON array; a reply without "imagearray" leaves it null rather than
	 * empty, and the getter returns this same list object.
	 */
	@SerializedName("imagearray")
	private ArrayList<ProductImage> imagearray;

	public String getProduct_id() {
		return product_id;
	}

	public String getProductUCode() {
		return product_u_code;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getPrice() {
		return price;
	}

	public String getMrp() {
		return mrp;
	}

	public String getShipCharge() {
		return ship_charge;
	}

	public String getImageCount() {
		return image_count;
	}

	public String getImage1() {
		return image1;
	}

	public ArrayList<ProductImage> getImagearray() {
		return imagearray;
	}
}
