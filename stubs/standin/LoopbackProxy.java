package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the network between the app and the servers it calls (the storage API and the sign-in service,
 * which can't be had): a loopback HTTP proxy that the run points the app at through the JVM's own settings,
 * http.proxyHost/http.proxyPort and https.proxyHost/https.proxyPort (OkHttp and HttpURLConnection follow
 * ProxySelector.getDefault(), which reads them), and javax.net.ssl.trustStore, a trust store made at start that
 * holds the proxy's self-signed certificate. No address in the code is changed.
 *
 * A CONNECT to host:443 is answered by ending TLS here with that certificate (its names are the hosts handed in);
 * the decrypted stream, like a plain proxied http request, goes to a loopback com.sun.net.httpserver server that
 * routes each request by its Host to the HttpHandler registered for that host. An unknown host gets 502.
 * The certificate and stores are made with the JDK's keytool in the given folder.
 */
public class LoopbackProxy {

    private final Map<String, HttpHandler> handlers = new ConcurrentHashMap<>();
    private ServerSocket proxySocket;
    private HttpServer inner;
    private SSLContext tls;
    private static SSLContext madeTls;
    private static File madeTrustStore;
    private File trustStore;

    /** Routes requests for host (no port) to handler; add every host before start(), which names them in the certificate. */
    public LoopbackProxy handle(String host, HttpHandler handler) {
        handlers.put(host.toLowerCase(), handler);
        return this;
    }

    /** Starts on the loopback port (0: any free one), keeping the certificate and its stores in dir. */
    public LoopbackProxy start(int port, File dir) throws Exception {
        tls = makeTls(dir);
        inner = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        inner.createContext("/", this::route);
        inner.setExecutor(Executors.newCachedThreadPool());
        inner.start();
        proxySocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "standin-proxy");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public int port() {
        return proxySocket.getLocalPort();
    }

    /** Points this JVM's HTTP(S) clients at the proxy: its proxy and trust-store settings. */
    public void useForThisJvm() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() throws IOException {
        proxySocket.close();
        inner.stop(0);
    }

    private void route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        HttpHandler handler = handlers.get(host);
        if (handler == null) {
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        handler.handle(exchange);
    }

    private void accept() {
        while (!proxySocket.isClosed()) {
            try {
                Socket client = proxySocket.accept();
                Thread t = new Thread(() -> serve(client), "standin-proxy-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            Socket upstream = new Socket(InetAddress.getLoopbackAddress(), inner.getAddress().getPort());
            if (line.startsWith("CONNECT ")) {
                // skip the CONNECT headers, then speak TLS as the host asked for
                String hostPort = line.split(" ")[1];
                while (!readLine(in).isEmpty()) {
                    // the CONNECT request's headers
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, hostPort.split(":")[0], client.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                pipe(ssl.getInputStream(), upstream.getOutputStream(), upstream);
                pipe(upstream.getInputStream(), ssl.getOutputStream(), ssl);
            } else {
                // a plain http request in absolute form: hand it on with its first line
                OutputStream up = upstream.getOutputStream();
                up.write((line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                pipe(in, up, upstream);
                pipe(upstream.getInputStream(), client.getOutputStream(), client);
            }
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.write(c);
        }
        return line.toString(StandardCharsets.ISO_8859_1.name()).trim();
    }

    private static void pipe(InputStream from, OutputStream to, Socket closeAtEnd) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[16384];
            try {
                int n;
                while ((n = from.read(buffer)) != -1) {
                    to.write(buffer, 0, n);
                    to.flush();
                }
            } catch (IOException ignored) {
            } finally {
                try {
                    closeAtEnd.close();
                } catch (IOException ignored) {
                }
            }
        }, "standin-pipe");
        t.setDaemon(true);
        t.start();
    }

    private SSLContext makeTls(File dir) throws Exception {
        // The JDK reads its trust settings once a JVM: a later start in the same JVM keeps the first certificate.
        if (madeTls != null) {
            trustStore = madeTrustStore;
            return madeTls;
        }
        dir.mkdirs();
        File keyStore = new File(dir, "standin-key.p12");
        File cert = new File(dir, "standin.cer");
        trustStore = new File(dir, "standin-trust.p12");
        keyStore.delete();
        cert.delete();
        trustStore.delete();
        StringBuilder names = new StringBuilder("dns:localhost");
        for (String host : handlers.keySet()) {
            names.append(",dns:").append(host);
        }
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=standin", "-ext", "SAN=" + names, "-keystore", keyStore.getPath(),
                "-storetype", "PKCS12", "-storepass", "standin", "-keypass", "standin");
        keytool("-exportcert", "-alias", "standin", "-keystore", keyStore.getPath(), "-storepass", "standin",
                "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-keystore",
                trustStore.getPath(), "-storetype", "PKCS12", "-storepass", "standin");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        madeTrustStore = trustStore;
        return madeTls = context;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }
}
