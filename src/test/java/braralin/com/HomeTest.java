/*
 * Robolectric tests that sign in, start the home screen and drive its views against the test
 * server. Results are read only through widgets, adapters, started activities, toasts and dialogs.
 * Every test begins with home(), then waits on view conditions before asserting, because the
 * adapters fill in after the server replies. Screens opened by a tap are picked up with next, so a
 * single test can follow a path across several activities. The stored cart is written through
 * PrefUtils before the screen starts, so the screen can show it once it opens.
 */
package braralin.com;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import braralin.com.adapter.CustomGridViewAdapter;
import braralin.com.models.PrefUtils;
import braralin.com.models.Product_detail;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen and browsing the categories. */
public class HomeTest extends AppTest {

    /** Banners, tiles, strip, products with Load more, wallet, cart badge, the sliding bar and the links. */
    @Test
    public void homeShowsCatalogueAndOpensItsScreens() throws Exception {
        // The cart is stored before home() starts the screen, so the badge asserted below as "1"
        // counts this single stored line; the cart key passed here is null.
        CartListArray cart = new CartListArray();
        cart.setCartListArrayList(new ArrayList<>(Collections.singletonList(
                new CartList("101", "Banarasi Silk Saree - Red", "899", "899", server.baseUrl() + "/p01.png", "", "Free Size", "1", "Red", "0.8", "60"))));
        PrefUtils.setCartList(cart, RuntimeEnvironment.getApplication(), null);
        NavigationActivity home = home();
        // The layout keeps this bar gone behind toolbarBottom; shown, a scroll of the page slides it away and back.
        BottomNavigationView bar = home.findViewById(R.id.navigation);
        // A gone view is never laid out and keeps a height of 0, which would defeat the slide
        // asserts further down that compare the translation with the bar's height.
        bar.setVisibility(View.VISIBLE);
        ViewPager slider = home.findViewById(R.id.viewPagerSlider);
        RecyclerView strip = home.findViewById(R.id.recyclerViewCat);
        ListView products = home.findViewById(R.id.expandable_listview);
        TextView wallet = home.findViewById(R.id.textViewWalletAmt);
        GridView grid = home.findViewById(R.id.listviewtest);
        // One condition covers everything the home loads: banners, strip, tiles, products and the
        // exact formatted wallet text. This way no assert below reads a half-filled screen.
        waitFor(() -> slider.getAdapter() != null && strip.getChildCount() > 0 && grid.getAdapter() != null
                && products.getAdapter() != null && wallet.getText().toString().equals("Rs. 50"));
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("1", ((TextView) home.findViewById(R.id.count)).getText().toString());

        View loadMore = home.findViewById(R.id.loadmore);
        // Products arrive ten at a time. The list holds 10, then 20 after one Load more, then 25
        // after the second. That last short page of 5 is followed by Load more being hidden.
        assertEquals(10, products.getAdapter().getCount());
        loadMore.performClick();
        waitFor(() -> products.getAdapter().getCount() == 20);
        loadMore.performClick();
        waitFor(() -> products.getAdapter().getCount() == 25);
        assertEquals(View.GONE, loadMore.getVisibility());

        assertEquals(3, strip.getAdapter().getItemCount());
        // Tapping the strip's second entry opens that category's product screen, titled Men. Home
        // stays open underneath, as isFinishing shows.
        strip.getChildAt(1).performClick();
        assertFalse(home.isFinishing());
        assertEquals("Men", ((TextView) next(home, ViewAllByCategoryActivity.class).findViewById(R.id.textViewTitle)).getText().toString());

        // The page is the grandparent of the categories link, and the nested scroll calls on it
        // mimic a drag. Scrolling down 40 pixels moves the bar down by exactly its own height, and
        // scrolling up 40 returns it to 0. Each 300 ms idle lets the slide finish before
        // translationY is read.
        View page = (View) home.findViewById(R.id.listofcat).getParent().getParent();
        page.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
        page.dispatchNestedScroll(0, 40, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0);
        page.dispatchNestedScroll(0, -40, 0, 0, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, bar.getTranslationY(), 0);

        // Each pair holds a clickable view id and the activity its click must start. Logout leads
        // to AccSettingsActivity, and both history entries lead to HistoryActivity.
        Object[][] links = {{R.id.listofcat, CategoryActivity.class}, {R.id.home, NavigationActivity.class},
                {R.id.myaccount, AccSettingsActivity.class}, {R.id.order_history, HistoryActivity.class},
                {R.id.sharedProd, SharedHistoryActivity.class}, {R.id.mypayments, MyPaymentsActivity.class},
                {R.id.policy, PolicyActivity.class}, {R.id.nav_view_all, ViewAllProdActivity.class},
                {R.id.nav_history, HistoryActivity.class}, {R.id.nav_help, HelpActivity.class},
                {R.id.nav_logout, AccSettingsActivity.class}, {R.id.buttonSearch, SearchProdActivity.class},
                {R.id.cart_activity, CartActivity.class}};
        assertLinksOpen(home, links);
    }

