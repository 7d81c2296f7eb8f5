/*
 * Maps one category record read with Gson: the pcat and image strings plus a nested list of
 * SubCategory objects.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category {

	@SerializedName("pcat")
	private String pcat;

	@SerializedName("image")
	private String image;

	/**
	 * Gson fills this from the JSON key sub_cat, not from the field name, and leaves it null when
	 * that key is absent.
	 */
	@SerializedName("sub_cat")
	private ArrayList<SubCategory> subCategoryArrayList;

	public String getPcat() {
		return pcat;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPcat(String pcat) {
		this.pcat = pcat;
	}

	public ArrayList<SubCategory> getSubCategoryArrayList() {
		return subCategoryArrayList;
	}

	public void setSubCategoryArrayList(ArrayList<SubCategory> subCategoryArrayList) {
		this.subCategoryArrayList = subCategoryArrayList;
	}
}
