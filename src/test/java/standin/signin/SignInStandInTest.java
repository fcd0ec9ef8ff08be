package standin.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.navercorp.nid.login.network.model.GetTokenLoginDto;
import com.navercorp.nid.login.network.model.RSAKey;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/** The stand-in's answers, read with the SDK's own login parser (GetTokenLoginDto through Gson). */
public class SignInStandInTest {
    private HttpServer server;
    /**
     * Null until an answer sets a cookie, and null again after any answer that sets none.
     */
    private String cookies;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; the only account is demo with password
        // demo1234!.
        server = SignInStandIn.serve(0, new SignInAccounts().add("demo", "demo1234!"));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    // The harness reaches the stand-in as an HTTP proxy, the way the run's proxy setting does.
    private GetTokenLoginDto get(String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://nid.naver.com" + pathAndQuery)
                .openConnection(new Proxy(Proxy.Type.HTTP, server.getAddress()));
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        // Reading the header fields sends the request. Each Set-Cookie value is cut at its first
        // ";" so only name=value is kept, and the values are joined with "; ".
        cookies = connection.getHeaderFields().entrySet().stream()
                .filter(header -> "Set-Cookie".equalsIgnoreCase(header.getKey()))
                .flatMap(header -> header.getValue().stream())
                .map(cookie -> cookie.split(";")[0]).reduce((a, b) -> a + "; " + b).orElse(null);
        try (InputStream in = connection.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), GetTokenLoginDto.class);
        }
    }

    // A first try with a key the stand-in doesn't hold hands out its key, as the SDK then keeps it.
    private GetTokenLoginDto login(String id, String password) throws Exception {
        RSAKey key = get("/nidlogin.login?encnm=100007220&encpw=00").getRsaKey();
        // Each length is written as one char, so "demo" becomes char 4 followed by "demo", and
        // "demo1234!" becomes char 9 followed by the password.
        String plain = (char) 3 + "@01" + (char) id.length() + id + (char) password.length() + password;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                new BigInteger(key.getNvalue(), 16), new BigInteger(key.getEvalue(), 16))));
        // Signum 1 reads the ciphertext as a positive number, and it is sent as hex.
        String encpw = new BigInteger(1, cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))).toString(16);
        return get("/nidlogin.login?enctp=2&svctype=0&encnm=" + key.getKeyname() + "&encpw=" + encpw);
    }

    @Test
    public void signsInChecksTheLoginAndSignsOut() throws Exception {
        GetTokenLoginDto result = login("demo", "demo1234!");
        assertEquals("SUCCESS", result.getLoginInfo().getCode());
        assertEquals("demo", result.getAdditionalUserInfo().getId());
        assertTrue(cookies.contains("NID_AUT=") && cookies.contains("NID_SES="));
        // Each get replaces the cookies, so the signed-in set is saved and put back before each
        // call that needs it.
        String signedIn = cookies;
        assertEquals("SUCCESS", get("/login/api/appenv?level=1").getLoginInfo().getCode());
        cookies = signedIn;
        assertEquals("SUCCESS", get("/nidlogin.logout?svctype=0").getLoginInfo().getCode());
        cookies = signedIn;
        assertEquals("FAIL", get("/login/api/appenv?level=1").getLoginInfo().getCode());
    }

    @Test
    public void refusesAWrongPasswordAndAnUnknownId() throws Exception {
        for (String[] account : new String[][] {{"demo", "wrong"}, {"nobody", "demo1234!"}}) {
            GetTokenLoginDto result = login(account[0], account[1]);
            assertEquals("FAIL", result.getLoginInfo().getCode());
            assertEquals("The ID or password is incorrect.", result.getLoginInfo().getText());
            assertNull(result.getAdditionalUserInfo().getId());
            // The failed answer sets no cookie, so cookies comes back null.
            assertNull(cookies);
        }
    }
}
