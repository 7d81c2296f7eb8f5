/*
 * Gson holder for a search-suggestion reply with three lists bound to the keys searched_list1,
 * searched_list2 and searched_list4. Each getter's number follows its key, and a list is null when
 * its key is absent.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The search suggestions: category, sub-category and product names.
 */
public class SearchProduct {

	@SerializedName("searched_list1")
	private ArrayList<SearchedMainCat> searched_list1;

	@SerializedName("searched_list2")
	private ArrayList<SearchedPcat> searched_list2;

	@SerializedName("searched_list4")
	private ArrayList<SearchedProduct> searched_list4;

	public ArrayList<SearchedMainCat> getSearchedList1() {
		return searched_list1;
	}

	public ArrayList<SearchedPcat> getSearchedList2() {
		return searched_list2;
	}

	public ArrayList<SearchedProduct> getSearchedList4() {
		return searched_list4;
	}
}
