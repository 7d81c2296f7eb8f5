/*
 * Gson data holder for the detail of one product, filled field by field from the JSON keys named
 * in the @SerializedName annotations and read back only through plain getters. Every value,
 * numbers included, is kept as a string. A named key that is absent from the reply leaves its
 * field null, and reply keys not named here are skipped.
 */
package braralin.com.models;

import com.google.gson.annotations.SerializedName;

/**
 * One product with its description, sizes, colours and variant values.
 */
public class Product_info_detail {

	@SerializedName("product_id")
	private String product_id;

	@SerializedName("product_u_code")
	private String product_u_code;

	@SerializedName("product_name")
	private String product_name;

	/**
	 * Price, MRP and shipping charge stay as the strings received, so comparing or adding them
	 * needs parsing first, and a non-numeric value reaches the caller unchanged.
	 */
	@SerializedName("price")
	private String price;

	@SerializedName("mrp")
	private String mrp;

	@SerializedName("ship_charge")
	private String ship_charge;

	@SerializedName("product_description")
	private String product_description;

	@SerializedName("image1")
	private String image1;

	@SerializedName("seller_email")
	private String seller_email;

	/**
	 * Sizes come as ten fixed slots, size1 to size10, rather than a list, so a caller walking them
	 * must call each getter and skip the null or empty ones itself.
	 */
	@SerializedName("size1")
	private String size1;

	@SerializedName("size2")
	private String size2;

	@SerializedName("size3")
	private String size3;

	@SerializedName("size4")
	private String size4;

	@SerializedName("size5")
	private String size5;

	@SerializedName("size6")
	private String size6;

	@SerializedName("size7")
	private String size7;

	@SerializedName("size8")
	private String size8;

	@SerializedName("size9")
	private String size9;

	@SerializedName("size10")
	private String size10;

	/**
	 * Colours follow the same fixed-slot pattern with five slots, color1 to color5, each null when
	 * its key is absent.
	 */
	@SerializedName("color1")
	private String color1;

	@SerializedName("color2")
	private String color2;

	@SerializedName("color3")
	private String color3;

	@SerializedName("color4")
	private String color4;

	@SerializedName("color5")
	private String color5;

	/**
	 * Only variant types 4 and 5 and variant values 4, 5 and 8 are bound; other numbered variant
	 * keys in the reply are not read into this object.
	 */
	@SerializedName("variant_type4")
	private String variant_type4;

	@SerializedName("variant_type5")
	private String variant_type5;

	@SerializedName("variant_value4")
	private String variant_value4;

	@SerializedName("variant_value5")
	private String variant_value5;

	@SerializedName("variant_value8")
	private String variant_value8;

	public String getProduct_id() {
		return product_id;
	}

	public String getProductUCode() {
		return product_u_code;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getPrice() {
		return price;
	}

	public String getMrp() {
		return mrp;
	}

	public String getShipCharge() {
		return ship_charge;
	}

	public String getProduct_description() {
		return product_description;
	}

	public String getImage1() {
		return image1;
	}

	public String getSeller_email() {
		return seller_email;
	}

	public String getSize1() {
		return size1;
	}

	public String getSize2() {
		return size2;
	}

	public String getSize3() {
		return size3;
	}

	public String getSize4() {
		return size4;
	}

	public String getSize5() {
		return size5;
	}

	public String getSize6() {
		return size6;
	}

	public String getSize7() {
		return size7;
	}

	public String getSize8() {
		return size8;
	}

	public String getSize9() {
		return size9;
	}

	public String getSize10() {
		return size10;
	}

	public String getColor1() {
		return color1;
	}

	public String getColor2() {
		return color2;
	}

	public String getColor3() {
		return color3;
	}

	public String getColor4() {
		return color4;
	}

	public String getColor5() {
		return color5;
	}

	public String getVariant_type4() {
		return variant_type4;
	}

	public String getVariant_type5() {
		return variant_type5;
	}

	public String getVariant_value4() {
		return variant_value4;
	}

	public String getVariant_value5() {
		return variant_value5;
	}

	public String getVariant_value8() {
		return variant_value8;
	}
}
