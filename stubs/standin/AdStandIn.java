package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A plain stand-in for the offerwall's ad server (api.reward-host.example, co.vellezo's LogicService), which can't be
 * had: no real ad service, with no targeting, rewards, impressions or participation. GET /api/v1/ads lists the ads of a
 * folder of the store (ads/): each file ID[.txt] is an ad, its first line the title, the rest its subtitle, in one
 * tab, "all", with the snake_case keys that the offerwall's Gson reads, and the reward types of ads/reward_types.txt (one
 * a line: id, name, priority, unit, tab-separated), which the offerwall names its points with.
 * The points service (points.reward-host.example, co.vellezo's PointsLogicService), for the offerwall's points panel, over
 * the store's points/: POST /api/v1/users/create registers the body's uid (a file points/users/UID) and answers the
 * user, or 400 with code 203 when it is there already; PUT /api/v1/users/update takes the body's uid and product_id, the
 * user's wish, which the user's file then holds (the product's ID), and answers the user, or 404 with code 204 for a uid
 * that isn't registered; GET /api/v1/users/show?uid= answers the registered user, with no points (the stand-in grants no
 * rewards) and the product of points/products/ that the user's file names, if any (its status_infos' title: the points
 * that it takes yet), or 404 with code 204 for a uid that isn't registered;
 * GET /api/v1/stores/products lists points/products/ID[.txt] (name, company name, price, one a line).
 * Anything else answers 404.
 */
public class AdStandIn implements HttpHandler {

    public static final String HOST = "api.reward-host.example";
    public static final String POINTS_HOST = "points.reward-host.example";
    private final File ads;
    private final File users;
    private final File products;

    public AdStandIn(File ads) {
        this.ads = ads;
        this.users = new File(ads.getParentFile(), "points/users");
        this.products = new File(ads.getParentFile(), "points/products");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/v1/users/") || "/api/v1/stores/products".equals(path)) {
                points(ex, path);
                return;
            }
            if (!"/api/v1/ads".equals(path)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            JsonArray list = new JsonArray();
            for (File file : numbered(ads)) {
                String[] text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r?\n", 2);
                JsonObject ad = new JsonObject();
                ad.addProperty("id", Integer.parseInt(file.getName().split("\\.")[0]));
                ad.addProperty("title", text[0]);
                ad.addProperty("subtitle", text.length > 1 ? text[1].trim() : "");
                list.add(ad);
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("name", "All");
            tab.addProperty("slug", "all");
            tab.addProperty("selected", true);
            JsonArray tabs = new JsonArray();
            tabs.add(tab);
            JsonObject body = new JsonObject();
            body.add("tabs", tabs);
            body.add("ads", list);
            File types = new File(ads, "reward_types.txt");
            if (types.isFile()) {
                JsonArray rewardTypes = new JsonArray();
                for (String line : Files.readAllLines(types.toPath(), StandardCharsets.UTF_8)) {
                    String[] field = line.split("\t");
                    if (field.length < 4) continue;
                    JsonObject type = new JsonObject();
                    type.addProperty("id", Integer.parseInt(field[0].trim()));
                    type.addProperty("name", field[1]);
                    type.addProperty("priority", Integer.parseInt(field[2].trim()));
                    type.addProperty("unit", field[3].trim());
                    rewardTypes.add(type);
                }
                body.add("reward_types", rewardTypes);
            }
            StorageStandIn.send(ex, body);
        } finally {
            ex.close();
        }
    }

    private void points(HttpExchange ex, String path) throws IOException {
        if ("/api/v1/stores/products".equals(path)) {
            JsonArray list = new JsonArray();
            for (File file : numbered(products)) list.add(product(file));
            JsonObject body = new JsonObject();
            body.add("products", list);
            StorageStandIn.send(ex, body);
            return;
        }
        String uid = null;
        if ("/api/v1/users/create".equals(path) && "POST".equals(ex.getRequestMethod())) {
            JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            uid = request.has("uid") ? request.get("uid").getAsString() : "";
            File user = new File(users, URLEncoder.encode(uid, StandardCharsets.UTF_8));
            users.mkdirs();
            if (uid.isEmpty() || !user.createNewFile()) {
                error(ex, 400, 203, "no uid, or the user is registered already");
                return;
            }
        } else if ("/api/v1/users/update".equals(path) && "PUT".equals(ex.getRequestMethod())) {
            JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            uid = request.has("uid") ? request.get("uid").getAsString() : "";
            File user = new File(users, URLEncoder.encode(uid, StandardCharsets.UTF_8));
            if (uid.isEmpty() || !user.isFile()) {
                error(ex, 404, 204, "no such user");
                return;
            }
            Files.write(user.toPath(), (request.has("product_id") ? request.get("product_id").getAsString() : "").getBytes(StandardCharsets.UTF_8));
        } else if ("/api/v1/users/show".equals(path)) {
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("uid=") && uid == null) uid = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
            if (uid == null || uid.isEmpty() || !new File(users, URLEncoder.encode(uid, StandardCharsets.UTF_8)).isFile()) {
                error(ex, 404, 204, "no such user");
                return;
            }
        } else {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("current_points", 0);
        user.addProperty("total_points", 0);
        String wish = new String(Files.readAllBytes(new File(users, URLEncoder.encode(uid, StandardCharsets.UTF_8)).toPath()), StandardCharsets.UTF_8).trim();
        JsonObject wished = null;
        for (File file : numbered(products)) {
            if (!file.getName().split("\\.")[0].equals(wish)) continue;
            wished = product(file);
            JsonObject status = new JsonObject();
            status.addProperty("title", String.format("%,d points to go", Math.max(0, wished.get("price").getAsInt() - user.get("current_points").getAsInt())));
            wished.add("status_infos", status);
        }
        user.add("wished_product", wished);
        JsonObject body = new JsonObject();
        body.add("user", user);
        StorageStandIn.send(ex, body);
    }

    /** A product of points/products/ (ID[.txt]: name, company name, price, one a line), with the keys that the offerwall reads. */
    private static JsonObject product(File file) throws IOException {
        String[] text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\r?\n");
        JsonObject product = new JsonObject();
        product.addProperty("id", Integer.parseInt(file.getName().split("\\.")[0]));
        product.addProperty("name", text[0]);
        product.addProperty("company_name", text.length > 1 ? text[1] : "");
        product.addProperty("price", text.length > 2 ? Integer.parseInt(text[2].trim()) : 0);
        return product;
    }

    /** An error of the service: its status, and its code and message in the body that the offerwall's VellezoError reads. */
    private static void error(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** The files named by a number (ID[.txt]) in folder, by that number. */
    private static List<File> numbered(File folder) {
        File[] found = folder.listFiles((dir, name) -> name.matches("\\d+(\\..*)?"));
        List<File> files = new ArrayList<>(found == null ? List.of() : List.of(found));
        files.sort(Comparator.comparingLong(f -> Long.parseLong(f.getName().split("\\.")[0])));
        return files;
    }
}
