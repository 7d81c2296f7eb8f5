/*
 * Robolectric tests that drive the account-side screens against the local shop server started by
 * AppTest. Tests sign a user in through the server's OTP endpoints and may place orders straight
 * through the order and cash-on-delivery endpoints. They then open screens from the home or
 * account screen and check what those screens show by their visible text. Every next() takes the
 * Intent that the last tap started, so it must name the screen that tap opened.
 */
package braralin.com;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import braralin.com.Dialog.OrderCancelDialog;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order history, cancel and review; the account screen, bank details, payments, policy and help. */
public class AccountOrdersTest extends AppTest {

    @Test
    public void historyListsOrdersCancelsOneAndReviewsItWithAPhoto() throws Exception {
        User user = signIn("9876543210");
        // Two orders for the same user: product 101 billed 999 and product 104 billed 1699. The
        // screens below show them as invoices 5001 and 5002 in that order.
        order(user, "101", "Asha Patel", "999");
        order(user, "104", "Ravi Kumar", "1699");
        NavigationActivity home = start(NavigationActivity.class);
        home.findViewById(R.id.order_history).performClick();
        HistoryActivity history = next(home, HistoryActivity.class);
        final ListView orders = history.findViewById(R.id.listview);
        waitFor(() -> orders.getAdapter() != null);
        // (?s) lets the dot span newlines, so the pattern checks both rows in order: 5002 above
        // 5001, each with a yyyy-MM-dd HH:mm timestamp, the goods total rather than the bill
        // (1,499 for the 1699 order, 899 for the 999 one), the status and the customer.
        assertTrue(screenText(history).matches("(?s).*\n5002\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\nRs.\n1,499\npending\nCustomer:\nRavi Kumar\n"
                + "5001\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\nRs.\n899\npending\nCustomer:\nAsha Patel\n.*"));

        // Row 0 is the newest order, 5002.
        orders.performItemClick(null, 0, 0);
        final HistoryDetailActivity detail = next(history, HistoryDetailActivity.class);
        final ListView lines = detail.findViewById(R.id.listview);
        waitFor(() -> lines.getAdapter() != null);
        // The margin shown is the bill less the goods total: 1699 - 1499 = 200.
        assertTrue(screenText(detail).contains("Margin:\n200\nBill to customer:\n1699\nCancel Order\nReturn\nKanjivaram Silk Saree\nRs.\n1,499\nQty:\n1\n"));

        // Cancelling opens an OrderCancelDialog, and the reason typed there is sent when it is
        // submitted.
        detail.findViewById(R.id.textViewCancel).performClick();
        OrderCancelDialog cancel = (OrderCancelDialog) ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.reason)).setText("Ordered the wrong size");
        cancel.findViewById(R.id.submit).performClick();
        // The toast appears only after the server answers, so the test polls for it instead of
        // checking at once.
        waitFor(() -> "Order cancelled".equals(ShadowToast.getTextOfLatestToast()));

        // Reads invoice 5002 back straight from the server's detail endpoint, to prove the reason
        // was saved with the order and not just shown.
        HashMap<String, String> fields = new HashMap<>();
        fields.put("key", "go");
        fields.put("oid", "5002");
        assertTrue(new RequestHandler().sendPostRequest(server.baseUrl() + "/wsreseller/ohd.php", fields)
                .contains("\"reason\":\"Ordered the wrong size\""));

        // Opening the same row again builds a new detail screen from the server's data, which now
        // reports the order as cancelled.
        orders.performItemClick(null, 0, 0);
        final HistoryDetailActivity cancelled = next(history, HistoryDetailActivity.class);
        waitFor(() -> screenText(cancelled).contains("Order Cancelled"));
        // The cancelled order's detail screen starts ReviewActivity on its own, without a tap, and
        // next() checks that.
        ReviewActivity review = next(cancelled, ReviewActivity.class);
        // That started Intent is popped and dropped so that the gallery pick Intent read later is
        // the next one in the queue.
        shadowOf(review).getNextStartedActivity(); // the camera and storage permission request

        review.findViewById(R.id.textViewAddImage).performClick();
        // Saving slot 1 before any photo is chosen gives only a toast naming the empty slot.
        review.findViewById(R.id.buttonSave1).performClick();
        assertEquals("Choose Image 1", ShadowToast.getTextOfLatestToast());
        // Tapping the first image opens a dialog whose positive button starts the gallery pick;
        // idling the main looper lets that start be recorded.
        review.findViewById(R.id.imageView1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(review).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The shadow resolver answers a query on this Uri with one row whose DATA column holds a
        // file path, as a gallery provider would.
        Uri photo = Uri.parse("content://gallery/photos/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        row.setResults(new Object[][]{{"/sdcard/DCIM/parcel.png"}});
        shadowOf(review.getContentResolver()).setCursor(photo, row);
        // The photo's bytes are the server's PNG, so opening the Uri yields a real image to
        // upload.
        shadowOf(review.getContentResolver())
                .registerInputStream(photo, new URL(server.baseUrl() + "/p01.png").openStream());
        // Handing back RESULT_OK with the Uri as data is what the activity receives from the
        // picker.
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        review.findViewById(R.id.buttonSave1).performClick();
        waitFor(() -> "Image 1 Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        // A picker whose provider answers no query: the photo is still read from its Uri.
        review.findViewById(R.id.imageView2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick = shadowOf(review).getNextStartedActivity();
        Uri cloudPhoto = Uri.parse("content://cloud.photos/item/8");
        shadowOf(review.getContentResolver())
                .registerInputStream(cloudPhoto, new URL(server.baseUrl() + "/p01.png").openStream());
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cloudPhoto));
        review.findViewById(R.id.buttonSave2).performClick();
        waitFor(() -> "Image 2 Uploaded".equals(ShadowToast.getTextOfLatestToast()));

        ((RatingBar) review.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) review.findViewById(R.id.edittextReview)).setText("Colour faded");
        // Submit reports the rating as a float followed by the review text: setRating(4) shows as
        // 4.0.
        review.findViewById(R.id.submit).performClick();
        assertEquals("4.0 Colour faded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountShowsWalletAndOpensItsScreensAndLinks() throws Exception {
        User user = signIn("9876543210");
        CartListArray cart = new CartListArray();
        cart.setCartListArrayList(new ArrayList<>(Collections.singletonList(
                new CartList("101", "Banarasi Silk Saree - Red", "899", "899", "", "", "", "1", "", "", "0"))));
        // The cart is stored under the user id that the signed-in user carries.
        PrefUtils.setCartList(cart, RuntimeEnvironment.getApplication(), user.getUser().get(0).getUser_id());
        final AccSettingsActivity account = account();
        // The wallet amount appears only after loading, so the test polls for "Rs. 50.0" before
        // tapping anything.
        waitFor(() -> screenText(account).contains("Rs. 50.0"));
        // Each row pairs a view id with the activity its tap must open. Two ids lead to
        // HistoryActivity and two to NavigationActivity, so those pairs check separate entry
        // points to the same screen.
        Object[][] rows = {{R.id.order_history, HistoryActivity.class}, {R.id.sharedProd, SharedHistoryActivity.class},
                {R.id.mypayments, MyPaymentsActivity.class}, {R.id.policy, PolicyActivity.class},
                {R.id.myaccount, MyAccountActivity.class}, {R.id.cart_activity, CartActivity.class},
                {R.id.nav_view_all, ViewAllProdActivity.class}, {R.id.nav_history, HistoryActivity.class},
                {R.id.nav_help, HelpActivity.class}, {R.id.home, NavigationActivity.class},
                {R.id.nav_collections, NavigationActivity.class}};
        // assertLinksOpen taps each row in turn and advances 400 ms of looper time, because these
        // taps start their screens after a delay.
        assertLinksOpen(account, rows);
        // links[i] pairs with urls[i]; each tap starts an outside view Intent whose data string
        // must equal its address exactly.
        int[] links = {R.id.contact_us, R.id.link, R.id.apppricing};
        String[] urls = {"https://api.whatsapp.com/send?phone=910000000000", "market://details?id=com.example.shop",
                "https://www.shop.example/braralin/pricing.html"};
        for (int i = 0; i < links.length; i++) {
            account.findViewById(links[i]).performClick();
            assertEquals(urls[i], shadowOf(account).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void bankDetailsAreSavedAndShownAgain() throws Exception {
        signIn("9876543210");
        AccSettingsActivity account = account();
        // The bank-details screen opens from the myaccount row of the account screen.
        account.findViewById(R.id.myaccount).performClick();
        MyAccountActivity bank = next(account, MyAccountActivity.class);
        ((TextView) bank.findViewById(R.id.name)).setText("Asha Patel");
        ((TextView) bank.findViewById(R.id.paytm)).setText("9876543210");
        ((TextView) bank.findViewById(R.id.accNum)).setText("001234567890");
        ((TextView) bank.findViewById(R.id.ifscCode)).setText("SBIN0001234");
        // Save sends the four fields to the server, and the toast comes only after it answers.
        bank.findViewById(R.id.buttonSave).performClick();
        waitFor(() -> "Details Saved".equals(ShadowToast.getTextOfLatestToast()));

        // A second open builds a fresh screen, so the values can only come from what was saved,
        // not from the first screen's fields.
        account.findViewById(R.id.myaccount).performClick();
        final MyAccountActivity again = next(account, MyAccountActivity.class);
        // The fields fill in after loading, so the test waits for the IFSC code before checking
        // the full sequence.
        waitFor(() -> screenText(again).contains("SBIN0001234"));
        assertTrue(screenText(again).contains("Asha Patel\n9876543210\n9876543210\n001234567890\nSBIN0001234\n"));
    }

    @Test
    public void paymentsShowMarginsAndOneRowPerInvoice() throws Exception {
        User user = signIn("9876543210");
        AccSettingsActivity account = account();
        account.findViewById(R.id.mypayments).performClick();
        final MyPaymentsActivity none = next(account, MyPaymentsActivity.class);
        // With no orders yet, the payments screen shows its empty message.
        waitFor(() -> screenText(none).contains("No payments yet"));

        // The orders are placed after the first visit, and the screen is opened again so it loads
        // them.
        order(user, "101", "Asha Patel", "999");
        order(user, "104", "Ravi Kumar", "1699");
        account.findViewById(R.id.mypayments).performClick();
        final MyPaymentsActivity payments = next(account, MyPaymentsActivity.class);
        final ListView invoices = payments.findViewById(R.id.listview);
        waitFor(() -> invoices.getAdapter() != null);
        // The totals derive from the two margins: 200 + 100 = 300 reselling, all 300 pending
        // because both orders are pending, and 0 paid. The rows then list invoice, margin, status
        // and bill, newest first.
        assertTrue(screenText(payments).contains("Total Reselling Amount:   Rs.300\nTotal Pending Amount:   Rs.300\n"
                + "Total Paid Amount:   Rs.0\n5002\n200\npending\n1699\n5001\n100\npending\n999\n"));
    }

    @Test
    public void policyPageAndHelpContactsComeFromTheServer() throws Exception {
        signIn("9876543210");
        AccSettingsActivity account = account();
        account.findViewById(R.id.policy).performClick();
        PolicyActivity policy = next(account, PolicyActivity.class);
        // The policy screen's content is a WebView, found as the first child of the content frame.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.baseUrl().replace("http://", "https://") + "/sellerpolicy.php", shadowOf(page).getLastLoadedUrl());

        account.findViewById(R.id.nav_help).performClick();
        // The help tap starts its screen after a delay; advancing looper time by 400 ms lets that
        // start happen before next() reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        final HelpActivity help = next(account, HelpActivity.class);
        // The contact details arrive from the server, so the test waits for the shop name before
        // checking the rest.
        waitFor(() -> screenText(help).contains("Braralin Reseller Shop"));
        assertTrue(screenText(help).contains("support@braralin-shop.example\n9000012345\n12 Market Road, Surat, Gujarat 395003, India\n"));
    }

    /** The account screen, opened from the home's bottom bar. */
    private static AccSettingsActivity account() throws Exception {
        // The account screen is reached through the nav_logout button of the home's bottom bar,
        // whatever its id suggests.
        NavigationActivity home = start(NavigationActivity.class);
        home.findViewById(R.id.nav_logout).performClick();
        return next(home, AccSettingsActivity.class);
    }

    /** An order the server holds: placed with order.php, confirmed as cash on delivery with cod1.php. */
    private void order(User user, String productId, String customer, String bill) {
        // Places one order of quantity 1 through order.php, then confirms it as cash on delivery
        // through cod1.php. The bill less the goods total is the margin the screens later show,
        // for example 1699 - 1499 = 200 for product 104.
        RequestHandler requestHandler = new RequestHandler();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("key", "go");
        fields.put("user_id", user.getUser().get(0).getUser_id());
        fields.put("order_info", "[{\"pid\":\"" + productId + "\",\"qt\":\"1\"}]");
        fields.put("delivery_array", "[{\"dfn\":\"" + customer + "\"}]");
        requestHandler.sendPostRequest(server.baseUrl() + "/wsreseller/order.php", fields);
        // The map is not cleared, so cod1.php also receives the user id, order and delivery fields
        // sent before, plus status 1 and the bill.
        fields.put("status", "1");
        fields.put("amount", bill);
        requestHandler.sendPostRequest(server.baseUrl() + "/wsreseller/cod1.php", fields);
    }
}
