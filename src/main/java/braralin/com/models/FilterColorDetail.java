/*
 * Maps one entry whose JSON key size11 is read into the field color1.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

public class FilterColorDetail {

	@SerializedName("size11")
	private String color1;

	public String getColor1() {
		return color1;
	}

	public void setColor1(String color1) {
		this.color1 = color1;
	}
}
