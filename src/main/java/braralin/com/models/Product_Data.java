/*
 * Maps the JSON key product to Product_detail entries; PrefUtils keeps one copy in the
 * my_Product_Data file under Product_Data_value.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Product_Data {

	@SerializedName("product")
	private ArrayList<Product_detail> product;

	public ArrayList<Product_detail> getProduct() {
		return product;
	}

	public void setProduct(ArrayList<Product_detail> product) {
		this.product = product;
	}
}
