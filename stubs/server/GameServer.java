// Stand-in for the game's own server (scores.example and game-server.example, port 80 in the
// game's URLs; the hosts file points both names at 127.0.0.1). It answers on 127.0.0.1:80:
// POST /helirescue/scores.php: setScore keeps one record per uid (name, hostages, seconds, sent
//   encoded with com.security.Security; the play time and version also sent are not kept);
//   getScores gives page N of 10, most hostages first, then fewest seconds, as one line of
//   records "name" xyz hostages xyz seconds joined by "abc", and an empty body past the last page.
// POST /heli/scores.php (anymessage): "nothing", or the two lines of the message set here.
// POST /heli/update.php (isUpdateAvailable): "no", or "yes", the version, the file name and the
//   lines of changes set here.
package server;

import com.security.Security;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    private final Map<String, Object[]> scores = new LinkedHashMap<String, Object[]>();
    private final Map<String, Integer> requests = new HashMap<String, Integer>();
    private String message = "nothing";
    private String update = "no";
    private HttpServer http;

    /** The two lines the message request answers with. */
    public synchronized void setMessage(String line1, String line2) {
        message = line1 + "\n" + line2;
    }

    /** The update the update request offers: its version, file name and lines of changes. */
    public synchronized void setUpdate(String version, String fileName, String... changes) {
        update = "yes\n" + version + "\n" + fileName + "\n" + String.join("\n", changes);
    }

    /** Keeps the record of a uid, as setScore does. */
    public synchronized void setScore(String uid, String name, int hostages, int seconds) {
        scores.put(uid, new Object[] { name, hostages, seconds });
    }

    /** How many requests to this path it has answered. */
    public synchronized int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath();
        String action = path + "?" + form.get("action");
        String body;
        synchronized (this) {
            if (action.equals("/helirescue/scores.php?setScore")) {
                setScore(Security.decodeThreeTimes(form.get("uid")), Security.decodeThreeTimes(form.get("name")),
                        Integer.parseInt(Security.decodeThreeTimes(form.get("hostages"))),
                        Integer.parseInt(Security.decodeThreeTimes(form.get("time"))));
                body = "ok";
            } else if (action.equals("/helirescue/scores.php?getScores")) {
                List<Object[]> sorted = new ArrayList<Object[]>(scores.values());
                sorted.sort(Comparator.comparing((Object[] r) -> -(Integer) r[1]).thenComparing(r -> (Integer) r[2]));
                List<String> page = new ArrayList<String>();
                for (int i = Integer.parseInt(form.get("page")) * 10; i < sorted.size() && page.size() < 10; i++) {
                    page.add(sorted.get(i)[0] + "xyz" + sorted.get(i)[1] + "xyz" + sorted.get(i)[2]);
                }
                body = String.join("abc", page);
            } else if (action.equals("/heli/scores.php?anymessage")) {
                body = message;
            } else if (action.equals("/heli/update.php?isUpdateAvailable")) {
                body = update;
            } else {
                body = null;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
        synchronized (this) {
            requests.merge(path, 1, Integer::sum);
        }
    }
}
