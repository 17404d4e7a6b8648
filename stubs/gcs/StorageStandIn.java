// Stand-in for Google Cloud Storage, which can't be reached here: a small HTTP server (the JDK's)
// that answers the service-account OAuth token request and the JSON API's object lookups and
// downloads, serving <root>/<bucket>/<object name> with its real size and MD5.
//   java stubs/gcs/StorageStandIn.java [port=4443] [root=stubs/gcs/objects]
package gcs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.CRC32C;

public final class StorageStandIn {
    private StorageStandIn() {}

    public static HttpServer start(int port, File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Any request to this path gets the same fixed token, unchecked, in this stub; Google's
        // OAuth token endpoint verifies the signed service-account assertion before it issues a
        // token.
        server.createContext("/token", exchange -> send(exchange, 200, "application/json",
                "{\"access_token\":\"stand-in\",\"token_type\":\"Bearer\",\"expires_in\":3600}"
                        .getBytes(StandardCharsets.UTF_8)));
        // The HTTP method is not checked here, so even a DELETE only returns the object, unlike
        // the Cloud Storage JSON API, which removes it.
        server.createContext("/", exchange -> serveObject(exchange, root));
        server.start();
        return server;
    }

    // GET [/download]/storage/v1/b/<bucket>/o/<url-encoded name>[?alt=media]
    private static void serveObject(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/download", "");
        String[] parts = path.split("/");
        if (parts.length != 7 || !path.startsWith("/storage/v1/b/") || !"o".equals(parts[5])) {
            send(exchange, 404, "application/json", error(404, "Not found"));
            return;
        }
        String bucket = URLDecoder.decode(parts[4], StandardCharsets.UTF_8);
        String name = URLDecoder.decode(parts[6], StandardCharsets.UTF_8);
        File file = new File(new File(root, bucket), name);
        if (!file.isFile()) {
            send(exchange, 404, "application/json", error(404, "No such object: " + bucket + "/" + name));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && query.contains("alt=media")) {
            send(exchange, 200, "application/octet-stream", data);
            return;
        }
        String md5;
        try {
            md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(data));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        CRC32C crc = new CRC32C();
        crc.update(data);
        long c = crc.getValue();
        String crc32c = Base64.getEncoder().encodeToString(
                new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
        // Generation and metageneration are always 1 in this stub, whereas Cloud Storage reports
        // each object's own generation numbers.
        String json = "{\"kind\":\"storage#object\",\"id\":\"" + bucket + "/" + name + "/1\",\"name\":\"" + name
                + "\",\"bucket\":\"" + bucket + "\",\"generation\":\"1\",\"metageneration\":\"1\","
                + "\"contentType\":\"application/octet-stream\",\"size\":\"" + data.length + "\",\"md5Hash\":\""
                + md5 + "\",\"crc32c\":\"" + crc32c + "\"}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] error(int code, String message) {
        return ("{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4443;
        File root = new File(args.length > 1 ? args[1] : "stubs/gcs/objects");
        start(port, root);
        System.out.println("Storage stand-in on http://localhost:" + port + " serving " + root.getAbsolutePath());
    }
}
