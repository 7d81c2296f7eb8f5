/*
 * Persists app state through static helpers that each take a Context and keep nothing in the class
 * itself. Plain strings such as IDs, billing and shipping fields, the login flag and invoice
 * values go into the default SharedPreferences, one fixed key each, and read back as an empty
 * string when never set. Whole objects such as product, category, cart, user and order data go
 * through ComplexPreferences, each under a named file and a value key, and every write ends with
 * commit. Several setters share the my_category_Data file and key, so the last write there
 * replaces the others.
 */
package braralin.com.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import static android.content.Context.MODE_PRIVATE;

/**
 * Key strings are case-sensitive and mixed in style (phone, Country, shCountry, custname), so a
 * new getter must copy its setter's key exactly or it will read the empty default.
 */
public class PrefUtils {

    /**
     * Writes the product list to the my_Product_Data file under Product_Data_value and commits;
     * getProduct_Data and clearProduct_Data open the same file and key, so all three must change
     * together.
     */
    public static void setProduct_Data(Product_Data product_Data, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_Product_Data",
                MODE_PRIVATE);
        complexPreferences.putObject("Product_Data_value", product_Data);
        complexPreferences.commit();
    }

    /**
     * Reads Product_Data_value back as a Product_Data; what comes back when nothing was stored
     * depends on ComplexPreferences.getObject.
     */
    public static Product_Data getProduct_Data(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_Product_Data",
                MODE_PRIVATE);
        return complexPreferences.getObject("Product_Data_value", Product_Data.class);
    }

    /**
     * Clears the object in my_Product_Data and commits; the separate my_product_info_data file is
     * left alone and has its own clear method below.
     */
    public static void clearProduct_Data(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_Product_Data",
                MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Clears the file that setproduct_info_data and getproduct_info_data use further down, then
     * commits, matching the other clear methods.
     */
    public static void clearproduct_info_data(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_product_info_data",
                MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Editor.commit() writes synchronously and returns a success flag, which this setter and every
     * other one here ignores.
     */
    public static void setCat_ID(String cat_ID, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Cat_ID", cat_ID);
        editor.commit();
    }

    /**
     * Returns an empty string when setCat_ID has never run, so callers cannot tell an unset ID
     * from one saved as empty.
     */
    public static String geteCat_ID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Cat_ID", "");
    }

    /**
     * Pro_ID and UniquePro_ID are two independent keys; setting one leaves the other unchanged.
     */
    public static void setPro_ID(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Pro_ID", value);
        editor.commit();
    }

    public static String getePro_ID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Pro_ID", "");
    }

    public static void setUniquePro_ID(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("UniquePro_ID", value);
        editor.commit();
    }

    public static String getUniquePro_ID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("UniquePro_ID", "");
    }


    /**
     * Writes a Category_Data to my_category_Data under category_Data_value. The Category_DataArray
     * overload and both slider setters write the same file and key, so whichever runs last decides
     * what is stored. The two overloads take unrelated types, so passing a bare null literal is
     * ambiguous and does not compile.
     */
    public static void setcategory_Data(Category_Data category_Data, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        complexPreferences.putObject("category_Data_value", category_Data);
        complexPreferences.commit();
    }

    /**
     * Reads category_Data_value as a Category_Data, whichever of the four setters sharing this key
     * wrote it last.
     */
    public static Category_Data getcategory_Data(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        return complexPreferences.getObject("category_Data_value", Category_Data.class);
    }

    /**
     * Clears the object in the my_category_Data file shared by both category setters and both
     * slider setters.
     */
    public static void clearcategory_Data(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Saves the parent-package braralin.com.CartListArray, not the models class of the same simple
     * name, in my_catlist under value_catlist.
     */
    public static void setCartList(braralin.com.CartListArray cartListArray, Context context, String userId) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_catlist", MODE_PRIVATE);
        complexPreferences.putObject("value_catlist", cartListArray);
        complexPreferences.commit();
    }

    /**
     * Must name the same class the setter stored, braralin.com.CartListArray, to read the cart
     * back.
     */
    public static braralin.com.CartListArray getCartList(Context context, String userId) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_catlist", MODE_PRIVATE);
        return complexPreferences.getObject("value_catlist", braralin.com.CartListArray.class);
    }

    /**
     * Clears the cart object in my_catlist and commits; the next getCartList reads whatever
     * ComplexPreferences returns for a cleared object.
     */
    public static void clearCartListArray(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_catlist", MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * The billing-side fields fname, lname, mnumber, address, zip, city, Country, State, email and
     * phone each use their own key and their own commit, so saving a full form means one
     * synchronous write per field.
     */
    public static void setfname(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("fname", value);
        editor.commit();
    }

    /**
     * Empty string when no first name was saved.
     */
    public static String getfname(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("fname", "");
    }

    public static void setmnumber(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mnumber", value);
        editor.commit();
    }

    public static String getmnumber(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("mnumber", "");
    }

    public static void setaddress(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("address", value);
        editor.commit();
    }

    public static String getaddress(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("address", "");
    }

    public static void setzip(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("zip", value);
        editor.commit();
    }

    public static String getzip(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("zip", "");
    }

    public static void setcity(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("city", value);
        editor.commit();
    }

    public static String getcity(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("city", "");
    }

    /**
     * Country and State keys start with a capital letter while most neighbours are lowercase;
     * getCountry and getState must keep these exact spellings.
     */
    public static void setCountry(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Country", value);
        editor.commit();
    }

    public static String getCountry(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Country", "");
    }

    public static void setState(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("State", value);
        editor.commit();
    }

    public static String getState(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("State", "");
    }

    public static void setemail(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("email", value);
        editor.commit();
    }

    public static String getemail(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("email", "");
    }

    public static void setlname(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lname", value);
        editor.commit();
    }

    public static String getlname(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("lname", "");
    }

    /**
     * The method is setPaytm but the key is lowercase paytm; AccNo and IFSC below keep their
     * method spelling as the key.
     */
    public static void setPaytm(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("paytm", value);
        editor.commit();
    }

    public static String getPaytm(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("paytm", "");
    }

    public static void setAccNo(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AccNo", value);
        editor.commit();
    }

    public static String getAccNo(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("AccNo", "");
    }

    public static void setIFSC(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IFSC", value);
        editor.commit();
    }

    public static String getIFSC(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("IFSC", "");
    }

    /**
     * The phone key is separate from mnumber; the two are written and read independently.
     */
    public static void setPhone(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phone", value);
        editor.commit();
    }

    public static String getPhone(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("phone", "");
    }

    //////////////////shipping details
    public static void setshfname(String value, Context context) {
        // Shipping fields mirror the billing ones with an sh prefix: shfname, shlname, shmnumber,
        // shaddress, shzip, shcity and shCountry. No shipping State, email or phone key exists in
        // this class.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shfname", value);
        editor.commit();
    }

    public static String getshfname(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shfname", "");
    }

    public static void setshlname(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shlname", value);
        editor.commit();
    }

    public static String getshlname(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shlname", "");
    }

    public static void setshmnumber(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shmnumber", value);
        editor.commit();
    }

    public static String getshmnumber(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shmnumber", "");
    }

    public static void setshaddress(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shaddress", value);
        editor.commit();
    }

    public static String getshaddress(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shaddress", "");
    }

    public static void setshzip(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shzip", value);
        editor.commit();
    }

    public static String getshzip(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shzip", "");
    }

    public static void setshcity(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shcity", value);
        editor.commit();
    }

    public static String getshcity(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shcity", "");
    }

    /**
     * shCountry keeps the capital C used by Country; match it exactly when reading.
     */
    public static void setshCountry(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shCountry", value);
        editor.commit();
    }

    public static String getshCountry(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("shCountry", "");
    }

    /**
     * Stores the order history list in my_hisory_order under hisory_order_value; the file and key
     * use the spelling hisory, and the getter and clear method use it too.
     */
    public static void sethisory_order(Hisory_Order historyOrder, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_hisory_order",
                MODE_PRIVATE);
        complexPreferences.putObject("hisory_order_value", historyOrder);
        complexPreferences.commit();
    }

    /**
     * Returns the last committed order history as a Hisory_Order.
     */
    public static Hisory_Order gethisory_order(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_hisory_order",
                MODE_PRIVATE);
        return complexPreferences.getObject("hisory_order_value", Hisory_Order.class);
    }

    /**
     * Clears the order history list only; the single-order detail in my_order_history_detail is
     * cleared by clearorder_history_detail.
     */
    public static void clearhisory_order(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_hisory_order",
                MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }


    /**
     * Read back through geteOrder_ID, which defaults to an empty string.
     */
    public static void setOrder_ID(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Order_ID", value);
        editor.commit();
    }

    public static String geteOrder_ID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Order_ID", "");
    }

    /**
     * Saves the User object in my_user; the login string set by setlogin is a separate key in
     * default SharedPreferences, so clearing one does not clear the other.
     */
    public static void setuser(User user, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_user",
                MODE_PRIVATE);
        complexPreferences.putObject("user_value", user);
        complexPreferences.commit();
    }

    public static User getUser(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_user",
                MODE_PRIVATE);
        return complexPreferences.getObject("user_value", User.class);
    }

    /**
     * Clears only my_user; the login string and the billing and shipping fields in default
     * SharedPreferences stay as they were.
     */
    public static void clearUser(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_user",
                MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Stores login as a string rather than a boolean; getlogin returns an empty string until set,
     * so callers compare string values.
     */
    public static void setlogin(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("login", value);
        editor.commit();
    }

    public static String getlogin(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("login", "");
    }

    /**
     * Stores the Con_info response in my_con_info under con_info_value and commits.
     */
    public static void setcon_info(Con_info con_info, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_con_info",
                MODE_PRIVATE);
        complexPreferences.putObject("con_info_value", con_info);
        complexPreferences.commit();
    }

    public static Con_info getcon_info(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_con_info",
                MODE_PRIVATE);
        return complexPreferences.getObject("con_info_value", Con_info.class);
    }

    /**
     * Invoice_ID, OrderStatus, Invoice_Date, Invoice_Total and custname are independent keys, so
     * if only some are rewritten a reader sees a mix of values from different invoices.
     */
    public static void setInvoice_ID(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Invoice_ID", value);
        editor.commit();
    }

    public static String getInvoice_ID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Invoice_ID", "");
    }

    public static void setOrderStatus(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OrderStatus", value);
        editor.commit();
    }

    public static String getOrderStatus(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("OrderStatus", "");
    }

    public static void setInvoice_Date(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Invoice_Date", value);
        editor.commit();
    }

    public static String getInvoice_Date(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Invoice_Date", "");
    }

    public static void setInvoice_Total(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Invoice_Total", value);
        editor.commit();
    }

    public static String getInvoice_Total(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("Invoice_Total", "");
    }

    /**
     * The method says CustName but the key is lowercase custname.
     */
    public static void setCustName(String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("custname", value);
        editor.commit();
    }

    public static String getCustName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("custname", "");
    }

    /**
     * Clears the order detail object that setorder_history_detail writes.
     */
    public static void clearorder_history_detail(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_order_history_detail",
                MODE_PRIVATE);
        complexPreferences.clearObject();
        complexPreferences.commit();
    }

    /**
     * Stores Product_info_Data in its own file my_product_info_data, apart from my_Product_Data;
     * the parameter name product_Data does not make it share that file.
     */
    public static void setproduct_info_data(Product_info_Data product_Data, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_product_info_data",
                MODE_PRIVATE);
        complexPreferences.putObject("product_info_data_value", product_Data);
        complexPreferences.commit();
    }

    public static Product_info_Data getproduct_info_data(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_product_info_data",
                MODE_PRIVATE);
        return complexPreferences.getObject("product_info_data_value", Product_info_Data.class);
    }

    /**
     * Writes one HistoryDetail under order_history_detail_value, replacing any detail saved for an
     * earlier order.
     */
    public static void setorder_history_detail(HistoryDetail history_detail, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_order_history_detail",
                MODE_PRIVATE);
        complexPreferences.putObject("order_history_detail_value", history_detail);
        complexPreferences.commit();
    }

    public static HistoryDetail getorder_history_detail(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_order_history_detail",
                MODE_PRIVATE);
        return complexPreferences.getObject("order_history_detail_value", HistoryDetail.class);
    }

    /**
     * Overload for Category_DataArray sharing file and key with the Category_Data version; the
     * category list and the selection positions it holds are saved in one write.
     */
    public static void setcategory_Data(Category_DataArray category_Data, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        complexPreferences.putObject("category_Data_value", category_Data);
        complexPreferences.commit();
    }

    /**
     * Reads the shared category key as Category_DataArray; pair it with writes from the array
     * overload so the stored object has the shape this class expects.
     */
    public static Category_DataArray getcategory_DataArray(Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        return complexPreferences.getObject("category_Data_value", Category_DataArray.class);
    }

    /**
     * Writes a SlidingImagesType into the same my_category_Data file and category_Data_value key
     * the category setters use, replacing whatever category data was stored there.
     */
    public static void setSliderImageData(SlidingImagesType type, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        complexPreferences.putObject("category_Data_value", type);
        complexPreferences.commit();
    }

    /**
     * SlidingImageDetailType goes to that same key too, so this call, setSliderImageData and both
     * category setters overwrite one another.
     */
    public static void setSliderImageDetail(SlidingImageDetailType type, Context context) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "my_category_Data",
                MODE_PRIVATE);
        complexPreferences.putObject("category_Data_value", type);
        complexPreferences.commit();
    }
}
