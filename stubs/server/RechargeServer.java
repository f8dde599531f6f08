/*
 * Stand-in for the recharge server that the library talks to; it is not the real server. It runs on
 * the JDK's own HTTP server, keeps a small product catalog, the balance and the recharges in memory,
 * and stores uploads in a temporary folder. The tests start it themselves; by hand, from the project
 * root: mvn -q test-compile exec:java -Dexec.mainClass=server.RechargeServer -Dexec.classpathScope=test
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RechargeServer {
    /**
     * The port that the library's server_url names.
     */
    public static final int PORT = 8765;
    private static final Path IMAGES = Paths.get("stubs", "images");
    private static final int MAX_AMOUNT = 1000;

    record Product(int id, int productsts, int paysts, String name, String img) {
    }

    record Recharge(int productsts, String mobile, int amt, String qrpath, String msg) {
    }

    private static final List<Product> CATALOG = List.of(
            new Product(1, 2, 1, "Blue Mobile", "blue.png"),
            new Product(2, 2, 1, "Red Mobile", "red.png"),
            new Product(3, 1, 2, "Orange DTH", "orange.png"));

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Path uploads;
    private final List<Recharge> recharges = new ArrayList<>();
    private int uploadCount = 0;
    /**
     * In hundredths, as the library reads it: 50000 is 500.00.
     */
    private long balance = 50000;

    public RechargeServer(int port) throws IOException {
        uploads = Files.createTempDirectory("recharge-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api", this::api);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", exchange -> serve(exchange, uploads));
        http.createContext("/images/", exchange -> serve(exchange, IMAGES));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new RechargeServer(port);
        System.out.println("Recharge server stand-in on http://localhost:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Answers one request envelope (evt, param) with the reply envelope (evt, param, data, sts).
     */
    private void api(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String event = request.get("evt").getAsString();
        JsonObject param = request.getAsJsonObject("param");
        Map<String, Object> data = new LinkedHashMap<>();
        boolean status = true;
        if (event.equals("products")) {
            String imageBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            int productStatus = param.get("productsts").getAsInt();
            List<Product> products = new ArrayList<>();
            for (Product product : CATALOG) {
                if (product.productsts() == productStatus) {
                    products.add(new Product(product.id(), product.productsts(), product.paysts(), product.name(),
                            imageBase + product.img()));
                }
            }
            data.put("bal", balance);
            data.put("maxamt", MAX_AMOUNT);
            data.put("products", products);
        } else if (event.equals("purchase")) {
            status = purchase(param, data);
        } else if (event.equals("history")) {
            int productStatus = param.get("productsts").getAsInt();
            data.put("recharges", recharges.stream().filter(recharge -> recharge.productsts() == productStatus).toList());
        } else {
            send(exchange, 400, gson.toJson("Unknown event " + event));
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("evt", event);
        reply.put("param", param);
        reply.put("data", data);
        reply.put("sts", status);
        send(exchange, 200, gson.toJson(reply));
    }

    private boolean purchase(JsonObject param, Map<String, Object> data) {
        int amount = param.get("amt").getAsInt();
        String mobile = param.get("mobile").getAsString();
        int productId = param.get("id").getAsInt();
        int paymentStatus = param.get("paysts").getAsInt();
        Product product = CATALOG.stream()
                .filter(p -> p.id() == productId && p.paysts() == paymentStatus)
                .findFirst().orElse(null);
        if (product == null) {
            data.put("msg", "No such product");
            return false;
        }
        if (amount < 10 || amount > MAX_AMOUNT || amount * 100L > balance) {
            data.put("msg", "Recharge of ₹ " + amount + " to " + mobile + " is not possible");
            return false;
        }
        balance -= amount * 100L;
        String message = "Recharge of ₹ " + amount + " to " + mobile + " on " + product.name() + " is done";
        recharges.add(new Recharge(product.productsts(), mobile, amount, param.get("qrpath").getAsString(), message));
        data.put("msg", message);
        return true;
    }

    /**
     * Stores the request body under the name given in the query and answers its stored path.
     */
    private void upload(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String stored = ++uploadCount + "-" + Paths.get(query.substring(query.indexOf('=') + 1)).getFileName();
        Files.write(uploads.resolve(stored), exchange.getRequestBody().readAllBytes());
        send(exchange, 200, gson.toJson("files/" + stored));
    }

    private void serve(HttpExchange exchange, Path folder) throws IOException {
        Path file = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, gson.toJson("Not found"));
        }
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
