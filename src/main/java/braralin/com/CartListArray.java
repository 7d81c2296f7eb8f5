/*
 * Wraps a list of CartList entries as one object; the list is null until setCartListArrayList
 * assigns it.
 */
package braralin.com;

import java.util.ArrayList;

public class CartListArray {
    public ArrayList<CartList> cartListArrayList;


    public ArrayList<CartList> getCartListArrayList() {
        return cartListArrayList;
    }

    public void setCartListArrayList(ArrayList<CartList> cartListArrayList) {
        this.cartListArrayList = cartListArrayList;
    }
}
