/*
 * Consumer that stores each accepted value under "server_base_url" via `putOrRemove`. The value
 * must be a String or null, and the store must be a `SessionStore`, or a cast throws.
 */
package app.inject;

import java.util.function.Consumer;

import app.session.SessionStore;
import app.session.TokenStore;

public final class ServerUrlConsumer implements Consumer {
    public final TokenStore store;

    public ServerUrlConsumer(TokenStore tokenStore) {
        this.store = tokenStore;
    }

    @Override
    public final void accept(Object obj) {
        ((SessionStore) this.store).putOrRemove("server_base_url", (String) obj);
    }
}
