package in.ralvito.staffnote;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.UncheckedIOException;

import server.StubServer;

/**
 * The server stand-in, started once per test JVM on a free port; the app finds it through the
 * {@code staffnote.server_url} setting that ApiConfig reads.
 */
public final class StandIn {
    public static final StubServer SERVER = start();

    private StandIn() {
    }

    private static StubServer start() {
        try {
            StubServer server = StubServer.start(0);
            System.setProperty("staffnote.server_url", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A JSON POST straight to the stand-in, as another device would send it. */
    public static HttpURLConnection post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }
}
