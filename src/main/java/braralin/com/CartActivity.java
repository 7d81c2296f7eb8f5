/*
 * Shows the signed-in user's cart, which is stored through PrefUtils under user_ID. The user can
 * change quantities, add a margin to each item, or delete items, and a running total is kept.
 * onCreate first calls UIReferences to load the user id and cart, then wires the toolbar back and
 * order buttons. It binds the inner CartListAdapter only when the cart has items, and then calls
 * count to fill in the footer total. Each row action edits the shared CartListArray in memory,
 * writes it back with PrefUtils.setCartList, refreshes the list and reruns count, which keeps the
 * stored cart and the screen in step.
 */
package braralin.com;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import braralin.com.Dialog.CustomDialog;
import braralin.com.Singleton.Constants;
import braralin.com.models.PrefUtils;
import braralin.com.models.User;

public class CartActivity extends AppCompatActivity {

    ListView listCart;
    private ViewSwitcher viewSwitcherCart;
    private LinearLayout linearLayoutEmptyCart,linearLayoutVariant;
    private Toolbar toolbar;
    ImageView back;
    LinearLayout order, butooml;
    TextView totalprice;
    /**
     * Screen code taken from the "from" intent extra; onBackPressed compares it with the Constants
     * codes to choose which activity to open next.
     */
    private int fromScreen;
    private SharedPreferences mPref;
    /**
     * Shipping charge string read from the "prefshipcharge" preference, with an empty string as
     * the default; the quantity handlers read it again on every click.
     */
    private String shipVal;
    private float finalshipVal;
    /**
     * Cart loaded for user_ID. This same object is handed to the adapter, so edits made through
     * either reference change the one list that gets saved.
     */
    private CartListArray myCartListArray;
    private CartListAdapter cartListAdapter;
    private TextView marginperDialog;
    private Button mButtonShareDialog;
    private EditText mEditTextMarginDialog;
    private TextView mTextViewFinalPriceDialog;
    /**
     * Set to 0 in onCreate and later overwritten only by shareProductIntent.
     */
    private double addedMargin;
    private String user_ID;
    /**
     * Sum of the item prices without shipping, refreshed by every count call.
     */
    private double orgTotal;
    /**
     * Radio button from the most recently opened margin dialog. It stays null until a dialog is
     * shown, which is why the quantity handlers check it for null.
     */
    private RadioButton radio1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Falls back to 0 when the extra is absent.
        fromScreen = getIntent().getIntExtra("from", 0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        addedMargin = 0.0;
        // UIReferences has to run first, because it finds the back and order views that
        // UIEventListeners attaches to, and it sets user_ID, which the cart lookup below needs.
        UIReferences();
        UIEventListeners();

        // Reads the cart from preferences again instead of using myCartListArray. With no items,
        // no adapter is attached and the butooml layout is hidden.
        if (PrefUtils.getCartList(this, user_ID).getCartListArrayList().size() != 0) {
            cartListAdapter = new CartListAdapter(this, myCartListArray);
            listCart.setAdapter(cartListAdapter);
            butooml.setVisibility(View.VISIBLE);



        } else {
            butooml.setVisibility(View.GONE);
        }
        // Also runs for an empty cart; in that case count leaves the total text untouched.
        count();
    }

    private void UIReferences() {
        back = (ImageView) toolbar.findViewById(R.id.back);

        order = (LinearLayout) findViewById(R.id.order);
        butooml = (LinearLayout) findViewById(R.id.butooml);
        listCart = (ListView) findViewById(R.id.listCart);
        viewSwitcherCart = (ViewSwitcher) findViewById(R.id.viewSwitcherCart);
         linearLayoutEmptyCart = (LinearLayout) findViewById(R.id.linearLayoutEmptyCart);
         linearLayoutVariant = (LinearLayout) findViewById(R.id.linearLayoutVariant);
        // Default shared preferences, used for the shipping charge and for the "prefmarginamt"
        // value written by the adapter.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        shipVal = mPref.getString("prefshipcharge","");
        User user = PrefUtils.getUser(this);
        // When no user is saved, user_ID stays null and the cart is read with that null id.
        if (PrefUtils.getUser(this) != null) {

            // Uses the id of the first entry in the saved user's list.
            user_ID = user.getUser().get(0).getUser_id();
        }
        myCartListArray = PrefUtils.getCartList(this, user_ID);
    }


