/*
 * Base of the stand-in servers that the example and the tests start on a free port of this machine.
 */
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class StubServer {
    private final HttpServer server;

    protected StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] field = pair.split("=", 2);
                    if (field.length == 2) {
                        form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
                    }
                }
                Object answer = answer(exchange.getRequestURI().getPath().substring(1), exchange.getRequestHeaders().getFirst("token"), form);
                if (answer == null) {
                    exchange.sendResponseHeaders(204, -1);
                } else {
                    byte[] json = new ObjectMapper().writeValueAsBytes(answer);
                    exchange.sendResponseHeaders(200, json.length);
                    exchange.getResponseBody().write(json);
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** The JSON answer (maps and values) to a post on path, or null for one with no body. */
    protected abstract Object answer(String path, String token, Map<String, String> form);

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
