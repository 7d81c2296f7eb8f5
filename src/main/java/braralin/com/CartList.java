/*
 * Holds one cart line: the product's identity, image, seller, size, colour, quantity and weight,
 * plus prices, shipping charges and margin figures. Most values are kept as strings, exactly as
 * passed in. The three doubles start at 0.0 and the other computed string fields start at null
 * until their setters are called. Apart from plain getters and setters there is no logic, so any
 * arithmetic on these values is done by callers.
 */
package braralin.com;

public class CartList {

    private String productId;
    private String productName;
    private String productPrice;
    /**
     * Total price for the line, kept as text; its capitalised name is matched by
     * getTotaproductPrice and setTotaproductPrice.
     */
    private String TotaproductPrice;
    private String productImage;
    private String seller_email;
    private String quantity;
    private String productsize;
    private String prodColor;
    /**
     * finalTotal, margin and marginVal are not set by the constructor, so they read 0.0 until a
     * setter runs.
     */
    private double finalTotal;
    private double margin;
    private double marginVal;
    private String weight;
    /**
     * totalShipCharge, addedPerc, totalSingleProdWeight and totalAllProdWeight are also not set by
     * the constructor and stay null until set.
     */
    private String totalShipCharge;
    private String addedPerc;
    private String totalSingleProdWeight;
    private String totalAllProdWeight;
    private String shipCharge;

    /**
     * Arguments run in a different order from the fields: size comes before quantity, and colour
     * comes after quantity. Callers must follow this parameter order, because every argument is a
     * String and a swap would still compile.
     */
    public CartList(String productId, String productName, String productPrice, String totaproductPrice, String productImage, String seller_email, String productsize, String quantity,String prodColor,String weight,String shipCharge) {
        this.productId = productId;
        this.productName = productName;
        this.productPrice = productPrice;
        this.TotaproductPrice = totaproductPrice;
        this.productImage = productImage;
        this.seller_email = seller_email;
        this.productsize = productsize;
        this.quantity = quantity;
        this.weight=weight;
        this.shipCharge=shipCharge;
        this.prodColor=prodColor;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotaproductPrice() {
        return TotaproductPrice;
    }

    public void setTotaproductPrice(String totaproductPrice) {
        // The parameter name differs from the field only in the case of its first letter, so no
        // this. is needed to reach the field.
        TotaproductPrice = totaproductPrice;
    }

    public String getProductsize() {
        return productsize;
    }

    public void setProductsize(String productsize) {
        this.productsize = productsize;
    }
    public String getProdColor() {
        return prodColor;
    }

    public void setProdColor(String prodColor) {
        this.prodColor = prodColor;
    }
    public double getFinalTotal() {
        return finalTotal;
    }

    public void setFinalTotal(double finalTotal) {
        this.finalTotal = finalTotal;
    }
    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }
    public double getMarginVal() {
        return marginVal;
    }

    public void setMarginVal(double marginVal) {
        this.marginVal = marginVal;
    }


    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTotalShipCharge() {
        return totalShipCharge;
    }

    public void setTotalShipCharge(String totalShipCharge) {
        this.totalShipCharge = totalShipCharge;
    }
    public String getAddedPerc() {
        return addedPerc;
    }

    public void setAddedPerc(String addedPerc) {
        this.addedPerc = addedPerc;
    }

    public String getTotalSingleProdWeight() {
        return totalSingleProdWeight;
    }

    public void setTotalSingleProdWeight(String totalSingleProdWeight) {
        this.totalSingleProdWeight = totalSingleProdWeight;
    }

    public String getTotalAllProdWeight() {
        return totalAllProdWeight;
    }

    public void setTotalAllProdWeight(String totalAllProdWeight) {
        this.totalAllProdWeight = totalAllProdWeight;
    }

    public String getShipCharge() {
        return shipCharge;
    }

    public void setShipCharge(String shipCharge) {
        this.shipCharge = shipCharge;
    }
}
