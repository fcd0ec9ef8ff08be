package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A plain stand-in for the offerwall's ad server (api.reward-host.example, co.vellezo's LogicService), which can't be
 * had: no real ad service, with no targeting, rewards, impressions or participation. GET /api/v1/ads lists the ads of a
 * folder of the store (ads/): each file ID[.txt] is an ad, its first line the title, the rest its subtitle, in one
 * tab, "all", with the snake_case keys that the offerwall's Gson reads. Anything else answers 404.
 */
public class AdStandIn implements HttpHandler {

    public static final String HOST = "api.reward-host.example";
    private final File ads;

    public AdStandIn(File ads) {
        this.ads = ads;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (!"/api/v1/ads".equals(ex.getRequestURI().getPath())) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            File[] found = ads.listFiles((dir, name) -> name.matches("\\d+(\\..*)?"));
            List<File> files = new ArrayList<>(found == null ? List.of() : List.of(found));
            files.sort(Comparator.comparingLong(f -> Long.parseLong(f.getName().split("\\.")[0])));
            JsonArray list = new JsonArray();
            for (File file : files) {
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
            StorageStandIn.send(ex, body);
        } finally {
            ex.close();
        }
    }
}
