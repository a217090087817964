// Stand-in for the publisher's new-app config server, whose address the app reads from pref "newAppUrl":
// a small HTTP server on 127.0.0.1 (ephemeral port) that answers every GET with
// {"isNewAppEnabled": ..., "configPackageName": "..."} from the two values it holds.
package newapp;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class NewAppServer {
    public volatile boolean isNewAppEnabled;
    public volatile String configPackageName;
    /** GETs answered so far. */
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public NewAppServer(boolean isNewAppEnabled, String configPackageName) throws IOException {
        this.isNewAppEnabled = isNewAppEnabled;
        this.configPackageName = configPackageName;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = ("{\"isNewAppEnabled\":" + this.isNewAppEnabled + ",\"configPackageName\":"
                    + JSONObject.quote(this.configPackageName) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The address to put in pref "newAppUrl". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/new-app";
    }

    public void stop() {
        server.stop(0);
    }
}
