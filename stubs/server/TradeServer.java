// Stand-in for the broker's trade server: the login steps, sub-accounts, password change, orders, daily orders and portfolio over the /FX_Trade envelope.
package server;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Checks the seeded users' password, then their SMS code or OTP, and keeps the sessions it opens
 * until they have been idle for the session timeout. Replies are FXTrade XML with child elements.
 */
class TradeServer {
    private static final String PREFIX = "/FX_Trade&1234&";
    private static final int FAIL = 0, AUTHENTICATED = 1, OTP = 2, SMS = 3;

    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private volatile Duration timeout = Duration.ofMinutes(30);

    private static final class Session {
        final JSONObject user;
        boolean verified;
        Instant lastUse = Instant.now();

        Session(JSONObject user) {
            this.user = user;
        }
    }

    TradeServer(MarketData market) {
        JSONArray seeded = market.tradeUsers();
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject user = seeded.optJSONObject(i);
            users.put(user.optString("username"), user);
        }
    }

    void timeout(Duration timeout) {
        this.timeout = timeout;
    }

    /** Answers one trade POST body: "/FX_Trade&1234&" and the URL-encoded FxTrade XML. */
    synchronized String answer(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8);
        String xml = URLDecoder.decode(text.startsWith(PREFIX) ? text.substring(PREFIX.length()) : text, StandardCharsets.UTF_8);
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an FxTrade body: " + e.getMessage(), e);
        }
        Map<String, String> login = children(root, "login");
        Map<String, String> request = children(root, "request");
        String type = request.getOrDefault("type", "");
        switch (type) {
            case "AuthMe" -> {
                JSONObject user = users.get(login.get("username"));
                if (user == null || !user.getString("password").equals(login.get("password"))) {
                    return loginReply(FAIL, null, "Kullanıcı adı veya şifre hatalı.");
                }
                String key = UUID.randomUUID().toString();
                sessions.put(key, new Session(user));
                return loginReply("OTP".equals(user.optString("verification")) ? OTP : SMS, key, "");
            }
            case "DemandSMS" -> {
                Session session = sessions.get(login.get("sessionKey"));
                return session == null ? invalidSession() : loginReply(SMS, login.get("sessionKey"), "");
            }
            case "VerifySMS", "VerifyOTP" -> {
                Session session = sessions.get(login.get("sessionKey"));
                if (session == null) {
                    return invalidSession();
                }
                String code = session.user.getString("VerifySMS".equals(type) ? "sms" : "otp");
                if (!code.equals(login.get("verificationKey"))) {
                    return loginReply("FAIL", FAIL, login.get("sessionKey"), "Doğrulama kodu hatalı.");
                }
                session.verified = true;
                return loginReply(AUTHENTICATED, login.get("sessionKey"), "");
            }
            default -> {
                Session session = activeSession(login.get("sessionKey"));
                if (session == null) {
                    return invalidSession();
                }
                return switch (type) {
                    case "SubAccount" -> reply("SUCCESS", "", accounts(session.user));
                    case "ChangePassword" -> changePassword(session.user, request);
                    case "ViopOrder", "ViopOrderModify", "ViopOrderDelete", "ViopDailyOrders" -> ViopOrders.answer(session.user, type, request);
                    case "Order", "ChainOrder", "OrderModify", "OrderDelete" -> StockOrders.answer(session.user, login, type, request);
                    case "DailyOrders" -> DailyOrders.list(session.user);
                    case "PortfolioItems", "ViopPortfolioItems" -> Portfolio.answer(session.user, type);
                    default -> reply("FAIL", "Desteklenmeyen işlem: " + type, "");
                };
            }
        }
    }

    /** The seeded trade user with this name, or null; callers lock this server while they change it. */
    JSONObject user(String username) {
        return users.get(username);
    }

    private Session activeSession(String key) {
        Session session = key == null ? null : sessions.get(key);
        if (session == null || !session.verified || session.lastUse.plus(timeout).isBefore(Instant.now())) {
            sessions.remove(key);
            return null;
        }
        session.lastUse = Instant.now();
        return session;
    }

    private String changePassword(JSONObject user, Map<String, String> request) throws JSONException {
        if (!user.getString("password").equals(request.get("oldPassword"))) {
            return reply("FAIL", "Mevcut şifreniz hatalı.", "");
        }
        String newPassword = request.getOrDefault("newPassword", "");
        if (newPassword.isEmpty() || newPassword.equals(request.get("oldPassword"))) {
            return reply("FAIL", "Yeni şifre eskisinden farklı olmalıdır.", "");
        }
        user.put("password", newPassword);
        return reply("SUCCESS", "Şifreniz değiştirilmiştir.", "");
    }

    private static String accounts(JSONObject user) throws JSONException {
        StringBuilder xml = new StringBuilder("<SubAccounts>");
        JSONArray accounts = user.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            xml.append("<SubAccount>");
            for (String key : account.keySet()) {
                xml.append(element(key, account.get(key).toString()));
            }
            xml.append("</SubAccount>");
        }
        return xml.append("</SubAccounts>").toString();
    }

    private String loginReply(int state, String sessionKey, String info) throws JSONException {
        return loginReply("SUCCESS", state, sessionKey, info);
    }

    private String loginReply(String msg, int state, String sessionKey, String info) throws JSONException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("verificationState", String.valueOf(state));
        if (sessionKey != null) {
            params.put("sessionKey", sessionKey);
            params.put("phoneNumber", sessions.get(sessionKey).user.optString("phoneNumber"));
            params.put("otpActivated", "true");
            params.put("checkDuration", "120");
        }
        StringBuilder xml = new StringBuilder("<LOGINPARAMS>");
        params.forEach((key, value) -> xml.append(element(key, value)));
        return reply(msg, info, xml.append("</LOGINPARAMS>").toString());
    }

    private static String invalidSession() {
        return reply("FAIL", "InvalidSessionID", "");
    }

    /** A trade reply with no payload: the outcome and its message. */
    static String reply(String msg, String info) {
        return reply(msg, info, "");
    }

    private static String reply(String msg, String info, String payload) {
        return "<FXTrade>" + element("MSG", msg) + element("INFOMSG", info) + payload + "</FXTrade>";
    }

    private static String element(String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static Map<String, String> children(Element root, String name) {
        Map<String, String> values = new HashMap<>();
        Node block = root.getElementsByTagName(name).item(0);
        if (block != null) {
            for (Node child = block.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    values.put(child.getNodeName(), child.getTextContent());
                }
            }
        }
        return values;
    }
}
