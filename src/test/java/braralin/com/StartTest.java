/*
 * Checks where the app's start leads, using the shared start, signIn and waitFor helpers: signed
 * out it expects the phone sign-in screen, signed in it expects the home and waits for its
 * catalogue.
 */
package braralin.com;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Start leads to sign-in when signed out, and to the home with the server's catalogue when signed in. */
public class StartTest extends AppTest {

    @Test
    public void startSignedOutOpensPhoneSignIn() throws Exception {
        // With no signIn beforehand, start itself is the check that the phone sign-in screen
        // opens.
        start(OTPActivity.class);
    }

    @Test
    public void startSignedInOpensHomeWithCatalogue() throws Exception {
        // Signing in first is what makes start land on the home.
        signIn("9876543210");
        final NavigationActivity home = start(NavigationActivity.class);
        final GridView tiles = home.findViewById(R.id.listviewtest);
        final ListView products = home.findViewById(R.id.expandable_listview);
        // Both adapters fill only after the server answers, so counting before this wait could see
        // null adapters or an empty product list.
        waitFor(() -> tiles.getAdapter() != null && products.getAdapter() != null && products.getAdapter().getCount() > 0);
        assertEquals(3, tiles.getAdapter().getCount());
        assertEquals(10, products.getAdapter().getCount());
    }
}
