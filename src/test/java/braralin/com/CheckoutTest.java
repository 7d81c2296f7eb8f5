/*
 * Robolectric tests of the checkout path against the local shop server. The main test signs in and
 * then signs out, fills a cart while signed out, and signs back in through the OTP screens in the
 * middle of ordering. It then enters sender and customer details, confirms, and pays cash on
 * delivery with a margin. Finally it checks the thank-you screen, the history list and the
 * server's records. Every next() takes the Intent the last tap started, so the steps must follow
 * the app's screen order.
 */
package braralin.com;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import braralin.com.models.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart → sign-in → sender → customer → confirm → cash on delivery with a margin → thank you → history. */
public class CheckoutTest extends AppTest {

    @Test
    public void signedOutCartIsOrderedPaidAndListed() throws Exception {
        // Granted up front so that permission checks made by the screens report granted without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Signs in first only to get a user id for later checks; the user is then signed out
        // through the home screen.
        String uid = signIn("9876543210").getUser().get(0).getUser_id();
        NavigationActivity home = start(NavigationActivity.class);
        ListView products = home.findViewById(R.id.expandable_listview);
        // Waits for the product list to load before logging out, since the same list is used again
        // after sign-out.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // Logout asks for confirmation. The positive button signs out, and idling the looper lets
        // the OTP screen start so that next() can take it.
        home.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(home, OTPActivity.class);

        // Back from the sign-in to the home, signed out: a product, its variant, Buy now, the cart, Order.
        products.performItemClick(null, 0, 0);
        ProductListActivity variants = next(home, ProductListActivity.class);
        RecyclerView rows = variants.findViewById(R.id.recyclerviewImages);
        // The variant rows load asynchronously, so the test waits until at least one row exists
        // before tapping it.
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.layoutMain).performClick();
        ProductDetailActivity detail = next(variants, ProductDetailActivity.class);
        TextView buyNow = detail.findViewById(R.id.buynow);
        // Buy now gets its click listener only once the product detail has loaded, so an earlier
        // tap would do nothing.
        waitFor(() -> shadowOf(buyNow).getOnClickListener() != null);
        buyNow.performClick();
        CartActivity cart = next(detail, CartActivity.class);
        // Ordering from a signed-out cart sends the user to OTP sign-in instead of checkout.
        cart.findViewById(R.id.order).performClick();
        OTPActivity otp = next(cart, OTPActivity.class);
        ((EditText) otp.findViewById(R.id.contact)).setText("9876543210");
        otp.findViewById(R.id.submit).performClick();
        // The OTP screen finishes once the server replies, which signals that the next screen has
        // been started.
        waitFor(otp::isFinishing);
        ReadOTPActivity read = next(otp, ReadOTPActivity.class);
        ((EditText) read.findViewById(R.id.otp)).setText(server.otpOf("9876543210"));
        read.findViewById(R.id.submitOTP).performClick();
        waitFor(read::isFinishing);

        // After the OTP check the flow goes straight to checkout rather than back to the cart.
        CheckoutActivity checkout = next(read, CheckoutActivity.class);
        ((EditText) checkout.findViewById(R.id.name2)).setText("Ravi Shop");
        checkout.findViewById(R.id.order).performClick();
        ShippingActivity shipping = next(checkout, ShippingActivity.class);
        ((EditText) shipping.findViewById(R.id.name2)).setText("Asha Rao");
        ((EditText) shipping.findViewById(R.id.email)).setText("asha@");
        ((EditText) shipping.findViewById(R.id.phoneno2)).setText("9123456780");
        ((EditText) shipping.findViewById(R.id.address2)).setText("12 Lake Road");
        ((EditText) shipping.findViewById(R.id.city)).setText("Pune");
        ((EditText) shipping.findViewById(R.id.zip2)).setText("411001");
        ((EditText) shipping.findViewById(R.id.state)).setText("Maharashtra");
        // An email without a domain is refused: a custom toast shows the message in its R.id.text
        // view, and no screen starts.
        shipping.findViewById(R.id.order).performClick();
        assertEquals("Please Enter Valid Email Address",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertNull(shadowOf(shipping).getNextStartedActivity());
        ((EditText) shipping.findViewById(R.id.email)).setText("asha@example.com");
        shipping.findViewById(R.id.order).performClick();

        ConfirmOrderActivity confirm = next(shipping, ConfirmOrderActivity.class);
        String shown = screenText(confirm);
        // The price shows as Rs. 899.0, a double with one decimal, unlike the two decimals on the
        // payment screen.
        assertTrue(shown, shown.contains("Step 3/3") && shown.contains("Banarasi Silk Saree - Red")
                && shown.contains("Asha Rao") && shown.contains("12 Lake Road") && shown.contains("Rs. 899.0"));
        confirm.findViewById(R.id.pay).performClick();
        // peek leaves the Intent in place for next() to take.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        // Cash on delivery, Rs. 100 margin on the goods (shipping is not part of the bill).
        PaymentActivity payment = next(confirm, PaymentActivity.class);
        assertTrue(screenText(payment).contains("Cash on Delivery\n"));
        // The total has two decimals: 899 shows as 899.00.
        assertEquals("Total: Rs. 899.00", ((TextView) payment.findViewById(R.id.total)).getText().toString());
        payment.findViewById(R.id.addMargin).performClick();
        Dialog margin = ShadowDialog.getLatestDialog();
        ((EditText) margin.findViewById(R.id.editTextMargin)).setText("100");
        margin.findViewById(R.id.share).performClick();
        // Bill = goods total + margin: 899 + 100 = 999.00.
        assertEquals("Bill to customer: Rs. 999.00 (margin Rs. 100)", ((TextView) payment.findViewById(R.id.bill)).getText().toString());
        payment.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);

        ThankYouActivity thanks = next(payment, ThankYouActivity.class);
        // A completed order removes the stored cart for this user, so reading it back gives null.
        assertNull(PrefUtils.getCartList(thanks, uid));
        // The server's message log must hold the order notice naming the customer, the item count
        // and the goods total.
        waitFor(() -> server.messages().toString().contains("from Asha Rao, 1 item(s), total Rs. 899"));
        thanks.findViewById(R.id.shoping).performClick();
        home = next(thanks, NavigationActivity.class);
        home.findViewById(R.id.order_history).performClick();
        HistoryActivity history = next(home, HistoryActivity.class);
        waitFor(() -> screenText(history).contains("Asha Rao"));
        assertTrue(screenText(history).contains("899\n"));
        HashMap<String, String> fields = new HashMap<>();
        fields.put("uid", uid);
        fields.put("key", "go");
        // The history endpoint reports margin 100 for the order, proving that the margin set on
        // the payment screen reached the server.
        assertTrue(new RequestHandler().sendPostRequest(server.baseUrl() + "/wsreseller/oh.php", fields)
                .contains("\"margin\":\"100\""));
    }

    @Test
    public void confirmOrderOpensWithNoStoredCart() throws Exception {
        signIn("9876543210");
        // Built with no Intent and with no cart saved for the user.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class).setup().get();
        assertTrue(screenText(confirm).contains("No Item Available"));
        confirm.findViewById(R.id.pay).performClick();
        // Pay does nothing when the cart is empty: no screen starts.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}
