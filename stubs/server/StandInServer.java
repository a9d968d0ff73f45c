package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the local stand-ins for the app's outside servers: an HTTP server on 127.0.0.1 that
 * answers from a config folder and keeps every request it receives, in memory and as a line of
 * received.log in that folder ("METHOD /path body").
 */
public abstract class StandInServer {
    /** One received request. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    /** An answer: HTTP status and JSON body. */
    protected static final class Answer {
        final int status;
        final String body;

        protected Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    protected final Path configDir;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    protected StandInServer(Path configDir) {
        this.configDir = configDir;
    }

    /** Starts on the port (0: any free one) and returns the base URL, e.g. http://127.0.0.1:4321/. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    protected abstract Answer answer(String method, String path, String body) throws IOException;

    protected String readConfig(String name) throws IOException {
        Path file = configDir.resolve(name);
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(method, path, body);
        received.add(request);
        Files.write(configDir.resolve("received.log"), (request + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Answer answer = answer(method, path, body);
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
