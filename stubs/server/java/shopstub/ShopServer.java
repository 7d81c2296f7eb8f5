/*
 * Stand-in for the shop's PHP server (Constants.BASE_URL = http://<host>/appreseller), used by the app's
 * tests and by its start. It answers every endpoint of server-contract.md from the data file
 * shopstub/shop-data.json (classpath) and from what it learns in memory: users, OTPs, bank details,
 * invoices, shared products and review photos. The OTP "SMS" and the seller's order notification are
 * printed on the console (stand-ins for the SMS gateway and the push service).
 * Run: java -cp <classes>:stubs/server/resources:gson-2.3.1.jar shopstub.ShopServer <port, 0 = free>
 */
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

public class ShopServer {
    static final int N = 10; // products per page
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An order: lines are maps with name, price (line total), image, qty, order_status, pid, size, color. */
    static class Invoice {
        String id, uid, date, custname, status = "unpaid", margin = "", bill = "", reason = "";
        double total;
        long walletUsed;
        List<Map<String, Object>> lines = new ArrayList<>();
    }

    final HttpServer http;
    final Map<String, Object> data;
    final List<Map<String, Object>> products;
    final List<Map<String, Object>> users = new ArrayList<>();
    final Map<String, String[]> otps = new HashMap<>(); // phone -> {otp, reference_code}
    final Map<String, Map<String, Object>> banks = new HashMap<>();
    final List<Invoice> invoices = new ArrayList<>();
    final List<String[]> shares = new ArrayList<>(); // {uid, email, product id, margin label}
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    final Random rnd = new Random();
    int nextUser = 1001, nextInvoice = 5001, nextUpload = 1;

