// Stand-in (stubs/): the app's server, which can't be had here. A small HTTP server on this machine,
// at Constant.BASE_URL, answering PROFILE_URL, GET_LIMIT_URL and ADD_DICE_URL in the app's JSON form
// {"result":[{...}]} from its users and daily limits (users.properties) and the rolls recorded while it runs.
package stub;

import com.lorvatix.selfearn.common.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AppServer {

    public static final String DICE = "Dice Roll Credit";

    private final Properties data = new Properties();
    private final Map<String, String[]> users = new HashMap<>();  // name -> is_active, subscribe, coin_total
    private final Map<String, int[]> days = new HashMap<>();      // name|day|type -> count, coins
    private final HttpServer http;

    public AppServer() throws IOException {
        try (Reader in = new FileReader("stubs/server/users.properties")) {
            data.load(in);
        }
        for (String key : data.stringPropertyNames()) {
            if (key.startsWith("user.")) {
                users.put(key.substring(5), data.getProperty(key).split(","));
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", URI.create(Constant.BASE_URL).getPort()), 0);
        http.createContext("/", this::answer);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    // Today's rolls of a user for a type: {count, coins}
    public synchronized int[] day(String name, String type) {
        return days.computeIfAbsent(name + "|" + LocalDate.now() + "|" + type, k -> new int[2]);
    }

    // Records a dice roll and its coins
    public synchronized void record(String name, int coins) {
        int[] day = day(name, DICE);
        day[0]++;
        day[1] += coins;
        String[] user = users.get(name);
        user[2] = String.valueOf(Integer.parseInt(user[2]) + coins);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String url = Constant.BASE_URL + exchange.getRequestURI().getPath().substring(1);
        String name = query.get("username");
        String[] user = users.get(name);
        JSONObject result = new JSONObject();
        byte[] body;
        try {
            if (user == null || !data.getProperty("access_key").equals(query.get("access_key"))) {
                result.put("success", "2").put("msg", "Unknown user or access key");
            } else if (url.equals(Constant.PROFILE_URL)) {
                result.put("success", "1").put("coin_total", Integer.parseInt(user[2]))
                        .put("is_active", user[0]).put("subscribe", user[1])
                        .put("daily_dice_limit", data.getProperty("daily_dice_limit"))
                        .put("daily_dice_limit_sub", data.getProperty("daily_dice_limit_sub"));
            } else if (url.equals(Constant.GET_LIMIT_URL)) {
                int[] day = day(name, query.get("type"));
                result.put("success", "1").put("count", String.valueOf(day[0])).put("coins", String.valueOf(day[1]));
            } else if (url.equals(Constant.ADD_DICE_URL)) {
                int limit = Integer.parseInt(data.getProperty(user[1].equals("free") ? "daily_dice_limit" : "daily_dice_limit_sub"));
                if (day(name, DICE)[0] >= limit) {
                    LocalDateTime now = LocalDateTime.now();
                    long seconds = Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
                    result.put("success", "0").put("msg", String.valueOf(seconds));
                } else {
                    record(name, Integer.parseInt(query.get("coins")));
                    result.put("success", "1").put("msg", "Coins added");
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = new JSONObject().put("result", new JSONArray().put(result)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
