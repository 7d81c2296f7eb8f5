/*
 * Gson holder for one invoice row of the order-history reply. Date and total stay as the strings
 * the server sent, so any formatting or sorting is left to the caller.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One invoice of the order history.
 */
public class history_detail {

	@SerializedName("invoice_id")
	private String invoice_id;

	@SerializedName("date")
	private String date;

	@SerializedName("total")
	private String total;

	@SerializedName("status")
	private String status;

	@SerializedName("custname")
	private String custname;

	@SerializedName("track_id")
	private String track_id;

	@SerializedName("comp")
	private String comp;

	public String getInvoice_id() {
		return invoice_id;
	}

	public String getDate() {
		return date;
	}

	public String getTotal() {
		return total;
	}

	public String getStatus() {
		return status;
	}

	public String getCustname() {
		return custname;
	}

	/**
	 * Reads the track_id key; the getter's spelling differs from the field's.
	 */
	public String getTrackID() {
		return track_id;
	}

	public String getComp() {
		return comp;
	}
}
