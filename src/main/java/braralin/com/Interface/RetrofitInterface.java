/*
 * Declares the Retrofit calls the app makes to its reseller backend and to a postal pincode
 * service, covering catalogue, category and search listings, filters, signup and login, wallet and
 * bank details, orders with their SMS, email and notification follow-ups, and shared products.
 * Every method returns void, and the raw Response or the error comes back through its Callback, so
 * each caller parses the body itself. The paths are relative and resolve against the endpoint the
 * adapter is built with. Every POST sends an API key in the "key" form field; only checkpincode,
 * the single GET, sends no fields at all.
 */
package braralin.com.Interface;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * All Api Based Interface
 */

public interface RetrofitInterface {

    /**
     * Interface fields are implicitly public static final; this one is the base address of the
     * pincode service.
     */
    String pincodeurl = "https://postalpincode.in/api/pincode";
    /**
     * Base address of the reseller backend that the POST paths below belong to.
     */
    String url = "https://admin.reseller.example/appreseller";

    /**
     * The only GET here, so it sends no form body and no key.
     */
    @GET("/pincode")
    void checkpincode(
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/first_page.php")
    void FeaturedProducts(@Field("key") String key, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/signup_send_otp_after_30sec.php")
    void autoSignUp(@Field("key") String key, @Field("phone") String phone, Callback<Response> callback);

    /**
     * Sends its argument under customer_email, the same field FetchWalletAmount uses, so the two
     * calls differ only in the endpoint they hit.
     */
    @FormUrlEncoded
    @POST("/wsreseller/give_wallet_amount_by_phone.php")
    void FetchWalletAmountByPhone(@Field("key") String key, @Field("customer_email") String customer_email, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/give_promo_code.php")
    void FetchPromocode(@Field("key") String key, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/ws/sampleshop/send_email_online_order.php")
    void sendOrderEmail(@Field("invidd") String invidd, @Field("key") String key, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/view_bank_detail.php")
    void fetchMyaccDetails(@Field("key") String key, @Field("user_id") String user_id, Callback<Response> callback);

    /**
     * All seven values after key are plain Strings, so the compiler cannot catch arguments passed
     * in the wrong order; callers must follow this exact sequence.
     */
    @FormUrlEncoded
    @POST("/wsreseller/insert_bank_detail.php")
    void saveMyaccDetails(@Field("key") String key, @Field("user_id") String user_id, @Field("name") String name, @Field("phone") String phone, @Field("paytm") String paytm, @Field("ac_no") String ac_no, @Field("ifsc_code") String ifsc_code, @Field("email") String email, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/give_wallet_amount.php")
    void FetchWalletAmount(@Field("key") String key, @Field("customer_email") String customer_email, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/give_color_filter_list.php")
    void FetchColorList(@Field("key") String key, @Field("position") String position, @Field("category") String category, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/give_size_filter_list.php")
    void FetchSizeList(@Field("key") String key, @Field("position") String position, @Field("category") String category, Callback<Response> callback);

    /**
     * Takes the same position and category fields as FetchColorList and FetchSizeList, plus two
     * JSONArray fields.
     */
    @FormUrlEncoded
    @POST("/wsreseller/give_product_list_by_filter.php")
    void FetchFilteredProductList(@Field("key") String key, @Field("checkbox_data") JSONArray checkboxdata, @Field("color_data") JSONArray colordata, @Field("position") String position, @Field("category") String category, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/firebase/samplestore/merchant_side/order_notification.php")
    void sendNotification(@Field("key") String key,
                          Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/filter.php")
    void getFilteredData(@Field("key") String key,
                         @Field("catfilter") JSONArray catfilter, @Field("pricefilter") JSONArray pricefilter,
                         Callback<Response> callback);


    /**
     * Same path and same four fields as deletePendingOrder, so only the argument values a caller
     * passes make the two requests differ.
     */
    @FormUrlEncoded
    @POST("/wsreseller/cod1.php")
    void Get_order_succes(
            @Field("user_id") String user_id, @Field("status") String status, @Field("key") String key, @Field("amount") String amount,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/cod1.php")
    void deletePendingOrder(
            @Field("user_id") String user_id, @Field("status") String status, @Field("key") String key, @Field("amount") String amount,
            Callback<Response> callback);

    /**
     * The user_id, then billing, delivery and order arrays, then the totals, with key last.
     * iswalletused is an int, sent as its decimal text, for example 1 becomes "1".
     */
    @FormUrlEncoded
    @POST("/wsreseller/order.php")
    void Get_aprove_order(
            @Field("user_id") String user_id,
            @Field("billing_array") JSONArray billing_array,
            @Field("delivery_array") JSONArray delivery_array,
            @Field("order_info") JSONArray order_info, @Field("total") String total, @Field("bill_customer") String bill_customer, @Field("s_ship_charge") String s_ship_charge, @Field("iswalletused") int isWalletUsed, @Field("wallet_used") String wallet_used, @Field("key") String key,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/cod_send_sms.php")
    void sendOrderSMS(@Field("invidd") String invidd, @Field("key") String key, Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/cod_send_seller_sms.php")
    void sendOrderSMSToSeller(@Field("invidd") String invidd, @Field("key") String key, Callback<Response> callback);

    /**
     * Posts to cod.php, which is not the cod1.php that Get_order_succes and deletePendingOrder
     * use.
     */
    @FormUrlEncoded
    @POST("/wsreseller/cod.php")
    void Get_order_cas(
            @Field("user_id") String user_id, @Field("cod") String cod, @Field("key") String key,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/contactus.php")
    void Get_contact(@Field("key") String key, Callback<Response> callback);

    /**
     * Sends the same five fields as LoginGoogle, but here reference_code comes before key while
     * LoginGoogle takes key first, so a call copied from one to the other swaps the two values.
     */
    @FormUrlEncoded
    @POST("/wsreseller/ss.php")
    void signUp(@Field("email_id") String email_id,
                @Field("password") String password, @Field("signup_type") String signup_type, @Field("reference_code") String reference_code, @Field("key") String key,
                Callback<Response> callback);

    /**
     * Sends phone and reference_code; SignUpCheck later sends the same phone together with an otp
     * value.
     */
    @FormUrlEncoded
    @POST("/wsreseller/signup_try.php")
    void signUpOTP(@Field("key") String key, @Field("phone") String phone, @Field("reference_code") String reference_code,
                   Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/signup_try_check.php")
    void SignUpCheck(@Field("key") String key, @Field("phone") String phone, @Field("otp") String otp,
                     Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/signup_new_google.php")
    void LoginGoogle(
            @Field("email_id") String email_id,
            @Field("password") String password, @Field("signup_type") String signup_type, @Field("key") String key, @Field("reference_code") String reference_code,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/login.php")
    void Login(
            @Field("email_id") String email_id,
            @Field("password") String password, @Field("key") String key,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/category1.php")
    void Get_catlist1(@Field("key") String key, Callback<Response> callback);

    /**
     * Same path and fields as Get_cat_wise_prolist.
     */
    @FormUrlEncoded
    @POST("/wsreseller/lovelyproduct.php")
    void Get_prolist1(
            @Field("category") String category, @Field("cat1") String cat1, @Field("cat2") String cat2, @Field("cat3") String cat3, @Field("key") String key,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/lovelyproduct.php")
    void Get_cat_wise_prolist(@Field("category") String category, @Field("cat1") String cat1, @Field("cat2") String cat2, @Field("cat3") String cat3, @Field("key") String key, Callback<Response> callback);

    /**
     * Same fields as Get_prolist1 plus id, posted to lovelyproduct1.php instead.
     */
    @FormUrlEncoded
    @POST("/wsreseller/lovelyproduct1.php")
    void Get_prolist_load(
            @Field("category") String category, @Field("cat1") String cat1, @Field("cat2") String cat2, @Field("cat3") String cat3, @Field("id") String id, @Field("key") String key,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/category.php")
    void Get_catlist(@Field("key") String key, Callback<Response> callback);

    /**
     * The parameter is called apikey but goes out under the "key" field like every other call.
     */
    @FormUrlEncoded
    @POST("/wsreseller/product.php")
    void Get_prolist(
            @Field("category") String category, @Field("key") String apikey,
            Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/productdetail.php")
    void Get_pro_detail(
            @Field("id") String id, @Field("key") String apikey,
            Callback<Response> callback);

    /**
     * Order history sends the user under "uid", while Get_orderhistory sends a single order under
     * "oid".
     */
    @FormUrlEncoded
    @POST("/wsreseller/oh.php")
    void Get_history(@Field("uid") String uid, @Field("key") String key,
                     Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/ohd.php")
    void Get_orderhistory(@Field("oid") String oid, @Field("key") String key,
                          Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/load_product_category_from_pcat.php")
    void LoadProductByCategory(@Field("category") String category,
                               @Field("key") String key,
                               Callback<Response> callback);

    /**
     * Same fields as LoadProductByCategory with an added id, posted to the loadmore script.
     */
    @FormUrlEncoded
    @POST("/wsreseller/load_product_category_loadmore_from_pcat.php")
    void LoadMoreProductByCategory(@Field("category") String category,
                                   @Field("id") String id,
                                   @Field("key") String key,
                                   Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/give_search_product_list.php")
    void LoadProductsForKeyword(@Field("key") String apikey,
                                @Field("data") String data,
                                Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/seller_slider_images.php")
    void LoadSlidingImages(@Field("key") String key,
                           Callback<Response> callback);


    @FormUrlEncoded
    @POST("/wsreseller/give_search_list.php")
    void SearchProductList(@Field("key") String apikey,
                           Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/customer_cancel_order.php")
    void CancelOrder(@Field("key") String apikey,
                     @Field("oid") String oid, @Field("text") String text,
                     Callback<Response> callback);

    /**
     * The user_id parameter is sent under the field name "uid".
     */
    @FormUrlEncoded
    @POST("/wsreseller/shared_product.php")
    void sendShareProduct(@Field("key") String apikey,
                     @Field("p_id") String p_id,@Field("r_c_email") String r_c_email,
                          @Field("uid") String user_id,@Field("m_price") String m_price,
                     Callback<Response> callback);

    /**
     * As in sendShareProduct, user_id goes out as "uid" and r_c_email keeps its own name.
     */
    @FormUrlEncoded
    @POST("/wsreseller/view_shared_product.php")
    void fetchSharedProducts(@Field("key") String apikey,@Field("r_c_email") String r_c_email,
                              @Field("uid") String user_id,
                              Callback<Response> callback);

    @FormUrlEncoded
    @POST("/wsreseller/product_varient_data.php")
    void ProductVariantData(@Field("key") String apikey, @Field("product_u_code") String product_u_code, Callback<Response> callback);
}
