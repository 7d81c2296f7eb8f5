package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "detail" JSON array of a product's details or variants.
 */
public class Product_info_Data {

	@SerializedName("detail")
	private ArrayList<Product_info_detail> detail;

	public ArrayList<Product_info_detail> getDetail() {
		return detail;
	}
}
