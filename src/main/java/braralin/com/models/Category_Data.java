/*
 * Maps a JSON object whose category key holds a list of Category_detail records; PrefUtils saves
 * and loads it under the same key as Category_DataArray.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category_Data {
	@SerializedName("category")
	private ArrayList<Category_detail> category;

	public ArrayList<Category_detail> getCategory() {
		return category;
	}

	public void setCategory(ArrayList<Category_detail> category) {
		this.category = category;
	}
}
