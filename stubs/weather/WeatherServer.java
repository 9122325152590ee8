// Stand-in for the weather service: answers the current-weather request
// GET /data/2.5/weather?q=CITY&units=metric|imperial from cities.txt, on 127.0.0.1 only.
// Run: java stubs/weather/WeatherServer.java [port] [cities-file]   (port 0 = any free port)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the weather of the cities listed in a file of lines "name,condition,celsius". A city is
 * matched case-insensitively; an unknown one gets a 404.
 */
public class WeatherServer {

    public static void main(String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final Path cities = args.length > 1 ? Paths.get(args[1])
                : Paths.get(System.getProperty("jdk.launcher.sourcefile", "WeatherServer.java"))
                        .toAbsolutePath().resolveSibling("cities.txt");
        final HttpServer server = start(port, cities);
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    /**
     * Starts the server on 127.0.0.1 at the given port, 0 for any free port. The bound port is
     * server.getAddress().getPort(); stop it with server.stop(0).
     */
    public static HttpServer start(int port, Path cities) throws IOException {
        final Map<String, String[]> weather = new HashMap<>();
        for (String line : Files.readAllLines(cities, StandardCharsets.UTF_8)) {
            final String[] fields = line.split(",");
            if (fields.length == 3) {
                weather.put(fields[0].trim().toLowerCase(Locale.ROOT),
                        new String[] {fields[0].trim(), fields[1].trim(), fields[2].trim()});
            }
        }
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/data/2.5/weather", exchange -> answer(exchange, weather));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Map<String, String[]> weather)
            throws IOException {
        final Map<String, String> query = new HashMap<>();
        final String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        // Any appid parameter is ignored; the real service answers 401 without a valid key.
        final String[] city = weather.get(query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT));
        int status = 404;
        String body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
        if (city != null) {
            double temp = Double.parseDouble(city[2]);
            // Any units value other than imperial, including none, gives Celsius here, while the
            // real service answers in kelvin when units is missing. For example, 20 becomes
            // 20*9/5+32 = 68.0 in imperial.
            if ("imperial".equals(query.get("units"))) {
                temp = temp * 9 / 5 + 32;
            }
            status = 200;
            // The success body holds only name, weather[0].main and main.temp, with no cod field,
            // unlike the real service's fuller answer.
            body = "{\"name\":\"" + city[0] + "\",\"weather\":[{\"main\":\"" + city[1]
                    + "\"}],\"main\":{\"temp\":" + temp + "}}";
        }
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
