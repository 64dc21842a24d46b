/*
 * A plain stand-in for the game's score server, on this machine only; the real server is not
 * rebuilt. It keeps the best score of each name posted to it while it runs, and answers the best
 * five as the game's scoreboard reads them: "0," then "rank|name|score|" for each.
 *
 *   java stubs/ScoreServer.java [port]        (8765 unless given; Gangnam.jad points there)
 *
 * GET /scores lists; POST /scores with name=...&score=... submits, then lists.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Map<String, Integer> best = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/scores", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
                synchronized (best) {
                    best.merge(form.get("name"), Integer.parseInt(form.get("score")), Math::max);
                }
            }
            StringBuilder body = new StringBuilder("0,");
            synchronized (best) {
                List<Map.Entry<String, Integer>> scores = new ArrayList<>(best.entrySet());
                scores.sort((a, b) -> b.getValue() - a.getValue());
                for (int i = 0; i < Math.min(5, scores.size()); i++)
                    body.append(i + 1).append('|').append(scores.get(i).getKey()).append('|').append(scores.get(i).getValue()).append('|');
            }
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("score server on http://localhost:" + port + "/scores");
    }
}
