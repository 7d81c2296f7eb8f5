/*
 * Maps the JSON key list to FilterColorDetail entries, the same key that FilterSize reads into
 * size entries.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterColor {

	@SerializedName("list")
	private ArrayList<FilterColorDetail> colorList;

	public ArrayList<FilterColorDetail> getColorList() {
		return colorList;
	}

	public void setColorList(ArrayList<FilterColorDetail> list) {
		colorList = list;
	}
}