    /** A product row shows an MRP with paise rounded to rupees, as its price. */
    @Test
    public void productRowShowsAnMrpWithPaise() throws Exception {
        NavigationActivity home = home();
        Product_detail product = new Gson().fromJson("{\"product_name\":\"Saree\",\"price\":\"899\",\"mrp\":\"1299.50\"}", Product_detail.class);
        ListView products = home.findViewById(R.id.expandable_listview);
        // The adapter is built around one product parsed from JSON and asked for its row directly,
        // so only the row's formatting is checked. Worked example: an MRP of 1299.50 rounds to
        // 1,300 and is shown as "Rs 1,300".
        View row = new CustomGridViewAdapter(home, new ArrayList<>(Collections.singletonList(product)), 1).getView(0, null, products);
        assertEquals("Rs 1,300", ((TextView) row.findViewById(R.id.mrp)).getText().toString());
    }

    /** Ticked sub-categories and prices show the server's filter result; Reset shows the whole list. */
    @Test
    public void filterShowsServerResultAndResetShowsAll() throws Exception {
        NavigationActivity home = home();
        ListView products = home.findViewById(R.id.expandable_listview);
        ExpandableListView subCategories = home.findViewById(R.id.lvExp);
        ViewGroup prices = home.findViewById(R.id.pricelist);
        waitFor(() -> products.getAdapter() != null && subCategories.getExpandableListAdapter() != null);
        // relativeLayoutFilter opens the filter panel. Expanding group 0 places its header at row
        // 0, so row 1 is the first sub-category, Sarees.
        home.findViewById(R.id.relativeLayoutFilter).performClick();
        subCategories.expandGroup(0);
        waitFor(() -> subCategories.getChildCount() > 1);
        CheckBox sarees = subCategories.getChildAt(1).findViewById(R.id.lstcheckBox);
        assertEquals("Sarees", sarees.getText().toString());
        sarees.performClick();

        // Sarees together with the first price range matches nothing on the server. A toast says
        // so, and the list keeps its current 10 products instead of emptying.
        home.findViewById(R.id.priceFilter).performClick();
        ((CheckBox) prices.getChildAt(0)).setChecked(true);
        home.findViewById(R.id.buttonSet).performClick();
        waitFor(() -> "No products found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, products.getAdapter().getCount());

        // Sarees with the fourth price range returns 4 products, fewer than a page of 10, so Load
        // more is hidden.
        home.findViewById(R.id.relativeLayoutFilter).performClick();
        ((CheckBox) prices.getChildAt(0)).setChecked(false);
        ((CheckBox) prices.getChildAt(3)).setChecked(true);
        home.findViewById(R.id.buttonSet).performClick();
        waitFor(() -> products.getAdapter().getCount() == 4);
        assertEquals(View.GONE, home.findViewById(R.id.loadmore).getVisibility());

        home.findViewById(R.id.relativeLayoutFilter).performClick();
        // Reset drops every pick and brings back the first page of 10, with Load more shown again.
        home.findViewById(R.id.buttonReset).performClick();
        waitFor(() -> products.getAdapter().getCount() == 10);
        assertEquals(View.VISIBLE, home.findViewById(R.id.loadmore).getVisibility());
    }

    /**
     * Unticking one pick keeps the others with their own categories; Apply with no categories loaded does
     * nothing. An unknown product's share closes its dialog. A closed home stops its slider.
     */
    @Test
    public void filterKeepsPicksPairedAndHomeEndsItsLoaderAndSlider() throws Exception {
        NavigationActivity home = home();
        ListView products = home.findViewById(R.id.expandable_listview);
        ExpandableListView subCategories = home.findViewById(R.id.lvExp);
        waitFor(() -> products.getAdapter() != null && subCategories.getExpandableListAdapter() != null);
        home.findViewById(R.id.relativeLayoutFilter).performClick();
        // Both groups are expanded, so the visible rows hold children of both; the wait is for
        // more than five rows.
        subCategories.expandGroup(0);
        subCategories.expandGroup(1);
        waitFor(() -> subCategories.getChildCount() > 5);
        // Rows 1 and 4 stay ticked. The 12 products expected back show that unticking row 2 did
        // not break the pairing of each remaining pick with its own category.
        for (int row : new int[]{1, 4, 2, 2}) { // Women Sarees, Men Shirts, Women Kurtis ticked and unticked
            subCategories.getChildAt(row).findViewById(R.id.lstcheckBox).performClick();
        }
        home.findViewById(R.id.buttonSet).performClick();
        waitFor(() -> products.getAdapter().getCount() == 12);

        // A product code the server does not know must still end with the loading dialog
        // dismissed.
        home.getProductVarient("SAR999", 0); // a code the shop does not know
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        // This counts live threads whose names start with "Timer-", the default names
        // java.util.Timer gives its threads. After home is destroyed the count must drop below the
        // earlier reading.
        Callable<Long> timers = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
        long running = timers.call();
        getInstrumentation().callActivityOnDestroy(home);
        waitFor(() -> timers.call() < running);

        // With the server stopped nothing loads on the fresh home. The test passes only if tapping
        // Apply there throws nothing.
        server.stop();
        start(NavigationActivity.class).findViewById(R.id.buttonSet).performClick();
    }

    /** A tile → its sub-categories → a sub-category's child categories → that child's products → a product. */
    @Test
    public void categoryPathLeadsToChildCategoryProducts() throws Exception {
        NavigationActivity home = home();
        GridView tiles = home.findViewById(R.id.listviewtest);
        waitFor(() -> tiles.getChildCount() > 0);
        // Tile 0 opens sub-categories listing Sarees and Kurtis. The first sub-category then opens
        // its children, and item 1 picks Cotton Sarees.
        tiles.getChildAt(0).performClick();
        SubCategoryActivity subs = next(home, SubCategoryActivity.class);
        assertTrue(screenText(subs).contains("Sarees\n") && screenText(subs).contains("Kurtis\n"));
        ListView subList = subs.findViewById(R.id.subCategryList);
        subList.performItemClick(subList.getChildAt(0), 0, 0);

        ChildOfSubCategoryActivity children = next(subs, ChildOfSubCategoryActivity.class);
        assertTrue(screenText(children).contains("Silk Sarees\nCotton Sarees\n"));
        ListView childList = children.findViewById(R.id.subCategryList);
        childList.performItemClick(childList.getChildAt(1), 1, 1);

        CategoryWiseProductActivity list = next(children, CategoryWiseProductActivity.class);
        ListView products = list.findViewById(R.id.productList);
        waitFor(() -> products.getAdapter() != null);
        // Cotton Sarees holds 3 products, under one page, so Load more stays hidden.
        assertEquals(3, products.getAdapter().getCount());
        assertTrue(screenText(list).contains("Handloom Cotton Saree"));
        assertEquals(View.GONE, list.findViewById(R.id.loadmore).getVisibility());
        // Opening the first product stores its id, 105, which PrefUtils returns.
        products.performItemClick(products.getChildAt(0), 0, 0);
        next(list, ProductDetailActivity.class);
        assertEquals("105", PrefUtils.getePro_ID(list));
    }

    /** The grid of all categories → that category's products with Load more → a product. */
    @Test
    public void allCategoriesGridLeadsToCategoryProducts() throws Exception {
        NavigationActivity home = home();
        home.findViewById(R.id.listofcat).performClick();
        CategoryActivity categories = next(home, CategoryActivity.class);
        RecyclerView grid = categories.findViewById(R.id.recyclerviewCategory);
        // The category grid is a RecyclerView; its three tiles are awaited as laid-out children
        // before the first one is tapped.
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();

        ViewAllByCategoryActivity women = next(categories, ViewAllByCategoryActivity.class);
        ListView products = women.findViewById(R.id.expandable_listview);
        waitFor(() -> products.getAdapter() != null);
        assertEquals("Women", ((TextView) women.findViewById(R.id.textViewTitle)).getText().toString());
        // Women holds 12 products: 10 on the first page and 2 more after Load more, which then
        // hides.
        assertEquals(10, products.getAdapter().getCount());
        women.findViewById(R.id.loadmore).performClick();
        waitFor(() -> products.getAdapter().getCount() == 12);
        assertEquals(View.GONE, women.findViewById(R.id.loadmore).getVisibility());
        // A null view is enough here, since the position 11 is what picks the last product; its
        // id, 112, is then stored.
        products.performItemClick(null, 11, 11);
        next(women, ProductListActivity.class);
        assertEquals("112", PrefUtils.getePro_ID(women));
    }

    /** The bottom bar's "view all" shows the category grid and the products with Load more, which lead on. */
    @Test
    public void viewAllShowsCategoryGridAndBottomBar() throws Exception {
        NavigationActivity home = home();
        home.findViewById(R.id.nav_view_all).performClick();
        // The 400 ms idle runs main-looper work posted up to that long after the tap, before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewAllProdActivity all = next(home, ViewAllProdActivity.class);
        GridView tiles = all.findViewById(R.id.listviewtest);
        waitFor(() -> tiles.getChildCount() > 0);
        assertEquals(3, tiles.getAdapter().getCount());
        // The screen text runs from the Collections header and the cart badge 0 (no cart is stored
        // in this test) to the first two tiles.
        assertTrue(screenText(all).contains("Collections\nCart\n0\nWomen\nMen\n"));
        ListView products = all.findViewById(R.id.expandable_listview);
        waitFor(() -> products.getAdapter() != null);
        assertEquals(10, products.getAdapter().getCount());
        all.findViewById(R.id.loadmore).performClick();
        waitFor(() -> products.getAdapter().getCount() == 20);
        // Item 19, the last of the second page, opens the variants screen. The second tile opens
        // sub-categories that include T-Shirts.
        products.performItemClick(null, 19, 19);
        next(all, ProductListActivity.class);
        tiles.getChildAt(1).performClick();
        assertTrue(screenText(next(all, SubCategoryActivity.class)).contains("T-Shirts\n"));

        // This screen's bottom bar reaches history, help and the account screen, and goes back to
        // NavigationActivity through Collections.
        Object[][] links = {{R.id.nav_history, HistoryActivity.class}, {R.id.nav_help, HelpActivity.class},
                {R.id.nav_logout, AccSettingsActivity.class}, {R.id.nav_collections, NavigationActivity.class}};
        assertLinksOpen(all, links);
    }

    /**
     * Every test in this class starts from here: one fixed signed-in phone number, then a fresh
     * home screen.
     */
    private NavigationActivity home() throws Exception {
        signIn("9876543210");
        return start(NavigationActivity.class);
    }
}
