/*
 * Stores a cart and a user through PrefUtils in the Robolectric application context and reads them
 * back field by field. The clear calls must then make both getters return null. A category list
 * parsed from JSON is also stored and read back with its single entry.
 */
package braralin.com;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import braralin.com.models.Category_Data;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The stored cart and user that every "cart empty / signed in" check of the screens reads. */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cartAndUserComeBackAndAreCleared() {
        ArrayList<CartList> lines = new ArrayList<>();
        lines.add(new CartList("7", "Kurti", "250", "500", "http://x/a.png", "s@x", "M", "2", "Red", "0.5", "40"));
        CartListArray cart = new CartListArray();
        cart.setCartListArrayList(lines);
        // The cart is stored and read under the same key, "1"; reading under this key is what
        // returns the line checked below.
        PrefUtils.setCartList(cart, context, "1");
        // The user JSON wraps one entry in a "user" array, which is why every read goes through
        // getUser().get(0).
        User user = new Gson().fromJson("{\"user\":[{\"user_id\":\"12\",\"own_code\":\"AB12\",\"phone\":\"9876543210\"}]}", User.class);
        PrefUtils.setuser(user, context);

        CartList line = PrefUtils.getCartList(context, "1").getCartListArrayList().get(0);
        assertEquals("Kurti", line.getProductName());
        assertEquals("2", line.getQuantity());
        assertEquals("M", line.getProductsize());
        assertEquals("Red", line.getProdColor());
        assertEquals("12", PrefUtils.getUser(context).getUser().get(0).getUser_id());
        assertEquals("AB12", PrefUtils.getUser(context).getUser().get(0).getOwnCode());

        // After clearing, both getters give null rather than an empty cart or user, so null is the
        // empty state to check for.
        PrefUtils.clearCartListArray(context);
        PrefUtils.clearUser(context);
        assertNull(PrefUtils.getCartList(context, "1"));
        assertNull(PrefUtils.getUser(context));
    }

    @Test
    public void categoryComesBack() {
        // One category entry with only cat_id set is enough for the list to come back with size 1.
        PrefUtils.setcategory_Data(new Gson().fromJson("{\"category\":[{\"cat_id\":\"3\"}]}", Category_Data.class), context);
        assertEquals(1, PrefUtils.getcategory_Data(context).getCategory().size());
    }
}
