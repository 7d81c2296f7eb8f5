/*
 * Takes a signed-in user from the home's product list to a product's variants, then to one
 * variant's detail screen and on to the cart. Checks cover text, spinners, dialogs and started
 * intents. variantsOf and detailOf build each test's starting screen and wait for server data
 * before returning. row scrolls a RecyclerView so a view holder exists at the requested position.
 * Share tests install a package record so the share intent has a target, and stopping the server
 * partway checks failures on screens already open.
 */
package braralin.com;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import braralin.com.adapter.MyCustomPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's variants, its detail screen and the cart, reached from the home's products. */
public class ProductCartTest extends AppTest {

    /** Signed in, Start, the home's product at this position (on the second page when past 10): its variants. */
    private ProductListActivity variantsOf(int position) throws Exception {
        signIn("9876543210");
        // Camera and storage permissions are granted up front, so any permission request the
        // screens make is already answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NavigationActivity home = start(NavigationActivity.class);
        ListView products = home.findViewById(R.id.expandable_listview);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // Positions from 10 upward sit on the second page. Load more is tapped and the wait runs
        // until the adapter holds that position; for example, 11 waits for a count above 11.
        if (position >= 10) {
            home.findViewById(R.id.loadmore).performClick();
            waitFor(() -> products.getAdapter().getCount() > position);
        }
        // A null view is enough, because only the position selects the product.
        products.performItemClick(null, position, position);
        ProductListActivity list = next(home, ProductListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerviewImages);
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return list;
    }

    /** The variant row at this position, tapped: its detail screen once the server's reply is shown. */
    private ProductDetailActivity detailOf(ProductListActivity list, int row) throws Exception {
        row(list.findViewById(R.id.recyclerviewImages), row).performClick();
        ProductDetailActivity detail = next(list, ProductDetailActivity.class);
        RecyclerView strip = detail.findViewById(R.id.recyclerviewImages);
        // The title's tag is set once the reply is shown. Together with the strip's adapter it
        // marks the detail as ready.
        waitFor(() -> detail.findViewById(R.id.pro_title).getTag() != null && strip.getAdapter() != null);
        return detail;
    }

