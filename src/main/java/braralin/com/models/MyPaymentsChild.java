/*
 * Gson model of one invoice's payment row. Invoice id, status, margin and amount arrive as strings
 * from the same-named JSON keys and are read only through getters.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice with its margin, as My Payments lists it.
 */
public class MyPaymentsChild {

	@SerializedName("invoice_id")
	private String invoice_id;

	@SerializedName("status")
	private String status;

	@SerializedName("margin")
	private String margin;

	@SerializedName("amount")
	private String amount;

	public String getInvoice_id() {
		return invoice_id;
	}

	public String getStatus() {
		return status;
	}

	public String getMargin() {
		return margin;
	}

	public String getAmount() {
		return amount;
	}
}
