/*
 * Maps the JSON key list to FilterSizeDetail entries; Gson leaves the field null when that key is
 * missing.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterSize {

	@SerializedName("list")
	private ArrayList<FilterSizeDetail> sizeList;

	public ArrayList<FilterSizeDetail> getSizeList() {
		return sizeList;
	}

	public void setSizeList(ArrayList<FilterSizeDetail> sizeList) {
		this.sizeList = sizeList;
	}
}
