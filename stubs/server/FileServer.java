/*
 * Stand-in for the servers behind downloads.example, media.example, assets.example and
 * audio.example: one small HTTP server on this machine, reached as a proxy through the JVM's
 * http(s).proxyHost / http(s).proxyPort, so the app's URLs stay as written. It serves
 * <folder>/<host>/<path>, honours Range (206 + Content-Range), and refuses https (CONNECT) and
 * every other host.
 *
 * Start: java -cp target/classes server.FileServer <folder> <port>
 */
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FileServer {

    public static final List<String> HOSTS =
            List.of("downloads.example", "media.example", "assets.example", "audio.example");

    public final Path root;
    public final ServerSocket socket;

    /** Listens on the loopback address; port 0 takes a free port. */
    public FileServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "file-server");
        accept.setDaemon(true);
        accept.start();
    }

    public static void main(String[] args) throws Exception {
        FileServer server = new FileServer(Paths.get(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + server.root + " for " + HOSTS + " on 127.0.0.1:" + server.port()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port() + ")");
        Thread.currentThread().join();
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Sends this JVM's HTTP through this server, and its https too, which it refuses. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port()));
    }

    public void close() throws IOException {
        socket.close();
    }

    void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client), "file-server-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one request, then closes the connection. */
    void serve(Socket client) {
        // Each connection carries one request and then closes, and every reply says Connection:
        // close, so a client must reconnect for each request.
        try (client; InputStream in = new BufferedInputStream(client.getInputStream());
             OutputStream out = new BufferedOutputStream(client.getOutputStream())) {
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            if (request.length < 3) {
                error(out, 400, "Bad Request");
                return;
            }
            String method = request[0];
            if (method.equals("CONNECT")) {
                error(out, 403, "Forbidden: https is not served");
                return;
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                error(out, 405, "Method Not Allowed");
                return;
            }
            URI uri = URI.create(request[1]);
            String host = uri.getHost() != null ? uri.getHost() : headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
            if (!HOSTS.contains(host.toLowerCase(Locale.ROOT))) {
                error(out, 403, "Forbidden: host " + host + " is not served");
                return;
            }
            Path hostRoot = root.resolve(host.toLowerCase(Locale.ROOT));
            Path file = hostRoot.resolve(uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(hostRoot) || !Files.isRegularFile(file)) {
                error(out, 404, "Not Found");
                return;
            }
            sendFile(out, file, headers.get("range"), method.equals("HEAD"));
        } catch (IOException | RuntimeException e) {
            // The connection ends; the client sees a broken response.
        }
    }

    void sendFile(OutputStream out, Path file, String range, boolean headOnly) throws IOException {
        long length = Files.size(file);
        long start = 0;
        long end = length - 1;
        String status = "200 OK";
        String contentRange = null;
        // bytes=N-, bytes=N-M or bytes=-N (the last N bytes); any other form is ignored.
        if (range != null && range.matches("bytes=(\\d+-\\d*|-\\d+)")) {
            String[] bounds = range.substring(6).split("-", -1);
            if (bounds[0].isEmpty()) {
                start = Math.max(0, length - Long.parseLong(bounds[1]));
            } else {
                start = Long.parseLong(bounds[0]);
                if (!bounds[1].isEmpty()) {
                    end = Math.min(end, Long.parseLong(bounds[1]));
                }
            }
            // For a 100-byte file, bytes=150- gives start 150 and is answered 416. bytes=-500
            // gives start max(0, -400) = 0 and returns the whole file as a 206. bytes=-0 gives
            // start 100 and is answered 416.
            if (start >= length || start > end) {
                error(out, 416, "Range Not Satisfiable", "Content-Range: bytes */" + length + "\r\n");
                return;
            }
            status = "206 Partial Content";
            contentRange = "bytes " + start + "-" + end + "/" + length;
        }
        long count = end - start + 1;
        String head = "HTTP/1.1 " + status + "\r\n"
                + "Content-Type: " + contentType(file) + "\r\n"
                + "Content-Length: " + count + "\r\n"
                + (contentRange != null ? "Content-Range: " + contentRange + "\r\n" : "")
                + "Accept-Ranges: bytes\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!headOnly) {
            try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r")) {
                raf.seek(start);
                byte[] buffer = new byte[16 * 1024];
                int read;
                while (count > 0 && (read = raf.read(buffer, 0, (int) Math.min(buffer.length, count))) != -1) {
                    out.write(buffer, 0, read);
                    count -= read;
                }
            }
        }
        out.flush();
    }

    /**
     * Only these extensions get a specific type; any other file, HTML or JSON included, is sent as
     * application/octet-stream.
     */
    static String contentType(Path file) {
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".svg")) return "image/svg+xml";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        return "application/octet-stream";
    }

    static void error(OutputStream out, int code, String text) throws IOException {
        error(out, code, text, "");
    }

    static void error(OutputStream out, int code, String text, String extraHeaders) throws IOException {
        byte[] body = (text + "\n").getBytes(StandardCharsets.UTF_8);
        String reason = text.contains(":") ? text.substring(0, text.indexOf(':')) : text;
        String head = "HTTP/1.1 " + code + " " + reason + "\r\n" + extraHeaders
                + "Content-Type: text/plain; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
