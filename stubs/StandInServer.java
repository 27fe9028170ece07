/*
 * Loads a state-to-districts map from lines of the form name = district, district, skipping lines
 * that start with # or lack =, then serves it over two JDK HttpServers that start() opens and
 * stop() closes. The district route looks up the URL-decoded state parameter and answers 404 when
 * it is absent or unknown. The form route answers status 200 in every case, with the outcome given
 * only in msg. Form storage and the forms() copy are synchronized, since requests and callers of
 * forms() share one map.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the maker's two servers, which can't be had here: the census service
 * (GET /census/state, GET /census/district?state=NAME, answered from a data file such as
 * stubs/census.txt) and the form server (POST .../postForm.php, which stores each form by its
 * dl_details and refuses one without it or one already stored). Start it by hand with
 * java stubs/StandInServer.java [data file] [census port] [form port], default 3000 and 80.
 */
public class StandInServer {
    public static final String FORM_PATH = "/projects/truckers-club/truckers-club/server/postForm.php";
    private static final Pattern DL_DETAILS = Pattern.compile("\"dl_details\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final Map<String, List<String>> census = new LinkedHashMap<>();
    private final Map<String, String> forms = new LinkedHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public StandInServer(Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (line.startsWith("#") || eq < 0) {
                continue;
            }
            census.put(line.substring(0, eq).trim(), Arrays.asList(line.substring(eq + 1).trim().split("\\s*,\\s*")));
        }
    }

    public void start(int censusPort, int formPort) throws IOException {
        HttpServer censusServer = HttpServer.create(new InetSocketAddress(censusPort), 0);
        censusServer.createContext("/census/state", exchange ->
                reply(exchange, 200, "{\"data\":" + jsonArray(new ArrayList<>(census.keySet())) + "}"));
        censusServer.createContext("/census/district", exchange -> {
            List<String> districts = census.get(queryParameter(exchange, "state"));
            if (districts == null) {
                reply(exchange, 404, "{\"msg\":\"Unknown state\"}");
            } else {
                reply(exchange, 200, "{\"data\":" + jsonArray(districts) + "}");
            }
        });
        HttpServer formServer = HttpServer.create(new InetSocketAddress(formPort), 0);
        formServer.createContext(FORM_PATH, exchange -> reply(exchange, 200, "{\"msg\":\"" + storeForm(readBody(exchange)) + "\"}"));
        for (HttpServer server : new HttpServer[]{censusServer, formServer}) {
            server.start();
            servers.add(server);
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    /** The stored forms, keyed by dl_details, each as it was posted. */
    public synchronized Map<String, String> forms() {
        return new LinkedHashMap<>(forms);
    }

    private synchronized String storeForm(String body) {
        Matcher matcher = DL_DETAILS.matcher(body);
        if (!matcher.find() || matcher.group(1).trim().isEmpty()) {
            return "dl_details is missing";
        }
        if (forms.containsKey(matcher.group(1))) {
            return "Licence already exists";
        }
        forms.put(matcher.group(1), body);
        return "Successfully Inserted!";
    }

    private static String queryParameter(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return null;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            StringBuilder body = new StringBuilder();
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
            return body.toString();
        }
    }

    private static String jsonArray(List<String> values) {
        StringBuilder json = new StringBuilder("[");
        for (String value : values) {
            json.append(json.length() > 1 ? "," : "").append('"')
                    .append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append(']').toString();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Paths.get(args.length > 0 ? args[0] : "stubs/census.txt"));
        int censusPort = args.length > 1 ? Integer.parseInt(args[1]) : 3000;
        int formPort = args.length > 2 ? Integer.parseInt(args[2]) : 80;
        server.start(censusPort, formPort);
        System.out.println("Census service on port " + censusPort + ", form server on port " + formPort);
    }
}
