package braralin.com.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Wraps the "user" JSON array of a sign-in reply. PrefUtils stores it in "my_user".
 */
public class User {

	@SerializedName("user")
	private ArrayList<User_detail> user;

	public ArrayList<User_detail> getUser() {
		return user;
	}
}
