// Stand-in for the push register server: the push token each device registered, kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POST /register (form: token, oldToken, tokenType, serverKey, udid) keeps the device's new token
 * in place of its old one; a registration without a token or a device id is refused.
 */
class PushRegistry {
    private final Map<String, String> tokens = new HashMap<>();

    synchronized Map<String, String> tokens() {
        return new HashMap<>(tokens);
    }

    synchronized void register(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, String> form = AlertService.query(new String(body, StandardCharsets.UTF_8));
        String token = form.getOrDefault("token", "");
        String udid = form.getOrDefault("udid", "");
        if (token.isEmpty() || udid.isEmpty()) {
            StandInServer.reply(exchange, 400, "token and udid are required");
            return;
        }
        tokens.put(udid, token);
        StandInServer.reply(exchange, 200, "true");
    }
}
