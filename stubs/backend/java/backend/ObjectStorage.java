// Stand-in for the object storage (TOS) that the app's uploads go to, hosted by BackendServer under the
// seed's bucket path: PUT /{bucket}/{key} stores the body and GET /{bucket}/{key} serves it back with
// the content type it was put with. The TOS SDK addresses an IP endpoint path-style, and the
// credential answer names this server when -Dbackend.tos.endpoint is set (see AdRiskApi), so the
// public URL the app builds (customUrl + "/" + key) is the same path.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ObjectStorage implements HttpHandler {

    private record StoredObject(String contentType, byte[] bytes) {}

    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try (ex) {
            if (ex.getRequestMethod().equals("PUT")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(path, new StoredObject(type == null ? "application/octet-stream" : type,
                        ex.getRequestBody().readAllBytes()));
                System.out.println("[storage] put " + path);
                ex.sendResponseHeaders(200, -1);
                return;
            }
            StoredObject object = ex.getRequestMethod().equals("GET") ? objects.get(path) : null;
            if (object == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", object.contentType());
            ex.sendResponseHeaders(200, object.bytes().length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(object.bytes());
            }
        }
    }
}
