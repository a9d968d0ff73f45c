package server;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ad-config server (app.api.ApiService): GET /apps/{appId} answers the file
 * {appId}.json of the config folder (404 when there is none); POST /apps/{appId}/report keeps the
 * report and answers the same config.
 * Run: java server.AdConfigServer CONFIG_DIR [PORT]
 */
public final class AdConfigServer extends StandInServer {
    private static final Pattern APP = Pattern.compile("/apps/([^/]+)(/report)?");

    public AdConfigServer(Path configDir) {
        super(configDir);
    }

    @Override
    protected Answer answer(String method, String path, String body) throws IOException {
        Matcher m = APP.matcher(path);
        boolean known = m.matches() && ("GET".equals(method) ? m.group(2) == null : m.group(2) != null);
        String config = known ? readConfig(m.group(1) + ".json") : null;
        return config == null ? new Answer(404, "{}") : new Answer(200, config);
    }

    public static void main(String[] args) throws IOException {
        AdConfigServer server = new AdConfigServer(Paths.get(args[0]));
        System.out.println(server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }
}
