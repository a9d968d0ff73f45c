/*
 * Stand-in for the feedback mailbox on the far side of helpers.EmailService (an outside server): a plain
 * JDK HTTP server on 127.0.0.1. A POST to /feedback with the form fields email, text and tag is kept as
 * one message; a GET of /feedback lists the kept messages, one form a line. main() runs it on the port
 * of the app's feedback_url (8025) or the one given.
 */
package feedback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackServer {

    /** One feedback message as it arrived. */
    public static final class Message {
        public final String email;
        public final String text;
        public final String tag;
        final String form;

        Message(String form) {
            Map<String, String> fields = new HashMap<>();
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
            this.email = fields.get("email");
            this.text = fields.get("text");
            this.tag = fields.get("tag");
            this.form = form;
        }
    }

    private final HttpServer server;
    private final List<Message> received = new CopyOnWriteArrayList<>();

    public FeedbackServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/feedback", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feedback";
    }

    public List<Message> getReceived() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        StringBuilder reply = new StringBuilder();
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(new Message(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else if ("GET".equals(exchange.getRequestMethod())) {
            for (Message message : received) {
                reply.append(message.form).append('\n');
            }
        } else {
            status = 405;
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        FeedbackServer server = new FeedbackServer(args.length > 0 ? Integer.parseInt(args[0]) : 8025);
        System.out.println("Feedback server at " + server.getUrl());
    }
}