    /** Starts a server with fresh data on 127.0.0.1:port (0 = a free port). */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    @SuppressWarnings("unchecked")
    ShopServer(int port) throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/shopstub/shop-data.json");
        if (in == null) throw new IOException("shopstub/shop-data.json is not on the classpath");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Map.class);
        }
        products = list(data, "products");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/appreseller";
    }

    public void stop() {
        http.stop(0);
    }

    /** The lines printed so far (OTP SMS, seller notifications, stored photos). */
    public List<String> messages() {
        return new ArrayList<>(messages);
    }

    /** The pending OTP of a phone, or null. */
    public synchronized String otpOf(String phone) {
        String[] o = otps.get(phone);
        return o == null ? null : o[0];
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
            Object r;
            try {
                Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                p.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                r = route(path, p, host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
            } catch (IllegalArgumentException e) {
                r = path.endsWith("/upload") ? "ERROR: " + e.getMessage() : fail(e.getMessage());
            } catch (RuntimeException e) {
                r = fail("Server error: " + e);
            }
            String type = r instanceof Map ? "application/json; charset=utf-8" : r instanceof byte[]
                    ? (path.endsWith(".png") ? "image/png" : "image/jpeg")
                    : path.endsWith(".php") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
            byte[] body = r instanceof Map ? GSON.toJson(r).getBytes(StandardCharsets.UTF_8)
                    : r instanceof byte[] ? (byte[]) r : String.valueOf(r == null ? "Not found" : r).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r == null ? "text/plain" : type);
            ex.sendResponseHeaders(r == null ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
        } catch (Throwable t) {
            System.err.println("shopstub: " + t);
        } finally {
            ex.close();
        }
    }

    synchronized Object route(String path, Map<String, String> p, String host) {
        if (path.equals("/appreseller/upload")) return upload(p);
        if (!path.startsWith("/appreseller/")) return null;
        String f = path.substring("/appreseller/".length());
        if (f.equals("sellerpolicy.php")) return s(data, "policy_html");
        if (f.startsWith("wsreseller/") || f.startsWith("firebase/")) return api(f, p, host);
        if (f.isEmpty() || f.contains("/")) return null;
        if (uploads.containsKey(f)) return uploads.get(f);
        InputStream in = ShopServer.class.getResourceAsStream("/shopstub/images/" + f);
        return in == null ? null : readAll(in);
    }

    String upload(Map<String, String> p) {
        byte[] img = Base64.getMimeDecoder().decode(req(p, "image"));
        if (img.length == 0) throw new IllegalArgumentException("Not a Base64 image");
        String name = "review_" + nextUpload++ + "_" + (opt(p, "position").isEmpty() ? "1" : p.get("position")) + ".jpg";
        uploads.put(name, img);
        say("Review photo stored: " + name + " (" + img.length + " bytes)");
        return "OK";
    }

    // ---- API ----

    Map<String, Object> api(String f, Map<String, String> p, String host) {
        String key = opt(p, "key");
        if (!key.equals("go") && !key.equals("start")) return fail(key.isEmpty() ? "Missing field: key" : "Invalid key");
        switch (f) {
            // Catalogue
            case "wsreseller/category1.php":
                return ok("Categories", "ship_val", s(data, "ship_val"), "data", data.get("categories"));
            case "wsreseller/seller_slider_images.php": {
                List<String> sl = list(data, "sliders");
                Map<String, Object> r = ok("Banners");
                for (int i = 1; i <= 6; i++) r.put("android_slider_" + i, i <= sl.size() ? img(host, sl.get(i - 1)) : "");
                return r;
            }
            case "wsreseller/lovelyproduct.php":
            case "wsreseller/lovelyproduct1.php": {
                boolean byCat = "1".equals(req(p, "category"));
                String c1 = opt(p, "cat1"), c2 = opt(p, "cat2"), c3 = opt(p, "cat3");
                return page(select(pr -> !byCat || (is(pr, "pcat", c1) && is(pr, "pcat11", c2) && is(pr, "pacat2", c3))),
                        f.endsWith("1.php") ? req(p, "id") : null, host);
            }
            case "wsreseller/load_product_category_from_pcat.php":
            case "wsreseller/load_product_category_loadmore_from_pcat.php": {
                String c = req(p, "category");
                return page(select(pr -> c.equalsIgnoreCase(s(pr, "pcat"))), f.contains("loadmore") ? req(p, "id") : null, host);
            }
            case "wsreseller/filter.php": {
                JsonArray cf = arr(p, "catfilter"), pf = arr(p, "pricefilter");
                return found(select(pr -> (cf.size() == 0 || any(cf, "catfilter", v -> v.equalsIgnoreCase(s(pr, "pcat") + "_" + s(pr, "pcat11"))))
                        && (pf.size() == 0 || any(pf, "price", v -> inRange(num(s(pr, "price"), "price"), v)))), host);
            }
            case "wsreseller/productdetail.php": {
                Map<String, Object> pr = product(req(p, "id"));
                return pr == null ? fail("Product not found") : ok("Product", "detail", Collections.singletonList(detail(pr, host)));
            }
            case "wsreseller/product_varient_data.php": {
                List<Object> d = new ArrayList<>();
                String code = req(p, "product_u_code");
                for (Map<String, Object> pr : select(pr -> code.equals(s(pr, "code")))) d.add(detail(pr, host));
                return d.isEmpty() ? fail("No products with code " + code) : ok("Variants", "detail", d);
            }
            // Search
            case "wsreseller/give_search_list.php": {
                List<Object> l1 = new ArrayList<>(), l2 = new ArrayList<>(), l4 = new ArrayList<>();
                for (Map<String, Object> c : this.<Map<String, Object>>list(data, "categories")) {
                    l1.add(map("main_cat", c.get("pcat")));
                    for (Map<String, Object> sc : this.<Map<String, Object>>list(c, "sub_cat")) l2.add(map("pcat1", sc.get("pcat11")));
                }
                Set<String> names = new LinkedHashSet<>();
                for (Map<String, Object> pr : products) names.add(s(pr, "name"));
                for (String n : names) l4.add(map("prod_name", enc(n)));
                return ok("Search list", "searched_list1", l1, "searched_list2", l2, "searched_list4", l4);
            }
            case "wsreseller/give_search_product_list.php": {
                String q = req(p, "data");
                return found(select(pr -> matches(pr, q)), host);
            }
            case "wsreseller/give_size_filter_list.php":
            case "wsreseller/give_color_filter_list.php": {
                boolean size = f.contains("size");
                Set<String> vals = new LinkedHashSet<>();
                for (Map<String, Object> pr : searched(p)) vals.addAll(this.<String>list(pr, size ? "sizes" : "colors"));
                List<Object> l = new ArrayList<>();
                for (String v : vals) l.add(map(size ? "size1" : "size11", v));
                return l.isEmpty() ? fail("Nothing to filter") : ok(size ? "Sizes" : "Colours", "list", l);
            }
            case "wsreseller/give_product_list_by_filter.php": {
                JsonArray sz = arr(p, "checkbox_data"), co = arr(p, "color_data");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> pr : searched(p))
                    if ((sz.size() == 0 || any(sz, "size", v -> has(pr, "sizes", v))) && (co.size() == 0 || any(co, "color", v -> has(pr, "colors", v))))
                        out.add(pr);
                return found(out, host);
            }
            // Sign-in and account
            case "wsreseller/signup_try.php": {
                String ph = req(p, "phone");
                if (!ph.matches("\\d{10}")) return fail("Please enter a valid 10-digit mobile number");
                String otp = String.valueOf(1000 + rnd.nextInt(9000));
                otps.put(ph, new String[]{otp, opt(p, "reference_code")});
                say("OTP for " + ph + ": " + otp);
                return ok("OTP sent to " + ph);
            }
            case "wsreseller/signup_send_otp_after_30sec.php": {
                String[] o = otps.get(req(p, "phone"));
                return o == null ? fail("No OTP was sent to this number") : ok("OTP", "otp", o[0]);
            }
            case "wsreseller/signup_try_check.php": {
                String ph = req(p, "phone");
                String[] o = otps.get(ph);
                if (o == null || !o[0].equals(req(p, "otp"))) return fail("Wrong OTP, please try again");
                otps.remove(ph);
                Map<String, Object> u = user("phone", ph);
                return userReply("Signed in", u != null ? u : newUser("", "", ph, o[1]));
            }
            case "wsreseller/signup_new_google.php": {
                String email = req(p, "email_id");
                Map<String, Object> u = user("email_id", email);
                return userReply("Signed in", u != null ? u : newUser(email, opt(p, "password"), "", opt(p, "reference_code")));
            }
            case "wsreseller/ss.php": {
                String email = req(p, "email_id"), pw = req(p, "password");
                if (!email.contains("@")) return fail("Please enter a valid email address");
                if (user("email_id", email) != null) return fail("This email is already registered");
                return userReply("Signed up", newUser(email, pw, "", opt(p, "reference_code")));
            }
            case "wsreseller/login.php": {
                Map<String, Object> u = user("email_id", req(p, "email_id"));
                return u == null || !s(u, "password").equals(req(p, "password"))
                        ? fail("Incorrect email address or password") : userReply("Signed in", u);
            }
            case "wsreseller/give_wallet_amount_by_phone.php":
            case "wsreseller/give_wallet_amount.php": {
                Map<String, Object> u = user(f.contains("phone") ? "phone" : "email_id", req(p, "customer_email"));
                return u == null ? fail("No such user") : ok("Wallet", "wallet_amount", s(u, "wallet"));
            }
            case "wsreseller/view_bank_detail.php": {
                String uid = req(p, "user_id");
                Map<String, Object> b = banks.get(uid), u = user("user_id", uid);
                if (u == null) u = new HashMap<>();
                if (b == null) b = map("name", s(u, "name"), "email", s(u, "email_id"), "phone", s(u, "phone"), "paytm", "", "ac_no", "", "ifsc_code", "");
                Map<String, Object> r = ok(banks.containsKey(uid) ? "Bank details" : "No bank details yet");
                r.putAll(b);
                return r;
            }
            case "wsreseller/insert_bank_detail.php": {
                String uid = req(p, "user_id");
                if (user("user_id", uid) == null) return fail("Unknown user");
                Map<String, Object> b = new LinkedHashMap<>();
                for (String k : new String[]{"name", "email", "phone", "paytm", "ac_no", "ifsc_code"}) b.put(k, opt(p, k));
                banks.put(uid, b);
                return ok("Details saved");
            }
            case "wsreseller/contactus.php":
                return ok("Contact", "user", Collections.singletonList(data.get("contact")));
            // Orders
            case "wsreseller/order.php":
                return order(p, host);
            case "wsreseller/cod1.php": {
                String uid = req(p, "user_id");
                Invoice inv = null;
                for (Invoice i : invoices) if (i.uid.equals(uid) && i.status.equals("unpaid")) inv = i;
                if (inv == null) return fail("No pending order");
                if (!"1".equals(req(p, "status"))) {
                    drop(inv);
                    return ok("Pending order removed");
                }
                double amount = opt(p, "amount").isEmpty() ? inv.total : num(p.get("amount"), "amount");
                inv.bill = fmt(amount);
                inv.margin = fmt(amount - inv.total);
                setStatus(inv, "pending");
                return ok("Order confirmed, cash on delivery", "invoice_id", inv.id, "total", fmt(inv.total), "margin", inv.margin);
            }
            case "wsreseller/oh.php": {
                String uid = req(p, "uid");
                List<Object> l = new ArrayList<>();
                double total = 0, pending = 0, paid = 0;
                for (int k = invoices.size() - 1; k >= 0; k--) {
                    Invoice i = invoices.get(k);
                    if (!i.uid.equals(uid) || i.status.equals("unpaid")) continue;
                    l.add(map("invoice_id", i.id, "date", i.date, "total", fmt(i.total), "status", i.status, "custname", i.custname,
                            "track_id", "", "comp", "", "margin", i.margin, "amount", i.bill));
                    double m = i.margin.isEmpty() || i.status.equals("cancel") ? 0 : Double.parseDouble(i.margin);
                    total += m;
                    if (i.status.equals("delivered")) paid += m; else pending += m;
                }
                return (l.isEmpty() ? fail("No orders yet") : ok("Orders"))
                        .with("invoice", l, "total", fmt(total), "pending", fmt(pending), "paid", fmt(paid));
            }
            case "wsreseller/ohd.php": {
                Invoice i = invoice(req(p, "oid"));
                return i == null ? fail("Order not found")
                        : ok("Order " + i.id, "product", i.lines, "margin", i.margin, "bill_customer", i.bill);
            }
            case "wsreseller/customer_cancel_order.php": {
                Invoice i = invoice(req(p, "oid"));
                String text = req(p, "text");
                if (i == null) return fail("Order not found");
                if (i.status.equals("cancel")) return fail("This order is already cancelled");
                i.reason = text;
                refund(i);
                setStatus(i, "cancel");
                return ok("Order cancelled");
            }
            case "firebase/samplestore/merchant_side/order_notification.php": {
                for (int k = invoices.size() - 1; k >= 0; k--) {
                    Invoice i = invoices.get(k);
                    if (i.status.equals("unpaid")) continue;
                    say("Seller notification: new order #" + i.id + " from " + i.custname + ", " + i.lines.size()
                            + " item(s), total Rs. " + fmt(i.total));
                    return ok("Seller notified");
                }
                return fail("No orders to notify");
            }
            // Sharing
            case "wsreseller/shared_product.php": {
                String pid = req(p, "p_id"), uid = opt(p, "uid"), email = opt(p, "r_c_email");
                if (uid.isEmpty() && email.isEmpty()) return fail("Missing field: uid");
                if (product(pid) == null) return fail("Product not found");
                shares.add(new String[]{uid, email, pid, opt(p, "m_price")});
                return ok("Product shared");
            }
            case "wsreseller/view_shared_product.php": {
                String uid = opt(p, "uid"), email = opt(p, "r_c_email");
                List<Object> l = new ArrayList<>();
                for (int k = shares.size() - 1; k >= 0; k--) {
                    String[] sh = shares.get(k);
                    if (uid.isEmpty() ? !email.isEmpty() && email.equals(sh[1]) : uid.equals(sh[0])) {
                        Map<String, Object> pr = product(sh[2]);
                        l.add(map("p_id", sh[2], "product_u_code", s(pr, "code"), "name", s(pr, "name"), "price", s(pr, "price"),
                                "margin", sh[3], "image", img(host, this.<String>list(pr, "images").get(0))));
                    }
                }
                return l.isEmpty() ? fail("No shared products yet") : ok("Shared products", "shared", l);
            }
            default:
                return null;
        }
    }

    Map<String, Object> order(Map<String, String> p, String host) {
        Map<String, Object> u = user("user_id", req(p, "user_id"));
        if (u == null) return fail("Unknown user");
        JsonArray info = arr(p, "order_info");
        if (info.size() == 0) return fail("The order has no products");
        Invoice inv = new Invoice();
        for (JsonElement e : info) {
            JsonObject o = e.getAsJsonObject();
            int qt = js(o, "qt").isEmpty() ? 1 : (int) num(js(o, "qt"), "qt");
            if (qt < 1) throw new IllegalArgumentException("Bad quantity: " + qt);
            Map<String, Object> pr = product(js(o, "pid"));
            // The shop's own price when it knows the product; else the line total the app sent (pr) over qt.
            double unit = pr != null ? num(s(pr, "price"), "price") : num(js(o, "pr"), "pr") / qt;
            inv.total += unit * qt;
            String image = !js(o, "img").isEmpty() || pr == null ? js(o, "img") : img(host, this.<String>list(pr, "images").get(0));
            inv.lines.add(map("name", js(o, "pn").isEmpty() ? s(pr, "name") : js(o, "pn"), "price", fmt(unit * qt), "image", image,
                    "qty", String.valueOf(qt), "order_status", "unpaid", "pid", js(o, "pid"), "size", js(o, "psize"), "color", js(o, "pcolor")));
        }
        JsonArray del = arr(p, "delivery_array");
        JsonObject d = del.size() > 0 && del.get(0).isJsonObject() ? del.get(0).getAsJsonObject() : new JsonObject();
        inv.custname = (js(d, "dfn") + " " + js(d, "dln")).trim();
        inv.uid = s(u, "user_id");
        inv.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        for (Invoice old : new ArrayList<>(invoices)) if (old.uid.equals(inv.uid) && old.status.equals("unpaid")) drop(old);
        if ("1".equals(opt(p, "iswalletused"))) {
            long want = opt(p, "wallet_used").isEmpty() ? (long) Math.floor(inv.total) : (long) num(p.get("wallet_used"), "wallet_used");
            inv.walletUsed = Math.max(0, Math.min(want, Long.parseLong(s(u, "wallet"))));
            u.put("wallet", String.valueOf(Long.parseLong(s(u, "wallet")) - inv.walletUsed));
        }
        inv.id = String.valueOf(nextInvoice++);
        invoices.add(inv);
        return ok("Order placed", "invoice_id", inv.id, "total", fmt(inv.total), "wallet_used", String.valueOf(inv.walletUsed));
    }

    // ---- helpers: products ----

    List<Map<String, Object>> select(Predicate<Map<String, Object>> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pr : products) if (t.test(pr)) out.add(pr);
        return out;
    }

    Map<String, Object> product(String id) {
        for (Map<String, Object> pr : products) if (s(pr, "id").equals(id)) return pr;
        return null;
    }

    /** The products of a search text; position 4 means the text is a product name. */
    List<Map<String, Object>> searched(Map<String, String> p) {
        String q = req(p, "category");
        boolean name = "4".equals(opt(p, "position"));
        return select(pr -> name ? q.equalsIgnoreCase(s(pr, "name")) : matches(pr, q));
    }

    static boolean matches(Map<String, Object> pr, String q) {
        return q.equalsIgnoreCase(s(pr, "pcat")) || q.equalsIgnoreCase(s(pr, "pcat11")) || q.equalsIgnoreCase(s(pr, "pacat2"))
                || s(pr, "name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /** A filter value that is empty matches everything. */
    static boolean is(Map<String, Object> pr, String k, String v) {
        return v.isEmpty() || v.equalsIgnoreCase(s(pr, k));
    }

    boolean has(Map<String, Object> pr, String k, String v) {
        for (String x : this.<String>list(pr, k)) if (x.equalsIgnoreCase(v)) return true;
        return false;
    }

    static boolean inRange(double price, String range) {
        String[] r = range.split("-");
        if (r.length != 2) throw new IllegalArgumentException("Bad price range: " + range);
        return num(r[0].trim(), "price") <= price && price < num(r[1].trim(), "price");
    }

    /** A page of N products: the first, or the N after the product `after`; total counts all. */
    Map<String, Object> page(List<Map<String, Object>> all, String after, String host) {
        int from = 0;
        if (after != null) {
            while (from < all.size() && !s(all.get(from), "id").equals(after)) from++;
            if (from++ == all.size()) return fail("Unknown product id " + after);
        }
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + N); i++) out.add(item(all.get(i), host));
        return ok(out.isEmpty() ? "No more products" : "Products", "total", String.valueOf(all.size()), "product", out);
    }

    /** Every product found, or status 0 with a message when none. */
    Map<String, Object> found(List<Map<String, Object>> all, String host) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> pr : all) out.add(item(pr, host));
        return out.isEmpty() ? fail("No products found") : ok("Products", "total", String.valueOf(out.size()), "product", out);
    }

    Map<String, Object> item(Map<String, Object> pr, String host) {
        List<String> im = list(pr, "images");
        List<Object> ia = new ArrayList<>();
        for (String i : im) ia.add(map("image", img(host, i)));
        return map("product_id", s(pr, "id"), "product_u_code", s(pr, "code"), "product_name", enc(s(pr, "name")),
                "category_name", s(pr, "pcat"), "price", s(pr, "price"), "mrp", s(pr, "mrp"), "ship_charge", s(pr, "ship"),
                "image_count", String.valueOf(im.size()), "image1", im.isEmpty() ? "" : img(host, im.get(0)), "imagearray", ia);
    }

    Map<String, Object> detail(Map<String, Object> pr, String host) {
        List<String> im = list(pr, "images"), sz = list(pr, "sizes"), co = list(pr, "colors");
        Map<String, Object> d = map("product_id", s(pr, "id"), "product_u_code", s(pr, "code"), "product_name", s(pr, "name"),
                "category_name", s(pr, "pcat"), "price", s(pr, "price"), "mrp", s(pr, "mrp"), "ship_charge", s(pr, "ship"),
                "product_description", s(pr, "desc"), "image1", im.isEmpty() ? "" : img(host, im.get(0)),
                "seller_email", s((Map<?, ?>) data.get("contact"), "email"), "variant_value8", s(pr, "weight"));
        for (int i = 1; i <= 10; i++) d.put("size" + i, i <= sz.size() ? sz.get(i - 1) : "");
        for (int i = 1; i <= 5; i++) d.put("color" + i, i <= co.size() ? co.get(i - 1) : "");
        for (String k : new String[]{"variant_type4", "variant_type5", "variant_value4", "variant_value5"}) d.put(k, s(pr, k));
        return d;
    }

    static String img(String host, String file) {
        return "http://" + host + "/appreseller/" + file;
    }

    // ---- helpers: users and invoices ----

    Map<String, Object> user(String k, String v) {
        for (Map<String, Object> u : users) if (s(u, k).equalsIgnoreCase(v)) return u;
        return null;
    }

    Map<String, Object> newUser(String email, String password, String phone, String ref) {
        String id = String.valueOf(nextUser++);
        Map<String, Object> u = map("user_id", id, "email_id", email, "own_code", "RS" + id + (char) ('A' + rnd.nextInt(26)),
                "name", "", "password", password, "phone", phone, "wallet", s(data, "new_user_wallet"), "reference_code", "");
        Map<String, Object> referrer = ref.isEmpty() ? null : user("own_code", ref);
        if (referrer != null) u.put("reference_code", s(referrer, "own_code")); // a valid code of another user is kept
        users.add(u);
        return u;
    }

    static Map<String, Object> userReply(String msg, Map<String, Object> u) {
        Map<String, Object> pub = new LinkedHashMap<>();
        for (String k : new String[]{"user_id", "email_id", "own_code", "name", "password", "phone"}) pub.put(k, s(u, k));
        return ok(msg, "user", Collections.singletonList(pub));
    }

    Invoice invoice(String id) {
        for (Invoice i : invoices) if (i.id.equals(id)) return i;
        return null;
    }

    void setStatus(Invoice i, String status) {
        i.status = status;
        for (Map<String, Object> l : i.lines) {
            l.put("order_status", status);
            if (status.equals("cancel")) l.put("reason", i.reason);
        }
    }

    void refund(Invoice i) {
        Map<String, Object> u = user("user_id", i.uid);
        if (u != null) u.put("wallet", String.valueOf(Long.parseLong(s(u, "wallet")) + i.walletUsed));
        i.walletUsed = 0;
    }

    void drop(Invoice i) {
        refund(i);
        invoices.remove(i);
    }

    void say(String line) {
        System.out.println(line);
        messages.add(line);
    }

    // ---- helpers: replies, fields, JSON ----

    /** A reply map: LinkedHashMap with `with` for adding pairs. */
    static class Reply extends LinkedHashMap<String, Object> {
        Reply with(Object... kv) {
            for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }
    }

    static Reply map(Object... kv) {
        return new Reply().with(kv);
    }

    static Reply ok(String msg, Object... kv) {
        return map("status", "1", "message", msg).with(kv);
    }

    /** Failure: the text is in "message" and also in "user", where the sign-in screens read it. */
    static Reply fail(String msg) {
        return map("status", "0", "message", msg, "user", msg);
    }

    static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new IllegalArgumentException("Missing field: " + k);
        return v.trim();
    }

    static String opt(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static double num(String v, String what) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Not a number in " + what + ": " + v);
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.US, "%.2f", d);
    }

    static String s(Map<?, ?> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(Map<?, ?> m, String k) {
        Object v = m.get(k);
        return v instanceof List ? (List<T>) v : new ArrayList<T>();
    }

    /** A field holding JSON array text (Retrofit sends a JSONArray field so); absent means empty. */
    static JsonArray arr(Map<String, String> p, String k) {
        String v = opt(p, k);
        if (v.isEmpty()) return new JsonArray();
        try {
            return new JsonParser().parse(v).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Not a JSON array in " + k);
        }
    }

    static String js(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static boolean any(JsonArray a, String k, Predicate<String> t) {
        for (JsonElement e : a) if (e.isJsonObject() && t.test(js(e.getAsJsonObject(), k))) return true;
        return false;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