    /** The row at this position of a list, scrolled into view. */
    private static View row(RecyclerView rows, int position) {
        // scrollToPosition only requests a layout, and the idle runs it. Without the idle,
        // findViewHolderForAdapterPosition can return null for a row that was off screen.
        rows.scrollToPosition(position);
        idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void productShowsItsVariantsAndOpensOne() throws Exception {
        ProductListActivity list = variantsOf(0);
        String shown = screenText(list);
        // The description, the first variant's name, its price of 899 and its shipping charge of
        // 60 are matched in the order the screen shows them.
        assertTrue(shown, shown.contains("PRODUCT DESCRIPTION:\n\nBanarasi silk saree with a zari border."));
        assertTrue(shown, shown.contains("Banarasi Silk Saree - Red\n899 Rs.\nShipping Charge: 60"));
        RecyclerView rows = list.findViewById(R.id.recyclerviewImages);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Row 2 is the green variant, priced at 949.
        assertEquals("949 Rs.", text(row(rows, 2), R.id.price));
        ProductDetailActivity detail = detailOf(list, 2);
        assertEquals("Banarasi Silk Saree - Green", text(detail, R.id.pro_title));
    }

    /** Share Catalogue sends every variant's image once loaded; a detail whose variants failed to load shares nothing. */
    @Test
    public void catalogueSharesEveryVariantImage() throws Exception {
        // A package record named com.whatsapp is installed so the catalogue share has an app to
        // start.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        ProductListActivity list = variantsOf(0);
        RecyclerView rows = list.findViewById(R.id.recyclerviewImages);
        // Each of the three rows is scrolled into view and awaited until its image shows, then
        // that URL is dropped from Picasso's cache.
        for (int i = 0; i < 3; i++) {
            ImageView image = row(rows, i).findViewById(R.id.imageView1);
            waitFor(() -> image.getDrawable() != null);
            Picasso.with(list).invalidate(list.product_image_data.getDetail().get(i).getImage1());
        }
        list.findViewById(R.id.textViewShareCat).performClick();
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The share intent carries one stream per variant, 3 here.
        assertEquals(3, shadowOf(list).getNextStartedActivity().getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // With the server down, the detail cannot load its variants, so tapping share-with-others
        // starts nothing.
        server.stop();
        row(rows, 0).performClick();
        ProductDetailActivity detail = next(list, ProductDetailActivity.class);
        detail.findViewById(R.id.shareothers).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailShowsPriceSizesDialogsAndImages() throws Exception {
        ProductDetailActivity detail = detailOf(variantsOf(0), 0);
        assertEquals("899 Rs", text(detail, R.id.price));
        TextView mrp = detail.findViewById(R.id.mrp);
        // The MRP shows as 1,299 with a grouping comma and must carry the strike-through paint
        // flag.
        assertEquals("1,299 Rs", mrp.getText().toString());
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Shipping Charge: 60", text(detail, R.id.scharge));
        assertTrue(text(detail, R.id.pro_desc).startsWith("Banarasi silk saree with a zari border."));
        // Both spinners preselect this variant's own size and colour.
        assertEquals("Free Size", ((Spinner) detail.findViewById(R.id.psize)).getSelectedItem());
        assertEquals("Red", ((Spinner) detail.findViewById(R.id.pColor)).getSelectedItem());
        assertEquals("Free Size", text(detail, R.id.variant_type1));

        // The product and features buttons each open a dialog, and getLatestDialog returns the
        // newest one. That is why each dialog is read right after its own tap.
        detail.findViewById(R.id.product).performClick();
        TextView spec = ShadowDialog.getLatestDialog().findViewById(R.id.textViewProdSpec);
        assertTrue(spec.getText().toString().startsWith("Product Description:\n\nBanarasi silk saree"));
        detail.findViewById(R.id.features).performClick();
        Dialog features = ShadowDialog.getLatestDialog();
        assertEquals("Free Size", ((TextView) features.findViewById(R.id.variant_value1)).getText().toString());

        ImageView main = detail.findViewById(R.id.imageView);
        RecyclerView strip = detail.findViewById(R.id.recyclerviewImages);
        assertEquals(3, strip.getAdapter().getItemCount());
        ImageView variant = row(strip, 2).findViewById(R.id.imageView1);
        // Both the main image and the strip's third image must have loaded before the main image
        // is tapped. The tap opens a one-page slider backed by MyCustomPagerAdapter.
        waitFor(() -> main.getDrawable() != null && variant.getDrawable() != null);
        main.performClick();
        ImageSliderActivity slider = next(detail, ImageSliderActivity.class);
        ViewPager pager = slider.findViewById(R.id.viewPager);
        assertTrue(pager.getAdapter() instanceof MyCustomPagerAdapter);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void freeShippingAndAllEightSizeRows() throws Exception {
        // Position 11 is Block Print Straight Kurti: no shipping charge, eight sizes.
        ProductDetailActivity detail = detailOf(variantsOf(11), 0);
        // With no shipping charge the label reads Free Shipping. The eight sizes fill the spinner,
        // and the eighth size row, 6XL, is made visible.
        assertEquals("Free Shipping", text(detail, R.id.scharge));
        assertEquals(8, ((Spinner) detail.findViewById(R.id.psize)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.variant_type8).getVisibility());
        assertEquals("6XL", text(detail, R.id.variant_value8));
    }

    @Test
    public void cartEditsItsLines() throws Exception {
        ProductDetailActivity red = detailOf(variantsOf(0), 0);
        red.findViewById(R.id.addtocart).performClick();
        // One add puts the red line in the cart, so the badge reads 1.
        assertEquals("1", text(red, R.id.count));
        // The variant strip adds the blue saree, with no size or colour, beside it.
        row(red.findViewById(R.id.recyclerviewImages), 1).findViewById(R.id.imageAddtocart).performClick();
        red.findViewById(R.id.cart_activity).performClick();
        CartActivity cart = next(red, CartActivity.class);
        ListView lines = cart.findViewById(R.id.listCart);
        idle();
        assertEquals(2, lines.getChildCount());
        String shown = screenText(cart);
        // Worked example: the two lines make 1,858, which is 899 + 899 plus the red line's
        // shipping of 60. Shipping is shown as Rs. 60.0, and the size and colour rows appear for
        // the red line only.
        assertTrue(shown, shown.contains("Banarasi Silk Saree - Red\nRs. 899\nShipping Charge: Rs. 60.0\nSize: Free Size\nColor: Red\n"));
        assertTrue(shown, shown.contains("Total :   Rs. 1,858"));

        // Deleting the red line leaves the blue one, which has no size or colour rows, at a total
        // of 899.
        lines.getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        shown = screenText(cart);
        assertFalse(shown, shown.contains("Size:"));
        assertFalse(shown, shown.contains("Color:"));
        assertTrue(shown, shown.contains("Total :   Rs. 899"));

        // One add doubles the line to 2 × 899 = 1,798, and one remove brings it back to 1.
        lines.getChildAt(0).findViewById(R.id.add).performClick();
        idle();
        assertEquals("2", text(lines.getChildAt(0), R.id.quantity));
        assertTrue(screenText(cart).contains("Total :   Rs. 1,798"));
        lines.getChildAt(0).findViewById(R.id.remove).performClick();
        idle();
        assertEquals("1", text(lines.getChildAt(0), R.id.quantity));
        // Nine adds starting from 1 would reach 10, yet 9 is expected, so the quantity stops at 9.
        for (int i = 0; i < 9; i++) {
            lines.getChildAt(0).findViewById(R.id.add).performClick();
            idle();
        }
        assertEquals("9", text(lines.getChildAt(0), R.id.quantity));

        // Worked example: margin 100 on 9 × 899 = 8,091 shows the line total as 8191.00, while the
        // cart total stays at 8,091.
        lines.getChildAt(0).findViewById(R.id.addMargin).performClick();
        Dialog margin = ShadowDialog.getLatestDialog();
        ((TextView) margin.findViewById(R.id.editTextMargin)).setText("100");
        margin.findViewById(R.id.share).performClick();
        shown = screenText(cart);
        assertTrue(shown, shown.contains("Margin: 100\nTotal: Rs. 8191.00"));
        assertTrue(shown, shown.contains("Total :   Rs. 8,091"));

        // Deleting the last line switches the ViewSwitcher to its empty-cart view.
        lines.getChildAt(0).findViewById(R.id.delete).performClick();
        idle();
        assertEquals(cart.findViewById(R.id.linearLayoutEmptyCart), ((ViewSwitcher) cart.findViewById(R.id.viewSwitcherCart)).getCurrentView());
        assertTrue(screenText(cart).contains("Your cart is empty"));
    }

    @Test
    public void buyNowAndAnotherProductReplacingTheCart() throws Exception {
        ProductListActivity list = variantsOf(0);
        ProductDetailActivity red = detailOf(list, 0);
        // Buy now adds the red variant and opens the cart straight away.
        red.findViewById(R.id.buynow).performClick();
        assertTrue(screenText(next(red, CartActivity.class)).contains("Banarasi Silk Saree - Red"));

        ProductDetailActivity green = detailOf(list, 2);
        // The green detail's badge already reads 1 from the red line. Adding green raises a
        // replace prompt, and accepting leaves the count at 1 with only the green line in the
        // cart.
        assertEquals("1", text(green, R.id.count));
        green.findViewById(R.id.addtocart).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You already have 1 item in cart. Do you want to replace it?",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", text(green, R.id.count));
        green.findViewById(R.id.viewcart).performClick();
        CartActivity cart = next(green, CartActivity.class);
        idle();
        String shown = screenText(cart);
        assertTrue(shown, shown.contains("Banarasi Silk Saree - Green"));
        assertFalse(shown, shown.contains("Banarasi Silk Saree - Red"));
    }

    /**
     * Runs every task queued on the main looper, so work posted by a click finishes before the
     * next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
