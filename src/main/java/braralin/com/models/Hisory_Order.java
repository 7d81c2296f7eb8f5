/*
 * Maps the JSON key invoice to a list of history_detail records; PrefUtils saves it in the
 * my_hisory_order file.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Hisory_Order {

	@SerializedName("invoice")
	private ArrayList<history_detail> invoice;

	public ArrayList<history_detail> getInvoice() {
		return invoice;
	}

	public void setInvoice(ArrayList<history_detail> invoice) {
		this.invoice = invoice;
	}

}
