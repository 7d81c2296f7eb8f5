/*
 * Maps one entry whose JSON key size1 is read into a single string field.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

public class FilterSizeDetail {
	@SerializedName("size1")
	private String size1;

	public String getSize1() {
		return size1;
	}

	public void setSize1(String size1) {
		this.size1 = size1;
	}
}
