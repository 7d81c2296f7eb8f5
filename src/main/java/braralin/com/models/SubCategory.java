/*
 * Gson holder pairing one sub-category name, from key "pcat11", with the list of its child
 * categories from "child_cat", which stays null if that key is absent.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One sub-category ("pcat11") with its child categories ("child_cat").
 */
public class SubCategory {

	@SerializedName("pcat11")
	private String pcat11;

	@SerializedName("child_cat")
	private ArrayList<ChildSubCategory> child_cat;

	public String getPcat11() {
		return pcat11;
	}

	public ArrayList<ChildSubCategory> getChildSubCategoryArrayList() {
		return child_cat;
	}
}
