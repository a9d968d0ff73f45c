package server;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the messaging server (com.tordazo.messaging.data.network.ApiService): POST
 * /users/config and POST /events are kept and answered {"success":..,"message":..}. Whether it
 * accepts comes from messaging.properties in the config folder: users.accept / events.accept
 * (true when missing) and the matching .message.
 * Run: java server.MessagingServer CONFIG_DIR [PORT]
 */
public final class MessagingServer extends StandInServer {
    public MessagingServer(Path configDir) {
        super(configDir);
    }

    @Override
    protected Answer answer(String method, String path, String body) throws IOException {
        String name = "/users/config".equals(path) ? "users" : "/events".equals(path) ? "events" : null;
        if (!"POST".equals(method) || name == null) return new Answer(404, "{}");
        Properties settings = new Properties();
        String text = readConfig("messaging.properties");
        if (text != null) settings.load(new StringReader(text));
        boolean accept = Boolean.parseBoolean(settings.getProperty(name + ".accept", "true"));
        String message = settings.getProperty(name + ".message", accept ? "saved" : "rejected");
        return new Answer(200, "{\"success\":" + accept + ",\"message\":\"" + message.replace("\"", "'") + "\"}");
    }

    public static void main(String[] args) throws IOException {
        MessagingServer server = new MessagingServer(Paths.get(args[0]));
        System.out.println(server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }
}
