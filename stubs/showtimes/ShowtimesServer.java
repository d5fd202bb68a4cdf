/*
 * Stand-in for the showtimes web API and its image server, which can't be had here. It serves
 * stubs/showtimes.json and the PNG placeholders in stubs/images on 127.0.0.1, answering each query
 * from that data. Dates in the file are day offsets from today (and a time of day); the timestamps
 * are made when the server starts. start() points the app's two settings at it; a restart after
 * stop() keeps the port, as the app keeps its base URL.
 */
package showtimes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowtimesServer {

    private static final Path DIR = Paths.get("stubs");
    private static final Path IMAGES = DIR.resolve("images");

    private static HttpServer server;
    private static int port;
    private static JsonObject data;

    /**
     * Starts the server unless it runs already, and points the app's settings at it.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            try (Reader reader = Files.newBufferedReader(DIR.resolve("showtimes.json"), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader).getAsJsonObject();
            }
            LocalDate today = LocalDate.now();
            for (JsonElement movie : data.getAsJsonArray("movies")) {
                JsonObject releaseDate = new JsonObject();
                releaseDate.addProperty("be_nl", instant(today.plusDays(dayOf(movie, "releaseDay")), LocalTime.MIDNIGHT));
                movie.getAsJsonObject().add("releaseDate", releaseDate);
            }
            for (JsonElement showtime : data.getAsJsonArray("showtimes")) {
                JsonObject object = showtime.getAsJsonObject();
                object.addProperty("timestamp", instant(today.plusDays(dayOf(object, "day")),
                        LocalTime.parse(object.get("time").getAsString())));
            }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ShowtimesServer::handle);
            server.start();
            port = server.getAddress().getPort();
        }
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("cinemapp.apiPath", base + "api/");
        System.setProperty("cinemapp.imageServer", base + "images/");
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String instant(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(ZoneId.systemDefault()).toInstant().toString();
    }

    private static int dayOf(JsonElement element, String name) {
        return element.getAsJsonObject().get(name).getAsInt();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith("/images/")) {
            Path file = IMAGES.resolve(path.substring("/images/".length()));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = "image/png";
            }
        } else if (path.equals("/api/theaters")) {
            body = json(theaters(query));
        } else if (path.equals("/api/movies/in-theaters")) {
            body = json(moviesInTheaters(query));
        } else if (path.equals("/api/movies/soon")) {
            body = json(moviesSoon(query));
        } else if (path.equals("/api/showtimes")) {
            body = json(showtimes(query));
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray theaters(Map<String, List<String>> query) {
        boolean active = Boolean.parseBoolean(first(query, "active"));
        JsonArray result = new JsonArray();
        for (JsonElement theater : data.getAsJsonArray("theaters")) {
            if (theater.getAsJsonObject().get("active").getAsBoolean() == active) {
                result.add(theater);
            }
        }
        return limited(result, query);
    }

    /**
     * The movies already released that have a showtime at one of the given theaters.
     */
    private static JsonArray moviesInTheaters(Map<String, List<String>> query) {
        List<String> theaterIds = values(query, "theaterIds");
        JsonArray result = new JsonArray();
        for (JsonElement movie : data.getAsJsonArray("movies")) {
            String movieId = movie.getAsJsonObject().get("_id").getAsString();
            if (dayOf(movie, "releaseDay") > 0) {
                continue;
            }
            for (JsonElement showtime : data.getAsJsonArray("showtimes")) {
                JsonObject object = showtime.getAsJsonObject();
                if (object.get("movieId").getAsString().equals(movieId) && contains(theaterIds, object.get("theaterId").getAsString())) {
                    result.add(movie);
                    break;
                }
            }
        }
        return limited(result, query);
    }

    /**
     * The movies released after today, soonest first.
     */
    private static JsonArray moviesSoon(Map<String, List<String>> query) {
        List<JsonElement> soon = new ArrayList<>();
        for (JsonElement movie : data.getAsJsonArray("movies")) {
            if (dayOf(movie, "releaseDay") > 0) {
                soon.add(movie);
            }
        }
        soon.sort((m1, m2) -> dayOf(m1, "releaseDay") - dayOf(m2, "releaseDay"));
        JsonArray result = new JsonArray();
        soon.forEach(result::add);
        return limited(result, query);
    }

    /**
     * The movie's showtimes at the given theaters on the local day of the date, which the app sends
     * in UTC.
     */
    private static JsonArray showtimes(Map<String, List<String>> query) {
        LocalDate day = Instant.parse(first(query, "date")).atZone(ZoneId.systemDefault()).toLocalDate();
        int offset = (int) (day.toEpochDay() - LocalDate.now().toEpochDay());
        List<String> theaterIds = values(query, "theaterIds");
        JsonArray result = new JsonArray();
        for (JsonElement showtime : data.getAsJsonArray("showtimes")) {
            JsonObject object = showtime.getAsJsonObject();
            if (object.get("movieId").getAsString().equals(first(query, "movieId"))
                    && contains(theaterIds, object.get("theaterId").getAsString())
                    && dayOf(object, "day") == offset) {
                result.add(object);
            }
        }
        return result;
    }

    private static boolean contains(List<String> ids, String id) {
        for (String candidate : ids) {
            if (candidate.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray limited(JsonArray array, Map<String, List<String>> query) {
        JsonArray result = new JsonArray();
        for (int i = 0; i < Math.min(array.size(), Integer.parseInt(first(query, "limit"))); i++) {
            result.add(array.get(i));
        }
        return result;
    }

    private static byte[] json(JsonArray array) {
        return array.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = values(query, name);
        return values.isEmpty() ? null : values.get(0);
    }

    private static List<String> values(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    private static Map<String, List<String>> query(String rawQuery) throws IOException {
        Map<String, List<String>> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        return query;
    }
}
