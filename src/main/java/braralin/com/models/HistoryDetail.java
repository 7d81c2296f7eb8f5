/*
 * Maps the JSON key product to HistorySubDetail entries; PrefUtils stores one instance in the
 * my_order_history_detail file.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryDetail {
	@SerializedName("product")
	private ArrayList<HistorySubDetail> product;

	public ArrayList<HistorySubDetail> getProduct() {
		return product;
	}

	public void setProduct(ArrayList<HistorySubDetail> product) {
		this.product = product;
	}
}
