/*
 * Holds the category tree read from the JSON key data, together with selection state kept beside
 * it: chosen category and subcategory positions as strings, a child subcategory value and an int
 * cat3Pos. PrefUtils stores this object whole, so the list and the selection are saved and read
 * back together.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category_DataArray{
    @SerializedName("data")
    private ArrayList<Category> categoryArrayList;

    private String categoryPosition;
    private String subCategoryPosition;
    private String childSubCategory;
    private int cat3Pos;

    public String getChildSubCategory() {
        return childSubCategory;
    }

    public void setChildSubCategory(String childSubCategory) {
        this.childSubCategory = childSubCategory;
    }

    public String getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(String categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public String getSubCategoryPosition() {
        return subCategoryPosition;
    }

    public void setSubCategoryPosition(String subCategoryPosition) {
        this.subCategoryPosition = subCategoryPosition;
    }

    public ArrayList<Category> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setCategoryArrayList(ArrayList<Category> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    public int getCat3Pos() {
        return cat3Pos;
    }

    public void setCat3Pos(int cat3Pos) {
        this.cat3Pos = cat3Pos;
    }
}
