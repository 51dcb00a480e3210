package houseads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the house-ad server the app calls (ExtrasKeys.INTERSTITIAL and AD_CLICK_REPORT,
 * both made from baseUrl() by ExtrasKeys.setAdServer): a small HTTP server on 127.0.0.1.
 * GET /interstitial answers the address of an ad image, a solid PNG served at GET /ad.png;
 * POST /click records the form fields it got in clicks and answers OK.
 */
public class HouseAdServer {
    /** The form fields of each click report, in the order they arrived. */
    public final List<Map<String, String>> clicks = Collections.synchronizedList(new ArrayList<>());
    /** While true, GET /interstitial answers 500. */
    public volatile boolean failing;

    private final HttpServer server;
    private final byte[] adImage;

    /** Starts the server on the given port (0: any free port). */
    public HouseAdServer(int port) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, 0x2E7D32);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        adImage = png.toByteArray();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/interstitial", exchange -> {
            if (failing) {
                answer(exchange, 500, "text/plain", "failing");
            } else {
                answer(exchange, 200, "text/plain", baseUrl() + "ad.png");
            }
        });
        server.createContext("/ad.png", exchange -> answer(exchange, 200, "image/png", adImage));
        server.createContext("/click", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            clicks.add(fields);
            answer(exchange, 200, "text/plain", "OK");
        });
        server.start();
    }

    /** "http://127.0.0.1:PORT/", the base to hand to ExtrasKeys.setAdServer. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, String type, String text) throws IOException {
        answer(exchange, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
