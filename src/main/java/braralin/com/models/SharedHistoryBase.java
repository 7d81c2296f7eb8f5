package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "shared" JSON array of the user's shared products.
 */
public class SharedHistoryBase {

	@SerializedName("shared")
	private ArrayList<SharedHistoryChild> shared;

	public ArrayList<SharedHistoryChild> getSharedHistoryChildArrayList() {
		return shared;
	}
}