    private void UIEventListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // A saved user goes to CheckoutActivity and this screen finishes. Otherwise OTPActivity is
        // opened with "from" set to "cart", and this activity stays on the back stack.
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PrefUtils.getUser(CartActivity.this) != null) {

                    Intent intent = new Intent(CartActivity.this, CheckoutActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(CartActivity.this, OTPActivity.class);
                    intent.putExtra("from", "cart");
                    startActivity(intent);
                }


            }
        });
    }


    /**
     * Adds up getProductPrice over every item; after a quantity change that field holds unit price
     * times quantity. It then adds the first item's shipping charge times the first item's
     * quantity. Example: items priced "500" and "1200", with the first item's ship charge "50" and
     * quantity "2", give 1700 + 100 = 1800, shown as "Total :   Rs. 1,800". orgTotal becomes 1700.
     */
    private void count() {


         // The total view is looked up on each call rather than once in UIReferences.
         totalprice = (TextView) findViewById(R.id.totalprice);

        // The null check guards against getCartList returning null. A price, ship charge or
        // quantity that is not numeric makes the parse calls throw NumberFormatException.
        if (PrefUtils.getCartList(this, user_ID) != null && PrefUtils.getCartList(this, user_ID).getCartListArrayList().size() != 0) {
            CartListArray getCartDataSet = PrefUtils.getCartList(this, user_ID);
            double total = 0;
            for (int i = 0; i < getCartDataSet.getCartListArrayList().size(); i++) {
                total += Double.parseDouble(getCartDataSet.getCartListArrayList().get(i).getProductPrice());
            }


          // shipping is charged from the first item only
          float shipcharge = Float.parseFloat((getCartDataSet.getCartListArrayList().get(0).getShipCharge()));

                int quantity = Integer.parseInt(getCartDataSet.getCartListArrayList().get(0).getQuantity());

                 double totalWithShipping = (shipcharge * quantity) + total;


            String formattedtotalPrice = String.format("%.2f", totalWithShipping);
            // The pattern has no decimal places, so the total is rounded to a whole number with
            // grouping commas.
            DecimalFormat formatter = new DecimalFormat("#,###,###");


            totalprice.setText("Total :   Rs. " + formatter.format(totalWithShipping));
            orgTotal = total;

            String formattedtotalProdWeight = String.format("%.2f", 0.0);

            Log.i("prodweight total", formattedtotalProdWeight);


            // Writes a zero weight, formatted to two decimals, onto the first item and saves the
            // whole cart back, so every count call persists the cart.
            getCartDataSet.getCartListArrayList().get(0).setTotalAllProdWeight(formattedtotalProdWeight);

            PrefUtils.setCartList(getCartDataSet, CartActivity.this, user_ID);
        }

    }


    public void shareProductIntent(double mMarginprice, String mMarginLabel, String mFinalPrice, String mMarginRs) {
        // Only the margin amount is kept; it goes into addedMargin.
        addedMargin = mMarginprice;

    }


    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen on the back stack, this starts a new
        // instance of the screen named by fromScreen and finishes this one. Unknown codes go to
        // NavigationActivity.
        if (fromScreen == Constants.ACTIVITY_NAVIGATION) {
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
        } else if (fromScreen == Constants.ACTIVITY_PRODUCT_DETAIL) {
            startActivity(new Intent(this, ProductDetailActivity.class));
            finish();
        } else if (fromScreen == Constants.ACTIVITY_VIEW_BY_CAT) {
            startActivity(new Intent(this, ViewAllByCategoryActivity.class));
            finish();
        } else if (fromScreen == Constants.ACTIVITY_VIEW_ALL_PROD) {
            startActivity(new Intent(this, ViewAllProdActivity.class));
            finish();

        } else {
            startActivity(new Intent(this, NavigationActivity.class));
            finish();
        }
    }

    /**
     * Binds each cart entry to a layout_cart row. It holds the same CartListArray that the
     * activity saves, so changes made here are what PrefUtils.setCartList writes.
     */
    class CartListAdapter extends BaseAdapter {
        private Context context;
        CartListArray cartListArray;

        public CartListAdapter(Context context, CartListArray cartListArray) {
            this.context = context;
            this.cartListArray = cartListArray;
        }

        @Override
        public int getCount() {
            return cartListArray.getCartListArrayList().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the cart entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;

            // Standard holder pattern: the row is inflated and its child views are found once, the
            // holder is kept in the view's tag, and a recycled view reuses it.
            if (convertView == null) {
                holder = new MyViewHolder();
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.layout_cart, parent, false);

                holder.imageProduct = (ImageView) convertView.findViewById(R.id.imageProduct);
                holder.productName = (TextView) convertView.findViewById(R.id.productName);
                holder.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
                holder.productMargin = (TextView) convertView.findViewById(R.id.productMargin);
                holder.productTotal = (TextView) convertView.findViewById(R.id.productTotal);
                holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
                holder.productsize = (TextView) convertView.findViewById(R.id.productSize);
                // The 0 and 9 bounds given to the filter match the quantity cap of 9 applied in
                // the add handler.
                holder.quantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "9")});
                holder.add = (ImageView) convertView.findViewById(R.id.add);
                holder.remove = (ImageView) convertView.findViewById(R.id.remove);
                holder.delete = (ImageView) convertView.findViewById(R.id.delete);
                holder.mButtonAddMargin = (Button) convertView.findViewById(R.id.addMargin);
                holder.scharges = (TextView) convertView.findViewById(R.id.scharges);
                holder.linearLayoutVariant=(LinearLayout) convertView.findViewById(R.id.linearLayoutVariant);
                holder.productColor = (TextView) convertView.findViewById(R.id.productColor);

                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // The size and color labels are hidden when their value is null or empty.
            // linearLayoutVariant is made visible when either value is present; these branches
            // never hide it.
            if ((cartListArray.getCartListArrayList().get(position).getProductsize() == null ) || cartListArray.getCartListArrayList().get(position).getProductsize().equals("")) {

                holder.productsize.setVisibility(View.GONE);
            } else {
                holder.linearLayoutVariant.setVisibility(View.VISIBLE);
                holder.productsize.setVisibility(View.VISIBLE);
                holder.productsize.setText("Size: " + cartListArray.getCartListArrayList().get(position).getProductsize());
            }

            if ((cartListArray.getCartListArrayList().get(position).getProdColor() == null ) || cartListArray.getCartListArrayList().get(position).getProdColor().equals("")) {

                holder.productColor.setVisibility(View.GONE);
            } else {
                holder.linearLayoutVariant.setVisibility(View.VISIBLE);
                holder.productColor.setVisibility(View.VISIBLE);
                holder.productColor.setText("Color: " + cartListArray.getCartListArrayList().get(position).getProdColor());
            }
            holder.productName.setText(cartListArray.getCartListArrayList().get(position).getProductName());

            // After a quantity change the stored price is already the line total, so 3 units at
            // 250 display as "Rs. 750".
            float prodPrice = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getProductPrice()));

            DecimalFormat formatter = new DecimalFormat("#,###,###");

            holder.productPrice.setText("Rs. " + formatter.format(prodPrice));

            // At quantity "1" the minus button is greyed out and made unclickable.
            if ((cartListArray.getCartListArrayList().get(position)).getQuantity().equalsIgnoreCase("1")) {

                holder.remove.setClickable(false);
                holder.remove.setColorFilter(getResources().getColor(R.color.gray));

            } else {
                holder.remove.setClickable(true);
                holder.remove.setColorFilter(getResources().getColor(R.color.black));

            }



            // marginVal is non-zero only for a percentage margin, while margin holds either the
            // percentage or the fixed rupee amount. This split is decided in the dialog handler
            // below.
            float quantity = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getQuantity()));
            double margin = cartListArray.getCartListArrayList().get(position).getMarginVal();
            double margin_per = cartListArray.getCartListArrayList().get(position).getMargin();
            double finalprice = cartListArray.getCartListArrayList().get(position).getFinalTotal();
            float shipcharge = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getShipCharge()));

            //shipping charge x qouantity

            holder.scharges.setText("Shipping Charge: Rs. " + (shipcharge * quantity));





            if (cartListArray.getCartListArrayList().get(position) != null) {
                // Percentage case. The total shown is price plus shipping plus the percent of the
                // price. For price 1000, shipping 50, quantity 1 and 10%, it shows 1150.00. The
                // final total stored leaves out shipping: 1000 + 100 = 1100.
                if (margin != 0) {
                    double addedperc = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getAddedPerc()));

                    holder.productMargin.setText("Margin: " + addedperc + "%");
                    holder.productTotal.setText("Total: Rs. " +
                            String.format("%.2f", prodPrice + (shipcharge * quantity)+addedperc*prodPrice/100));
                    double total = (double) prodPrice + margin;
                    cartListArray.getCartListArrayList().get(position).setFinalTotal(total);
                    // This preference is overwritten on every bind, so it holds the value for the
                    // last row drawn.
                    mPref.edit().putString("prefmarginamt", addedperc+"%").apply();
                } else {

                    // Fixed case: the rupee amount is added once, not per unit. For price 1000,
                    // margin 75, shipping 50 and quantity 2, it shows 1175.00 and stores 1075 as
                    // the final total.
                    holder.productMargin.setText("Margin: Rs. " + margin_per);
                    holder.productTotal.setText("Total: Rs. " +
                            String.format("%.2f", (prodPrice + margin_per)+(shipcharge * quantity)));

                    double total = (double) prodPrice + margin_per;
                    cartListArray.getCartListArrayList().get(position).setFinalTotal(total);
                    mPref.edit().putString("prefmarginamt", "Rs. " +margin_per).apply();
                }

            }
            // Saves the whole cart on every row bind, so the final totals set above are persisted.
            PrefUtils.setCartList(myCartListArray, CartActivity.this, user_ID);


            holder.mButtonAddMargin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    float prodPrice = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getProductPrice()));
                    // The dialog receives the row's current price as text.
                    final CustomDialog cdd = new CustomDialog(CartActivity.this, prodPrice + "");
                    cdd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    cdd.show();
                    cdd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    // The dialog views are stored in activity fields, so they always refer to the
                    // most recently opened dialog.
                    mButtonShareDialog = (Button) cdd.findViewById(R.id.share);
                    mEditTextMarginDialog = (EditText) cdd.findViewById(R.id.editTextMargin);
                    mTextViewFinalPriceDialog = (TextView) cdd.findViewById(R.id.editTextfinalPrice);
                    radio1 = (RadioButton) cdd.findViewById(R.id.radio1);
                    mButtonShareDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // An empty margin or final price field is treated as "0". Text that is
                            // not numeric makes Double.valueOf throw.
                            String margin = "",finalprice = "";

                            if(!mEditTextMarginDialog.getText().toString().equalsIgnoreCase("")){
                                margin = mEditTextMarginDialog.getText().toString();
                            }
                            else{
                                margin = "0";
                            }
                            if(!mTextViewFinalPriceDialog.getText().toString().equalsIgnoreCase("")){

                                finalprice = mTextViewFinalPriceDialog.getText().toString();
                            }else{
                                finalprice= "0";
                            }
                            float prodPrice = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getProductPrice()));

                             if (margin != null && !margin.equalsIgnoreCase("") && finalprice != null && !finalprice.equalsIgnoreCase("")) {
                                holder.productMargin.setVisibility(View.VISIBLE);

                                 // Without radio1 checked, the entry is a fixed amount added to
                                 // the price; with it checked, it is a percentage of the price.
                                 // Example: price 800 and entry "5" give 805 as fixed or 840 as
                                 // percent. Shipping is added only to the displayed total.
                                 Double addmargin = Double.valueOf(margin) + (double) prodPrice;

                                 if(radio1.isChecked()) {


                                     holder.productMargin.setText("Margin: " + margin + "%");
                                     addmargin = ((double) prodPrice + Float.valueOf(margin)*prodPrice/100);
                                      mPref.edit().putString("prefmarginamt", margin+"%").apply();
                                 }
                                 else{
                                     holder.productMargin.setText("Margin: " + margin);
                                     mPref.edit().putString("prefmarginamt", "Rs. "+margin).apply();
                                 }



                                holder.productTotal.setVisibility(View.VISIBLE);
                                float quantity = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getQuantity()));
                                 float shipcharge = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getShipCharge()));

                                 holder.productTotal.setText("Total: Rs. " +
                                         String.format("%.2f", addmargin + (shipcharge * quantity)));

                                 Double finalorgtotal = Double.valueOf(margin) + orgTotal;

                                 // The stored final total excludes shipping, which matches the
                                 // value getView computes.
                                 cartListArray.getCartListArrayList().get(position).setFinalTotal(addmargin);
                                 if(radio1!=null){
                                     if (radio1.isChecked()) {



                                         // Percentage case: marginVal gets the rupee value of the
                                         // percentage, for example 5% of 800 = 40. margin and
                                         // addedPerc get the entered figure. In the fixed case
                                         // marginVal is set to 0, which is how getView tells the
                                         // two cases apart.
                                         float addmarginPer = ((prodPrice * Float.valueOf(margin))/100);
                                         cartListArray.getCartListArrayList().get(position).setMarginVal(addmarginPer);
                                         cartListArray.getCartListArrayList().get(position).setMargin(Double.valueOf(margin));
                                         cartListArray.getCartListArrayList().get(position).setAddedPerc(margin);
                                     }
                                     else{
                                         cartListArray.getCartListArrayList().get(position).setMarginVal(0);
                                         cartListArray.getCartListArrayList().get(position).setMargin(Double.valueOf(margin));
                                     }
                                 }


                                 // Persisted before the dialog closes, so later rebinds read the
                                 // new margin.
                                 PrefUtils.setCartList(myCartListArray, CartActivity.this, user_ID);

                            }

                            // Closes the dialog after every tap on share.
                            cdd.dismiss();
                        }
                    });


                }

            });



            holder.quantity.setText(cartListArray.getCartListArrayList().get(position).getQuantity());

            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity is capped at 9: at 9 the click changes nothing except the button
                    // state below.
                    int quantity = Integer.parseInt(cartListArray.getCartListArrayList().get(position).getQuantity());

                    if (String.valueOf(quantity).equalsIgnoreCase("9")) {

                    } else {
                        quantity++;
                        cartListArray.getCartListArrayList().get(position).setQuantity(quantity+"");
                        double margin = cartListArray.getCartListArrayList().get(position).getMargin();
                        double marginVal = cartListArray.getCartListArrayList().get(position).getMarginVal();
                        // The line price is rebuilt from the unit price times the new quantity,
                        // never from the previous line price. Example: unit "300" with quantity
                        // going from 2 to 3 gives 900.0, which is stored as "900.0".
                        double price = (Double.parseDouble(cartListArray.getCartListArrayList().get(position).getTotaproductPrice()) * quantity);

                        float unitWeight = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getWeight()));
                        // The item's total weight is its unit weight times the new quantity, saved
                        // on the item.
                        float totalprodweight =  unitWeight*quantity;

                        Log.i("prodweight add",totalprodweight+"");

                        shipVal = mPref.getString("prefshipcharge","");

                        myCartListArray.getCartListArrayList().get(position).setTotalSingleProdWeight(totalprodweight+"");
                        PrefUtils.setCartList(myCartListArray, CartActivity.this, user_ID);

                        // The margin display is chosen from radio1 of the last opened dialog, not
                        // from the item's own fields. Before any dialog has been opened, radio1 is
                        // null and the fixed form is used.
                        if (radio1 != null && radio1.isChecked()) {

                            holder.productMargin.setText("Margin: " + margin+"%");
                            holder.productTotal.setText("Total: " +
                                    String.format("%.2f", marginVal + price));

                        } else {
                            holder.productMargin.setText("Margin: " + margin);
                            holder.productTotal.setText("Total: " +
                                    String.format("%.2f",margin + price));
                        }

                        cartListArray.getCartListArrayList().get(position).setProductPrice(price + "");
                        myCartListArray.cartListArrayList = cartListArray.getCartListArrayList();
                        PrefUtils.setCartList(myCartListArray, CartActivity.this, user_ID);
                        // notifyDataSetChanged rebinds the rows through getView, which rewrites
                        // the margin and total text. count then refreshes the footer total and
                        // saves the cart.
                        cartListAdapter.notifyDataSetChanged();

                        count();

                    }

                    // Refreshes the minus button state after the change, since quantity may have
                    // left 1.
                    if ((cartListArray.getCartListArrayList().get(position)).getQuantity().equalsIgnoreCase("1")) {

                        holder.remove.setClickable(false);
                        holder.remove.setColorFilter(getResources().getColor(R.color.gray));

                    } else {
                        holder.remove.setClickable(true);
                        holder.remove.setColorFilter(getResources().getColor(R.color.black));

                    }

                }
            });

            // The remove listener is attached only when the row is bound with a quantity above 1.
            if (!(cartListArray.getCartListArrayList().get(position)).getQuantity().equalsIgnoreCase("1")) {

                holder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int quantity = Integer.parseInt(cartListArray.getCartListArrayList().get(position).getQuantity());
                        // Quantity never drops below 1. The price below is computed from the
                        // quantity just stored.
                        cartListArray.getCartListArrayList().get(position).setQuantity(String.format("%d", (quantity == 1) ? quantity : quantity - 1));

                        double margin = cartListArray.getCartListArrayList().get(position).getMargin();
                        double marginVal = cartListArray.getCartListArrayList().get(position).getMarginVal();
                        double price = Double.parseDouble(cartListArray.getCartListArrayList().get(position).getTotaproductPrice()) *
                                Double.parseDouble(cartListArray.getCartListArrayList().get(position).getQuantity());


                        float unitWeight = Float.parseFloat((cartListArray.getCartListArrayList().get(position).getWeight()));

                        shipVal = mPref.getString("prefshipcharge","");

                        // The local copy still holds the old quantity, so it is decremented here
                        // to compute the weight for the new quantity. For example, going from 3 to
                        // 2 stores unit weight times 2.
                        quantity--;
                        float totalprodweight = unitWeight*quantity;
                        Log.i("prodweight remove",totalprodweight+"");

                        myCartListArray.getCartListArrayList().get(position).setTotalSingleProdWeight(totalprodweight+"");




                        if (radio1 != null && radio1.isChecked()) {

                            holder.productMargin.setText("Margin: " + margin+"%");
                            holder.productTotal.setText("Total: " +
                                    String.format("%.2f", marginVal + price));

                        } else {
                            holder.productMargin.setText("Margin: " + margin);
                            holder.productTotal.setText("Total: " +
                                    String.format("%.2f",margin + price));
                        }

                        cartListArray.getCartListArrayList().get(position).setProductPrice(price + "");
                        myCartListArray.cartListArrayList = cartListArray.getCartListArrayList();
                        PrefUtils.setCartList(myCartListArray, CartActivity.this, user_ID);
                        cartListAdapter.notifyDataSetChanged();

                        count();
                        if ((cartListArray.getCartListArrayList().get(position)).getQuantity().equalsIgnoreCase("1")) {

                            holder.remove.setClickable(false);
                            holder.remove.setColorFilter(getResources().getColor(R.color.gray));

                        } else {
                            holder.remove.setClickable(true);
                            holder.remove.setColorFilter(getResources().getColor(R.color.black));

                        }

                    }
                });
            }


            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by row position from the shared list, saves, and rebinds before
                    // recounting.
                    myCartListArray.getCartListArrayList().remove(position);
                    PrefUtils.setCartList(myCartListArray, CartActivity.this, user_ID);

                    cartListAdapter.notifyDataSetChanged();
                    if (PrefUtils.getCartList(CartActivity.this, user_ID).getCartListArrayList().size() != 0) {
                        count();
                    } else {
                        // With the cart now empty, count leaves the total text as it was, and the
                        // footer is hidden.
                        count();
                        butooml.setVisibility(View.GONE);
                        // Switches to the next child only while the list is the one showing, so
                        // repeated deletes do not flip back to the list.
                        if (viewSwitcherCart.getCurrentView() == listCart) {
                            viewSwitcherCart.showNext();

                        }

                    }


                    // Returns to NavigationActivity only when the stored cart lookup gives null.
                    if (PrefUtils.getCartList(CartActivity.this, user_ID) == null) {
                        Intent intent = new Intent(CartActivity.this, NavigationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });




            // Loads the product image from its stored path, showing the launcher icon until it
            // arrives.
            Picasso.with(context).load((cartListArray.getCartListArrayList().get(position).getProductImage())).placeholder(R.mipmap.ic_launcher).into(holder.imageProduct);
            return convertView;
        }

        /**
         * Cached child views of one cart row, kept in the row's tag.
         */
        public class MyViewHolder {
            ImageView imageProduct;
            TextView productName, productPrice, productMargin, productTotal, quantity, productsize,productColor,scharges;
            ImageView add, remove, delete;
            Button mButtonAddMargin;
            LinearLayout linearLayoutVariant;

        }

    }


}
