/*
 * Maps the JSON key invoice to MyPaymentsChild entries; Hisory_Order reads the same key into
 * history_detail records, so the target class decides the element type.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPaymentsBase {
	@SerializedName("invoice")
	private ArrayList<MyPaymentsChild> myPaymentsDetails;

	public ArrayList<MyPaymentsChild> getMyPaymentsDetails() {
		return myPaymentsDetails;
	}

	public void setMyPaymentsDetails(ArrayList<MyPaymentsChild> myPaymentsDetails) {
		this.myPaymentsDetails = myPaymentsDetails;
	}
}
