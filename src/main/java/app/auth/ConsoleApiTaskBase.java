/*
 * Holds the API client and session manager that ConsoleFetchTask, ConsoleThreadAction and
 * ThreadSearchTask reach through their repository field, along with the executors passed to
 * BaseTask.
 */
package app.auth;

import app.base.BaseTask;
import app.common.AppExecutors;
import app.session.SessionManager;

import in.ralvito.staffnote.core.network.StaffNoteApi;

public final class ConsoleApiTaskBase extends BaseTask {
    public final StaffNoteApi api;
    public final SessionManager session;

    public ConsoleApiTaskBase(StaffNoteApi api, SessionManager session, AppExecutors executors) {
        super(executors);
        this.api = api;
        this.session = session;
    }
}
