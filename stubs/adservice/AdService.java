/*
 * Stand-in for the ad service behind LoadMakSekure.MitAdsService() (the real one is not
 * reachable here). Run it with one command from the project root:
 *   java stubs/adservice/AdService.java [port] [data file]
 * POST <base>display_ads answers the data file (stubs/adservice/ads.json), with "{base}" replaced
 * by this server's address; POST <base>download_app answers a link for the posted package_name;
 * GET <base>icon/NAME.png serves a plain square icon coloured from NAME.
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;

public class AdService {
    /** The path of every request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final Path data;

    private AdService(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static AdService start(int port, Path data) throws IOException {
        return new AdService(port, data);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/display_ads")) {
            send(exchange, 200, "application/json",
                    Files.readString(data).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/download_app")) {
            send(exchange, 200, "text/plain",
                    (baseUrl() + "app/" + formField(body, "package_name")).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/icon/")) {
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = path.hashCode() | 0x404040;
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    icon.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/adservice/ads.json");
        AdService service = start(port, data);
        System.out.println("ad service at " + service.baseUrl());
    }
}
