package app.focusring;

import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

/**
 * Client-side TLS socket helpers.
 */
public abstract class SslSocketUtils {

    /**
     * Enables TLS session tickets on the given socket.
     */
    public static void enableSessionTickets(SSLSocket socket) {
        // Tickets let a later connection resume the TLS session without a full handshake.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
