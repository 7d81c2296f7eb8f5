package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "product" JSON array of a further page of products.
 */
public class Product_Data1 {

	@SerializedName("product")
	private ArrayList<Product_detail> product;

	public ArrayList<Product_detail> getProduct() {
		return product;
	}
}
