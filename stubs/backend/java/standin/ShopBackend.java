// Stand-in for the shop's servers, which can't be had here: the web and API servers
// (app.www.gameshop.example, api.www.gameshop.example), the update CDN (cdn2.gameshop.example), the
// update download host (download.gamingcompany.example) and the Luna log collector (luna.example).
// One local HTTPS server on 127.0.0.1:443, built on okhttp3's mockwebserver, answers for all of them
// by host and path. The JVM reaches it under those names through the hosts file and trust store that
// the build makes (see pom.xml). It serves the data files in stubs/backend/data, read on every
// request, and keeps what the pause API and the Luna collector are sent.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.Okio;

public final class ShopBackend {
    public static final String CONFIG = "app.www.gameshop.example/app/installningar/config";
    public static final String UPDATE = "cdn2.gameshop.example/app/update.json";
    public static final String DOWNLOAD = "download.gamingcompany.example/app/spelbutiken.apk";
    public static final String PAUSE = "api.www.gameshop.example/notification/playersubscriptions/sendpause/guid";
    public static final String LUNA = "luna.example/j.gif";

    private final File data;
    private final MockWebServer server = new MockWebServer();
    /** Host and path of every request, in arrival order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Bodies sent to the pause API and the Luna collector, each as "host/path body". */
    private final List<String> received = new CopyOnWriteArrayList<>();

    private ShopBackend(File data) {
        this.data = data;
    }

    /**
     * Starts the server on 127.0.0.1:443 with the certificate in the key store that the system
     * property test.server.keystore names (password changeit).
     */
    public static ShopBackend start() throws Exception {
        ShopBackend backend = new ShopBackend(new File("stubs/backend/data"));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("test.server.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        backend.server.useHttps(tls.getSocketFactory(), false);
        // HTTP/1.1 only, so that every request names its host in the Host header
        backend.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.answer(request);
            }
        });
        backend.server.start(InetAddress.getByName("127.0.0.1"), 443);
        return backend;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** How many requests reached host + path, for example {@link #CONFIG}. */
    public int requestCount(String hostAndPath) {
        int count = 0;
        for (String request : requests) {
            if (request.equals(hostAndPath)) {
                count++;
            }
        }
        return count;
    }

    /** The bodies that host + path ({@link #PAUSE} or {@link #LUNA}) was sent, oldest first. */
    public List<String> sent(String hostAndPath) {
        List<String> bodies = new ArrayList<>();
        for (String entry : received) {
            if (entry.startsWith(hostAndPath + " ")) {
                bodies.add(entry.substring(hostAndPath.length() + 1));
            }
        }
        return bodies;
    }

    private MockResponse answer(RecordedRequest request) {
        String host = request.getHeader("Host").replaceFirst(":\\d+$", "");
        String target = host + request.getPath().replaceFirst("\\?.*$", "");
        requests.add(target);
        String method = request.getMethod();
        try {
            if (target.equals(CONFIG) && method.equals("GET")) {
                return file("config.json", "application/json");
            } else if (target.equals(UPDATE) && method.equals("GET")) {
                return file("update.json", "application/json");
            } else if (target.equals(DOWNLOAD) && method.equals("GET")) {
                return file("spelbutiken.apk", "application/vnd.android.package-archive");
            } else if ((target.equals(PAUSE) && method.equals("PUT")) || (target.equals(LUNA) && method.equals("POST"))) {
                received.add(target + " " + request.getBody().readUtf8());
                return new MockResponse().setResponseCode(200);
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse file(String name, String contentType) throws IOException {
        Buffer body = new Buffer();
        body.writeAll(Okio.source(new File(data, name)));
        return new MockResponse().setHeader("Content-Type", contentType).setBody(body);
    }
}
