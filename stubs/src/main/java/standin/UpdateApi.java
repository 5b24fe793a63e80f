// Stand-in for the resource site's update API, on loopback:
// `java -cp stand-in-server.jar standin.UpdateApi PORT RESOURCE_ID=VERSION...`.
// GET /legacy/update.php?resource=ID answers that resource's version as plain text, an unknown one 404.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {

    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        // Listens on loopback over plain HTTP, whereas the public update API is reached over
        // HTTPS.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/legacy/update.php", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String version = versions.get(query.replaceFirst("^(?:.*&)?resource=([^&]*).*$", "$1"));
            byte[] body = (version == null ? "Resource not found" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            versions.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        HttpServer http = start(Integer.parseInt(args[0]), versions);
        System.out.println("Update API stand-in on http://localhost:" + http.getAddress().getPort() + " serving " + versions);
    }
}
