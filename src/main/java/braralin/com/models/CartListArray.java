/*
 * Wraps a list of CartList items from the parent package; PrefUtils stores
 * braralin.com.CartListArray, a separate class, not this one.
 */
package braralin.com.models;

import java.util.ArrayList;

import braralin.com.CartList;

public class CartListArray {
	
	public ArrayList<CartList> cartListArrayList;

	public ArrayList<CartList> getCartListArrayList() {
		return cartListArrayList;
	}

	public void setCartListArrayList(ArrayList<CartList> cartListArrayList) {
		this.cartListArrayList = cartListArrayList;
	}
}
