/*
 * Gson holder for one user record of the sign-in replies; every field is a string bound by its
 * @SerializedName key.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One signed-in user as the sign-in calls return it.
 */
public class User_detail {

	@SerializedName("user_id")
	private String user_id;

	@SerializedName("email_id")
	private String email_id;

	@SerializedName("own_code")
	private String own_code;

	@SerializedName("name")
	private String name;

	@SerializedName("password")
	private String password;

	@SerializedName("phone")
	private String phone;

	public String getUser_id() {
		return user_id;
	}

	public String getEmail_id() {
		return email_id;
	}

	public String getOwnCode() {
		return own_code;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Name, password and phone have setters so they can be changed after parsing; id, email and
	 * own code are only ever set from the JSON.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
