/*
 * Stand-in for the hard-game server, started on this machine by the example and the tests.
 * Answers {"code": 0 or 1, "msg", "data"}: login issues a user id, open id and token; role keeps
 * the roles of a token it issued; order gives an order id for a positive amount.
 */
package server;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class HardGameServer extends StubServer {
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public HardGameServer() throws IOException {
    }

    @Override
    protected Object answer(String path, String token, Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        if (path.equals("login") && !username.isEmpty() && !form.getOrDefault("certificate", "").isEmpty()) {
            String issued = UUID.randomUUID().toString();
            tokens.add(issued);
            return ok(Map.of("userId", "hg" + ids.incrementAndGet(), "openId", "open-" + username, "token", issued, "userName", username));
        }
        if (path.equals("role") && tokens.contains(String.valueOf(token))) {
            roles.add(form);
            return ok(Map.of());
        }
        if (path.equals("order") && Double.parseDouble(form.getOrDefault("productAmount", "0")) > 0) {
            return ok(Map.of("orderId", "HG" + ids.incrementAndGet(), "ext", form.getOrDefault("extension", "")));
        }
        return Map.of("code", 1, "msg", path + " refused");
    }

    private static Map<String, Object> ok(Map<String, String> data) {
        return Map.of("code", 0, "msg", "ok", "data", data);
    }
}
