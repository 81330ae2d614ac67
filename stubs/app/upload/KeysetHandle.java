// Stands in for two datatransport pieces merged under this name: CctTransportBackend's
// HttpRequest (url, apiKey, payload) and the WorkScheduler (upload = schedule).
package app.upload;

import app.transportcontext.EventCallback;

public class KeysetHandle {
    public Object url;
    public Object apiKey;
    public Object payload;

    public void upload(EventCallback context, int attempt, boolean force) {
    }
}
