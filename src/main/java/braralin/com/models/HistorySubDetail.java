/*
 * Gson model of one invoice line, filled from the keys name, price, image, qty and order_status.
 * All values stay strings, so price and qty must be parsed before arithmetic.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an invoice.
 */
public class HistorySubDetail {

	@SerializedName("name")
	private String name;

	@SerializedName("price")
	private String price;

	@SerializedName("image")
	private String image;

	@SerializedName("qty")
	private String qty;

	@SerializedName("order_status")
	private String order_status;

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}

	public String getQty() {
		return qty;
	}

	public String getOrderStatus() {
		return order_status;
	}
}
