package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the remote config and picture server: a plain HTTP file server on 127.0.0.1 that
 * answers GET /some/path with the file root/some/path (404 when missing). The folder
 * stubs/server/files holds the ad config, the gallery list, the config targets, the pictures
 * (items/ID/data.zip) and their thumbnails (items/ID/thumb.png).
 */
public class StubServer {
  public static final int DEFAULT_PORT = 8765;

  /**
   * Starts serving root on port (0 picks a free port) and returns the port in use.
   */
  public int start(int port, final File root) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", new HttpHandler() {
      @Override
      public void handle(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
          exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
          exchange.close();
          return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
      }
    });
    server.start();
    return server.getAddress().getPort();
  }

  static String contentType(String name) {
    if (name.endsWith(".json")) {
      return "application/json; charset=utf-8";
    } else if (name.endsWith(".png")) {
      return "image/png";
    } else if (name.endsWith(".zip")) {
      return "application/zip";
    } else if (name.endsWith(".svg")) {
      return "image/svg+xml";
    }
    return "application/octet-stream";
  }

  /**
   * Usage: StubServer [port [root]]; defaults 8765 and stubs/server/files.
   */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
    File root = new File(args.length > 1 ? args[1] : "stubs/server/files");
    int used = new StubServer().start(port, root);
    System.out.println("Serving " + root.getAbsolutePath() + " on http://127.0.0.1:" + used);
  }
}
