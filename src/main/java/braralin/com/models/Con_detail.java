/*
 * Gson model of one contact entry. Its four string fields are filled from the same-named JSON keys
 * and are only read back through getters.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's contact details.
 */
public class Con_detail {

	@SerializedName("name")
	private String name;

	@SerializedName("email")
	private String email;

	@SerializedName("phone")
	private String phone;

	@SerializedName("address")
	private String address;

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}
}
