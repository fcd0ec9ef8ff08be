/*
 * Stand-in for the ID sign-in service's servers that the sign-in SDK (com.navercorp.nid,
 * com.nhn.android.login) and the app's app-auth call talk to; the service itself is not rebuilt.
 * A plain loopback server for the hosts in HOSTS: it signs the accounts of SignInAccounts in with
 * an ID and a password (encrypted with the RSA key that every answer hands out), refreshes and
 * checks the login by the NID_AUT/NID_SES cookies it sets, signs in by and deletes the OAuth
 * tokens it issues, hands out app-auth keys and signs out. Answers are the JSON that the SDK's
 * parsers (login_info, additional_user_info, oauth_v1_result, rsakey) and AuthKey read.
 * Run alone:  java standin.signin.SignInStandIn [--port N] [--accounts FILE] [ID:password ...]
 */
package standin.signin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class SignInStandIn implements HttpHandler {
    /** The sign-in hosts that the code names (SDK, UrlConstants, Domain, AppAuthBO). */
    public static final Set<String> HOSTS = Set.of("nid.naver.com", "account.example",
            "nid.portal.example", "login.portal.example", "appauth.portal.example");

    private static final String SUCCESS = "SUCCESS";
    private static final String FAIL = "FAIL";
    private static final String OAUTH_FAULT = "OAUTH_FAULT";

    private final SignInAccounts accounts;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private final String keyName;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();   // NID_SES -> ID
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();   // token -> ID, secret
    private final Gson gson = new Gson();

    public SignInStandIn(SignInAccounts accounts) {
        this.accounts = accounts;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // A new key each start; a key the SDK kept from an earlier run is refused by its name.
        keyName = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery(), "&");
            Map<String, String> cookies = parse(exchange.getRequestHeaders().getFirst("Cookie"), ";");
            Object answer;
            switch (exchange.getRequestURI().getPath()) {
                case "/nidlogin.login":
                    answer = "number".equals(query.get("mode"))
                            ? result(FAIL, "One-time numbers are not offered here.", null, null)
                            : passwordLogin(exchange, query, false);
                    break;
                case "/naver.oauth":
                    answer = oauth(exchange, query);
                    break;
                case "/nidlogin.logout":
                    answer = logout(exchange, cookies);
                    break;
                case "/login/api/appenv":
                    String id = sessions.get(String.valueOf(cookies.get("NID_SES")));
                    answer = id == null ? result(FAIL, "Sign in again.", null, null)
                            : result(SUCCESS, null, id, null);
                    break;
                case "/login/ext/getSecretIDList":
                    answer = Map.of("ret_msg", "success", "ret_data", Collections.emptyList());
                    break;
                case "/login/ext/getStatusList":
                    answer = idStatusList(exchange);
                    break;
                case "/v1/appauth/authkey":
                    answer = sessions.containsKey(String.valueOf(cookies.get("NID_SES")))
                            ? Map.of("result", "success", "authkey", hex(16))
                            : Map.of("result", "fail: not signed in");
                    break;
                default:
                    send(exchange, 404, "{}");
                    return;
            }
            send(exchange, 200, gson.toJson(answer));
        } finally {
            exchange.close();
        }
    }

    /**
     * The status of each ID of the body's idList ([{id, token}]): available when it is an account here and its
     * token, if one is given, is one that this stand-in issued to it; no ID is a confidential one.
     */
    private List<Map<String, Object>> idStatusList(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<Map<String, Object>> statuses = new ArrayList<>();
        com.google.gson.JsonObject request = body.isEmpty() ? null : gson.fromJson(body, com.google.gson.JsonObject.class);
        if (request == null || !request.has("idList")) {
            return statuses;
        }
        for (com.google.gson.JsonElement element : request.getAsJsonArray("idList")) {
            com.google.gson.JsonObject entry = element.getAsJsonObject();
            String id = entry.has("id") ? entry.get("id").getAsString() : "";
            String[] held = entry.has("token") ? tokens.get(entry.get("token").getAsString()) : null;
            boolean available = accounts.holds(id) && (!entry.has("token") || (held != null && held[0].equals(accounts.idOf(id))));
            statuses.add(Map.of("id", id, "isConfidentId", false, "isAvailable", available));
        }
        return statuses;
    }

    private Map<String, Object> passwordLogin(HttpExchange exchange, Map<String, String> query,
            boolean issueToken) {
        String[] credentials = decrypt(query.get("encnm"), query.get("encpw"));
        if (credentials == null) {
            return result(FAIL, "The sign-in key has changed. Sign in again.", null, null);
        }
        String id = accounts.signIn(credentials[1], credentials[2]);
        if (id == null) {
            return result(FAIL, "The ID or password is incorrect.", null, null);
        }
        return signedIn(exchange, id, issueToken);
    }

    private Map<String, Object> oauth(HttpExchange exchange, Map<String, String> query) {
        String mode = String.valueOf(query.get("mode"));
        String token = String.valueOf(query.get("oauth_token"));
        String[] held = tokens.get(token);
        switch (mode) {
            case "req_ac_xauth":
                return passwordLogin(exchange, query, true);
            case "check_ac_xauth":
                String[] credentials = decrypt(query.get("encnm"), query.get("encpw"));
                String id = credentials == null ? null : accounts.signIn(credentials[1], credentials[2]);
                return id == null ? result(FAIL, "The ID or password is incorrect.", null, null)
                        : result(SUCCESS, null, id, null);
            case "req_xauth":
                return held == null ? result(OAUTH_FAULT, "Sign in again.", null, null)
                        : signedIn(exchange, held[0], false);
            case "del_xauth":
                tokens.remove(token);
                return result(SUCCESS, null, held == null ? null : held[0], null);
            default:
                return result(FAIL, "Not offered by the sign-in stand-in.", null, null);
        }
    }

    private Map<String, Object> logout(HttpExchange exchange, Map<String, String> cookies) {
        String id = sessions.remove(String.valueOf(cookies.get("NID_SES")));
        String domain = cookieDomain(exchange);
        for (String name : new String[] {"NID_AUT", "NID_SES"}) {
            exchange.getResponseHeaders().add("Set-Cookie",
                    name + "=expired; Expires=Wed, 02-Jun-1999 00:00:00 GMT; Path=/" + domain);
        }
        return result(SUCCESS, null, id, null);
    }

    private Map<String, Object> signedIn(HttpExchange exchange, String id, boolean issueToken) {
        String session = hex(24);
        sessions.put(session, id);
        String domain = cookieDomain(exchange);
        exchange.getResponseHeaders().add("Set-Cookie", "NID_AUT=" + hex(16) + "; Path=/" + domain);
        exchange.getResponseHeaders().add("Set-Cookie", "NID_SES=" + session + "; Path=/" + domain);
        String[] oauth = null;
        if (issueToken) {
            oauth = new String[] {id, hex(20)};
            String token = hex(20);
            tokens.put(token, oauth);
            oauth = new String[] {token, oauth[1]};
        }
        return result(SUCCESS, null, id, oauth);
    }

    /** The login answer: login_info, additional_user_info, oauth_v1_result and rsakey. */
    private Map<String, Object> result(String code, String text, String id, String[] oauth) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("issue_datetype", "0");
        info.put("code", code);
        info.put("text", text);
        info.put("title", text == null ? null : "Sign-in");
        info.put("timestamp", System.currentTimeMillis() / 1000);
        Map<String, Object> user = new LinkedHashMap<>();
        if (id != null) {
            user.put("id", id);
            // Every account gets the same fixed profile here: an ID number taken from the hash of
            // its ID, and the adult, real-name and non-junior flags. The real service reports each
            // account's own values.
            user.put("id_no", String.valueOf(id.hashCode() & 0x7fffffff));
            user.put("id_type", "normal");
            user.put("junior", "no");
            user.put("adult", "yes");
            user.put("realname", "yes");
            user.put("isgroup", "no");
            user.put("same_login_env", "yes");
            user.put("me2day", id);
        }
        RSAPublicKey key = (RSAPublicKey) keyPair.getPublic();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("login_info", info);
        answer.put("additional_user_info", user);
        if (oauth != null) {
            answer.put("oauth_v1_result", Map.of("token", oauth[0], "token_secret", oauth[1]));
        }
        answer.put("rsakey", Map.of(
                "nvalue", key.getModulus().toString(16).toUpperCase(Locale.ROOT),
                "evalue", key.getPublicExponent().toString(16),
                "keyname", keyName));
        return answer;
    }

    /**
     * encpw: hex of RSA (PKCS#1 v1.5) over the session key, the ID and the password, each after
     * one character that holds its length. Null when the key name isn't this run's or it fails.
     */
    private String[] decrypt(String encnm, String encpw) {
        if (!keyName.equals(encnm) || encpw == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            int size = ((RSAPublicKey) keyPair.getPublic()).getModulus().bitLength() / 8;
            byte[] raw = new BigInteger(encpw, 16).toByteArray();
            byte[] block = new byte[size];
            int n = Math.min(raw.length, size);
            System.arraycopy(raw, raw.length - n, block, size - n, n);
            String plain = new String(cipher.doFinal(block), StandardCharsets.UTF_8);
            String[] fields = new String[3];
            int at = 0;
            for (int i = 0; i < 3; i++) {
                int length = plain.charAt(at);
                fields[i] = plain.substring(at + 1, at + 1 + length);
                at += 1 + length;
            }
            return fields;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static String cookieDomain(HttpExchange exchange) {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
        return host.replaceFirst(":\\d+$", "").endsWith("naver.com") ? "; Domain=.naver.com" : "";
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder out = new StringBuilder();
        for (byte b : value) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static Map<String, String> parse(String pairs, String separator) {
        Map<String, String> values = new HashMap<>();
        if (pairs == null) {
            return values;
        }
        for (String pair : pairs.split(separator)) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq).trim(), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1).trim(), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves the stand-in alone on a loopback port (0: any free one). */
    public static HttpServer serve(int port, SignInAccounts accounts) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new SignInStandIn(accounts));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        SignInAccounts accounts = new SignInAccounts();
        Path file = Paths.get("stubs/standin/signin/accounts.txt");
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[++i]);
            } else if ("--accounts".equals(args[i])) {
                file = Paths.get(args[++i]);
            } else {
                String[] idAndPassword = args[i].split(":", 2);
                accounts.add(idAndPassword[0], idAndPassword[1]);
                file = null;
            }
        }
        if (file != null && Files.exists(file)) {
            accounts = SignInAccounts.fromFile(file);
        }
        HttpServer server = serve(port, accounts);
        System.out.println("sign-in stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
