/*
 * Tests sharing a product's images and text to installed messaging packages, with and without a
 * margin, and the shared-products list those shares fill. It also covers the search screen's
 * suggestions, results and size and colour filter. Package records are installed in Robolectric's
 * package manager so share intents have a target, and each share is read back as the next started
 * activity. A share runs in two steps: an image intent first, then, after the screen is paused and
 * resumed, a pop-up whose margin and confirm dialogs send the text. Later steps stop the server
 * and check that waiting dialogs close.
 */
package braralin.com;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import braralin.com.models.PrefUtils;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a product with a margin, the shared products list, and search with its filter. */
public class ShareSearchTest extends AppTest {

    @Test
    public void shareWithMarginFromHomeAndProductIsRecordedAndListed() throws Exception {
        // Two packages are installed so that both the first share and the second share button have
        // an app to start.
        for (String app : new String[]{"com.whatsapp", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // The signed-in user's id is kept as the key for the cart read near the end of the test.
        String uid = signIn("9876543210").getUser().get(0).getUser_id();
        final NavigationActivity home = start(NavigationActivity.class);
        final ListView products = home.findViewById(R.id.expandable_listview);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // getView builds row 3 outside the list, so its buttons can be clicked without scrolling
        // the ListView.
        View row = products.getAdapter().getView(3, null, products); // Kanjivaram Silk Saree, Rs 1499

        row.findViewById(R.id.whatsapp).performClick();
        waitFor(() -> "com.whatsapp".equals(shadowOf(home).peekNextStartedActivity().getPackage()));
        // The first tap sends the product's single image before any text.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Pausing and resuming the screen, as returning from the other app would, brings up the
        // pop-up with the Add margin button.
        getInstrumentation().callActivityOnPause(home);
        getInstrumentation().callActivityOnResume(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.addMargin).performClick();
        Dialog margin = ShadowDialog.getLatestDialog();
        ((EditText) margin.findViewById(R.id.editTextMargin)).setText("100");
        // Worked example: a price of 1499 plus a margin of 100 shows Rs. 1599.0 in the final-price
        // field before sharing.
        assertEquals("Rs. 1599.0", ((TextView) margin.findViewById(R.id.editTextfinalPrice)).getText().toString());
        // Share and then the confirm button send a text intent carrying the description, blank
        // lines and the margined price.
        margin.findViewById(R.id.share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent text = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals("Pure Kanjivaram silk with temple border.\n\n\nRs. 1599.0", text.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.download).performClick();
        // Download reports only a toast. Other apps gets an ACTION_SEND with the description
        // alone.
        waitFor(() -> "Images Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.others).performClick();
        waitFor(() -> Intent.ACTION_SEND.equals(shadowOf(home).peekNextStartedActivity().getAction()));
        assertEquals("Pure Kanjivaram silk with temple border.\n\n",
                shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        row.findViewById(R.id.facebook).performClick();
        // The second package first shows a copied-description toast. Its activity is started only
        // after 3 seconds of looper time pass.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Catagolgue's Description Copied"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("com.facebook.katana", shadowOf(home).getNextStartedActivity().getPackage());

        home.findViewById(R.id.sharedProd).performClick();
        SharedHistoryActivity shared = next(home, SharedHistoryActivity.class);
        // The shared list row shows the base price of 1499 and the margin of 100 recorded by the
        // share above.
        waitFor(() -> screenText(shared).contains("Kanjivaram Silk Saree\nPrice: Rs.\n1499\nMargin:\nRs. 100\nBuy"));
        ((ListView) shared.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.buy).performClick();
        // Buy opens the detail of that shared product, which puts up a share dialog holding
        // otherShare.
        ProductDetailActivity detail = next(shared, ProductDetailActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.otherShare) != null);
        assertTrue(screenText(detail).contains("Kanjivaram Silk Saree\n1,499 Rs"));
        RecyclerView strip = detail.findViewById(R.id.recyclerviewImages);
        waitFor(() -> strip.getChildCount() == 1);
        // Adding from the strip stores product 104 in the cart under this user's id.
        strip.getChildAt(0).findViewById(R.id.imageAddtocart).performClick();
        assertEquals("104", PrefUtils.getCartList(detail, uid).getCartListArrayList().get(0).getProductId());
        waitFor(() -> ((ImageView) detail.findViewById(R.id.imageView)).getDrawable() != null
                && ((ImageView) strip.getChildAt(0).findViewById(R.id.imageView1)).getDrawable() != null);
        Picasso.with(detail).invalidate(detail.product_info_data.getDetail().get(0).getImage1());
        ShadowDialog.getLatestDialog().findViewById(R.id.whatsapp).performClick();
        margin = ShadowDialog.getLatestDialog();
        // radio3 and then Share close the margin dialog and leave a progress dialog with this
        // message showing.
        margin.findViewById(R.id.radio3).performClick();
        margin.findViewById(R.id.share).performClick();
        assertFalse(margin.isShowing());
        assertEquals("Please Wait Loading data ....",
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Any other started intent ahead of the share is consumed, so the loop can reach the share
        // that follows it.
        waitFor(() -> { // the share goes out once its image has loaded, maybe after a queued permission request
            Intent next = shadowOf(detail).peekNextStartedActivity();
            if (next != null && !"com.whatsapp".equals(next.getPackage())) {
                shadowOf(detail).getNextStartedActivity();
            }
            return next != null && "com.whatsapp".equals(next.getPackage());
        });
        text = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.whatsapp", text.getPackage());
        assertEquals(1, text.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // This share's text ends with the plain price, formatted as 1499.0 Rs.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nPrice: 1499.0 Rs."));

        home.findViewById(R.id.sharedProd).performClick();
        final SharedHistoryActivity sharedAgain = next(home, SharedHistoryActivity.class);
        // Two entries are now recorded, so the list grows to 2.
        waitFor(() -> ((ListView) sharedAgain.findViewById(R.id.listview)).getCount() == 2);
    }

    /** Sharing on Collections and a category with only the business WhatsApp; a share whose call fails closes its dialog. */
    @Test
    public void collectionsAndCategoryShareToBusinessWhatsApp() throws Exception {
        // Only the com.whatsapp.w4b package is installed, so every share here must target it.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp.w4b";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("9876543210");
        NavigationActivity home = start(NavigationActivity.class);
        home.findViewById(R.id.nav_view_all).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View collections = shareToBusinessWhatsApp(next(home, ViewAllProdActivity.class));
        home.findViewById(R.id.listofcat).performClick();
        CategoryActivity categories = next(home, CategoryActivity.class);
        RecyclerView grid = categories.findViewById(R.id.recyclerviewCategory);
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        View category = shareToBusinessWhatsApp(next(categories, ViewAllByCategoryActivity.class));

        // With the server stopped, each row's tap shows a wait dialog that must close by itself
        // once the call fails.
        server.stop();
        for (View row : new View[]{collections, category}) {
            row.findViewById(R.id.whatsapp).performClick();
            Dialog wait = ShadowDialog.getLatestDialog();
            waitFor(() -> !wait.isShowing());
        }
    }

    /** Shares the screen's first product (three variants) with a margin; returns its row. */
    private static View shareToBusinessWhatsApp(Activity screen) throws Exception {
        // The first product has three variants, so its image share is one ACTION_SEND_MULTIPLE
        // intent with 3 streams.
        ListView products = screen.findViewById(R.id.expandable_listview);
        waitFor(() -> products.getAdapter() != null);
        View row = products.getAdapter().getView(0, null, products);
        row.findViewById(R.id.whatsapp).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent images = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", images.getPackage());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals(3, images.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Pause and resume bring up the pop-up. A margin of 100, then Share and confirm, send the
        // text to the same package.
        getInstrumentation().callActivityOnPause(screen);
        getInstrumentation().callActivityOnResume(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.addMargin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextMargin)).setText("100");
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.whatsapp.w4b", shadowOf(screen).getNextStartedActivity().getPackage());
        return row;
    }

    @Test
    public void marginLeftEmptySharesTheProductPrice() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        signIn("9876543210");
        final NavigationActivity home = start(NavigationActivity.class);
        final ListView products = home.findViewById(R.id.expandable_listview);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        products.getAdapter().getView(3, null, products).findViewById(R.id.whatsapp).performClick();
        waitFor(() -> "com.whatsapp".equals(shadowOf(home).peekNextStartedActivity().getPackage()));
        shadowOf(home).getNextStartedActivity();
        getInstrumentation().callActivityOnPause(home);
        getInstrumentation().callActivityOnResume(home);
        Dialog sharePopUp = ShadowDialog.getLatestDialog();
        // No margin typed, then one typed and cleared: the product's own price is shared.
        for (String typed : new String[]{"", "100"}) {
            sharePopUp.findViewById(R.id.addMargin).performClick();
            Dialog margin = ShadowDialog.getLatestDialog();
            // Setting and then clearing the field leaves it empty after it has held text, a second
            // path to an empty margin.
            if (!typed.isEmpty()) {
                ((EditText) margin.findViewById(R.id.editTextMargin)).setText(typed);
                ((EditText) margin.findViewById(R.id.editTextMargin)).setText("");
            }
            margin.findViewById(R.id.share).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Both paths share the plain price, Rs. 1499.0, with no margin added.
            assertEquals("Pure Kanjivaram silk with temple border.\n\n\nRs. 1499.0",
                    shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void sharedProductsOpenedWithNoSavedUserAreNotLeftLoading() {
        // No signIn is done here, so no user is stored, and the screen's loading dialog must end
        // up not showing.
        Robolectric.buildActivity(SharedHistoryActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchListsPickedProductsAndFiltersThemBySize() throws Exception {
        signIn("9876543210");
        NavigationActivity home = start(NavigationActivity.class);
        home.findViewById(R.id.buttonSearch).performClick();
        final SearchProdActivity search = next(home, SearchProdActivity.class);
        final AutoCompleteTextView suggestions = search.findViewById(R.id.autoCompleteSearch);
        final ListView results = search.findViewById(R.id.expandable_listview);
        final ViewGroup sizes = search.findViewById(R.id.sizeFilter);
        final ViewGroup colours = search.findViewById(R.id.colorFilter);
        waitFor(() -> suggestions.getAdapter() != null);
        // The expected suggestion count is written as three parts, 3 + 6 + 25 = 34.
        assertEquals(3 + 6 + 25, suggestions.getAdapter().getCount());

        // Polo gives 1 result with 3 sizes. After Kurtis is picked, the list shows 5 results with
        // 9 sizes and 6 colours.
        pick(suggestions, "Polo");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1 && sizes.getChildCount() == 3);
        pick(suggestions, "Kurtis");
        waitFor(() -> results.getAdapter().getCount() == 5 && sizes.getChildCount() == 9 && colours.getChildCount() == 6);

        search.findViewById(R.id.floatingFilterButton).performClick();
        ((CheckBox) sizes.getChildAt(4)).setChecked(true);
        assertEquals("XXL", ((CheckBox) sizes.getChildAt(4)).getText().toString());
        search.findViewById(R.id.buttonSet).performClick();
        waitFor(() -> results.getAdapter().getCount() == 3);
        // Result 1 of the filtered list opens the pink Anarkali Kurti, priced at 549.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        final ProductListActivity product = next(search, ProductListActivity.class);
        waitFor(() -> screenText(product).contains("Anarkali Kurti - Pink\n549 Rs."));
    }

    /** Sharing from search: all images in one share, and a failed call closes its dialog. A filter matching nothing empties the list. */
    @Test
    public void searchSharesAllImagesAndAFilterMatchingNothingEmptiesTheList() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("9876543210");
        NavigationActivity home = start(NavigationActivity.class);
        home.findViewById(R.id.buttonSearch).performClick();
        final SearchProdActivity search = next(home, SearchProdActivity.class);
        final AutoCompleteTextView suggestions = search.findViewById(R.id.autoCompleteSearch);
        final ListView results = search.findViewById(R.id.expandable_listview);
        final ViewGroup sizes = search.findViewById(R.id.sizeFilter);
        final ViewGroup colours = search.findViewById(R.id.colorFilter);
        waitFor(() -> suggestions.getAdapter() != null);
        pick(suggestions, "Kurtis");
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 5 && sizes.getChildCount() == 9 && colours.getChildCount() == 6);
        View row = results.getAdapter().getView(0, null, results); // Anarkali Kurti, in pink and black
        row.findViewById(R.id.whatsapp).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent images = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        // Two variants give two streams in one ACTION_SEND_MULTIPLE.
        assertEquals(2, images.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        search.findViewById(R.id.floatingFilterButton).performClick();
        // 3XL together with Pink matches nothing, and the list is left with a null adapter rather
        // than an empty one.
        assertEquals("3XL", ((CheckBox) sizes.getChildAt(5)).getText().toString());
        ((CheckBox) sizes.getChildAt(5)).setChecked(true);
        ((CheckBox) colours.getChildAt(0)).setChecked(true); // Pink
        search.findViewById(R.id.buttonSet).performClick();
        waitFor(() -> results.getAdapter() == null);

        // With the server stopped, the same row's share shows a wait dialog that must close once
        // the call fails.
        server.stop();
        row.findViewById(R.id.whatsapp).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
    }

    /** Types the text and picks the first suggestion the field offers. */
    private static void pick(AutoCompleteTextView field, String typed) throws Exception {
        field.requestFocus();
        field.setText(typed);
        // The wait lasts until the typed text narrows the adapter to exactly one suggestion
        // starting with that text. The drop-down is then shown and laid out by the idle, and row 0
        // is selected and completed.
        waitFor(() -> field.getAdapter().getCount() == 1 && field.getAdapter().getItem(0).toString().startsWith(typed));
        field.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        field.setListSelection(0);
        field.performCompletion();
    }
}
