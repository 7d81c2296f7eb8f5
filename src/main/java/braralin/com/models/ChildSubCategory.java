/*
 * Maps a single JSON object whose pacat2 key is read into one string field.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

public class ChildSubCategory {
	@SerializedName("pacat2")
	private String pacat2;

	public String getPacat2() {
		return pacat2;
	}

	public void setPacat2(String pacat2) {
		this.pacat2 = pacat2;
	}
}
