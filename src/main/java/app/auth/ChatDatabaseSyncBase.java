/*
 * Bundles the API client, the local AppDatabase and the session manager with the executors passed
 * up to BaseTask, so sync tasks can reach all three. The constructor only stores the references.
 */
package app.auth;

import app.base.BaseTask;
import app.common.AppExecutors;
import app.session.SessionManager;

import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;

public final class ChatDatabaseSyncBase extends BaseTask {
    public final StaffNoteApi api;
    public final AppDatabase database;
    public final SessionManager session;

    public ChatDatabaseSyncBase(StaffNoteApi api, AppDatabase database, SessionManager session, AppExecutors executors) {
        super(executors);
        this.api = api;
        this.database = database;
        this.session = session;
    }
}
