// Stand-in for the app's server (http://203.0.113.10:90, which can't be had here): a small working
// HTTP server on this machine that keeps its state in memory, loaded from a JSON data file, and
// computes every answer from it (../shared/DESIGN.md, "Server contract"). The app reaches it through
// the JVM settings http.proxyHost/http.proxyPort: requests come in proxy form and are answered by path.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("y-M-d");
    private static final String[] PROFILE = {"Name", "Gender", "EncEmailAddress", "City", "Area", "Address", "PostalCode",
            "AgeGroup", "CNIC", "Religion", "MartialStatus", "Education", "Occupation", "Title"};
    private final HttpServer http;
    private final JSONArray customers;
    private final JSONArray messages;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private final byte[][] sliders = new byte[4][];

    public AppServer(File data, int port) throws IOException, JSONException {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        customers = root.getJSONArray("customers");
        messages = root.getJSONArray("messages");
        Color[] colours = {new Color(0xC62828), new Color(0x2E7D32), new Color(0x1565C0), new Color(0xF9A825)};
        for (int i = 0; i < sliders.length; i++) {
            BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            Graphics graphics = image.getGraphics();
            graphics.setColor(colours[i]);
            graphics.fillRect(0, 0, 64, 32);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            sliders[i] = jpeg.toByteArray();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.matches("/dist/img/Sliders/[1-4]\\.jpg")) {
                type = "image/jpeg";
                body = sliders[path.charAt(path.length() - 5) - '1'];
            } else {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Object answer = answer(path, form);
                if (answer == null) {
                    status = 404;
                    answer = "Not found";
                }
                if (answer instanceof String) {
                    type = "text/plain; charset=utf-8";
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> form) throws JSONException {
        JSONObject byMobile = find(customers, "MobileNumber", form.get("EncMobileNo"));
        JSONObject byId = find(customers, "Id", form.containsKey("CustomerId") ? form.get("CustomerId") : form.get("Id"));
        switch (path) {
            case "/Customer/LoginForApp":
                if (byMobile == null || !byMobile.getString("PinCode").equals(form.get("PinCode"))) {
                    return id("-1");
                }
                return array(pick(byMobile, "Id", "Name", "EncEmailAddress", "ProfileStatus"));
            case "/Customer/CustomerDetailByMobileNo":
                return byMobile == null ? new JSONArray() : array(detail(byMobile));
            case "/Customer/ChangePasswordForApp":
                if (byMobile == null || !byMobile.getString("PinCode").equals(form.get("OldPin"))) {
                    return id("-1");
                }
                byMobile.put("PinCode", form.get("PinCode"));
                return id("1");
            case "/Customer/ForgetPasswordForApp":
                if (byMobile == null) {
                    return null;
                }
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(byMobile.getString("MobileNumber"), otp);
                return otp;
            case "/Customer/ForgetPasswordForAppUpdate":
                if (byMobile == null || form.get("OTP") == null || !form.get("OTP").equals(otps.get(byMobile.getString("MobileNumber")))) {
                    return id("0");
                }
                otps.remove(byMobile.getString("MobileNumber"));
                byMobile.put("PinCode", form.get("PinCode"));
                return id("1");
            case "/Customer/CustomerUpdateProfile":
                if (byId == null) {
                    return id("0");
                }
                for (String field : PROFILE) {
                    byId.put(field, form.get(field));
                }
                try {
                    byId.put("DateOfBirth", LocalDate.parse(form.get("DateOfBirth"), YMD).format(YMD));
                } catch (RuntimeException keepOldDate) {
                    // not a y-M-d date: the old one stays
                }
                byId.put("ProfileStatus", "1");
                return id("1");
            case "/ContactUs/SaveContactUs":
                JSONObject message = pick(new JSONObject(form), "Name", "MobileNumber", "EmailAddress", "Subject", "Message", "ReplyMessageId");
                message.put("Id", messages.length() + 1).put("CreatedDate", LocalDate.now().toString()).put("ReplyMessage", "").put("ReplyDate", "");
                messages.put(message);
                return id(String.valueOf(messages.length()));
            case "/ContactUs/LoadContactUsMessgeByMobileNumber":
                return all(messages, "MobileNumber", form.get("MobileNumber"));
            case "/Promotion/GetDiscountCuponByCustomerId":
                return array(new JSONObject().put("Data", byId == null ? new JSONArray() : byId.getJSONArray("coupons")));
            case "/Invoice/CustomerTransactionByCustomerId":
                return byId == null ? new JSONArray() : invoices(byId);
            case "/Invoice/CustomerTransactionDetailByTransactionId":
                return byId == null ? new JSONArray() : lines(byId, form.get("INVNO"), form.get("CCNo"));
            case "/Notification/LoadNotificationByCustomerId":
                return byId == null ? new JSONArray() : byId.getJSONArray("notifications");
            default:
                return null;
        }
    }

    private JSONObject detail(JSONObject customer) throws JSONException {
        JSONObject detail = pick(customer, "Id", "Name", "Gender", "EncEmailAddress", "Education", "Occupation", "CNIC",
                "City", "Area", "Religion", "PostalCode", "AgeGroup", "Address", "ExpiryBonusPoint");
        long ms = LocalDate.parse(customer.getString("DateOfBirth"), YMD).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long award = 0;
        long redeem = 0;
        JSONArray invoices = customer.getJSONArray("invoices");
        for (int i = 0; i < invoices.length(); i++) {
            award += invoices.getJSONObject(i).getLong("PointAward");
            redeem += invoices.getJSONObject(i).getLong("PointRedeem");
        }
        return detail.put("DateOfBirth", "/Date(" + ms + ")/").put("PointAward", award).put("PointRedeem", redeem)
                .put("PointBalance", award - redeem);
    }

    // the customer's invoices, newest first, with their lines summed
    private JSONArray invoices(JSONObject customer) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray invoices = customer.getJSONArray("invoices");
        for (int i = 0; i < invoices.length(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            long amount = 0;
            long discount = 0;
            JSONArray lines = invoice.getJSONArray("lines");
            for (int j = 0; j < lines.length(); j++) {
                amount += lines.getJSONObject(j).getLong("PAIRS") * lines.getJSONObject(j).getLong("PRICE");
                discount += lines.getJSONObject(j).getLong("DISC");
            }
            list.add(pick(invoice, "INVNO", "CCNo", "Date", "PointAward", "PointRedeem")
                    .put("Amount", amount).put("Discount", discount).put("TotalAmount", amount - discount));
        }
        list.sort((a, b) -> b.optString("Date").compareTo(a.optString("Date")));
        return new JSONArray(list);
    }

    // one invoice's lines; the app sends the store code without its last character
    private JSONArray lines(JSONObject customer, String invoiceNumber, String storeCode) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray invoices = customer.getJSONArray("invoices");
        for (int i = 0; i < invoices.length(); i++) {
            JSONObject invoice = invoices.getJSONObject(i);
            if (!invoice.getString("INVNO").equals(invoiceNumber) || storeCode == null || !invoice.getString("CCNo").startsWith(storeCode)) {
                continue;
            }
            JSONArray lines = invoice.getJSONArray("lines");
            for (int j = 0; j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                long total = line.getLong("PAIRS") * line.getLong("PRICE");
                answer.put(pick(line, "ARTICLE", "PAIRS", "PRICE", "DISC").put("TotalAmount", total)
                        .put("NetAmount", total - line.getLong("DISC"))
                        .put("FbrInvoiceNO", invoice.isNull("FbrInvoiceNO") ? JSONObject.NULL : invoice.get("FbrInvoiceNO")));
            }
        }
        return answer;
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        JSONArray found = all(array, key, value);
        return found.length() == 0 ? null : found.getJSONObject(0);
    }

    private static JSONArray all(JSONArray array, String key, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                found.put(array.getJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.opt(key));
        }
        return to;
    }

    private static JSONArray array(JSONObject object) {
        return new JSONArray().put(object);
    }

    private static JSONArray id(String id) throws JSONException {
        return array(new JSONObject().put("Id", id));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
