/*
 * Bundles the chat API client and session manager with the executors handed to BaseTask. The
 * constructor only stores these references and does no work.
 */
package app.auth;

import app.base.BaseTask;
import app.common.AppExecutors;
import app.session.SessionManager;

import in.ralvito.staffnote.core.network.StaffNoteApi;

public final class ChatApiTaskBase extends BaseTask {
    public final StaffNoteApi api;
    public final SessionManager session;

    public ChatApiTaskBase(StaffNoteApi api, SessionManager session, AppExecutors executors) {
        super(executors);
        this.api = api;
        this.session = session;
    }
}
