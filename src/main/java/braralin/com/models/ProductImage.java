package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a product's "imagearray".
 */
public class ProductImage {

	@SerializedName("image")
	private String image;

	public String getImage() {
		return image;
	}
}
