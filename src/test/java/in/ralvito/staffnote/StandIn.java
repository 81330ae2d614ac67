package in.ralvito.staffnote;

import java.io.IOException;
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
}
