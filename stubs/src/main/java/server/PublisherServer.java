package server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the publisher's servers, on this machine: the landing-page API (HTTPS on
 * 127.0.0.1:443 for api.test.sample-games.example and api.sample-games.example) and the SDK test
 * endpoint (HTTP on 127.0.0.1:80 for api.sdkhost.example). stubs/hosts points those names here
 * (-Djdk.net.hosts.file); the key store that the build makes is the key and trust store.
 */
public class PublisherServer {

    private static boolean started;
    private static HttpsServer api;
    private static HttpServer sdk;

    public static void main(String[] args) throws Exception {
        start();
    }

    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (started) {
            return;
        }
        api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        api.createContext("/v1/sdk/getLandingPage", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                String token = query.get("token");
                if (token == null || token.isEmpty()) {
                    answer(exchange, 400, "token missing");
                    return;
                }
                JSONObject data = new JSONObject();
                data.put("url", "https://" + exchange.getRequestHeaders().getFirst("Host") + "/h5/?gid="
                        + URLEncoder.encode(String.valueOf(query.get("gid")), "UTF-8") + "&token=" + URLEncoder.encode(token, "UTF-8"));
                JSONObject result = new JSONObject();
                result.put("code", 0);
                result.put("data", data);
                answer(exchange, 200, result.toJSONString());
            }
        });
        api.start();
        sdk = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        sdk.createContext("/sdk/test", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String str = form(read(exchange.getRequestBody())).get("str");
                answer(exchange, str == null ? 400 : 200, str == null ? "str missing" : str);
            }
        });
        sdk.start();
        started = true;
    }

    /** Stands for a network failure until the next start. */
    public static synchronized void stop() {
        if (started) {
            api.stop(0);
            sdk.stop(0);
            started = false;
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
