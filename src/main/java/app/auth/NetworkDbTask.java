/*
 * BaseTask that only holds an API client and the local database for work that needs both; it adds
 * no behaviour of its own.
 */
package app.auth;

import app.base.BaseTask;
import app.common.AppExecutors;

import in.ralvito.staffnote.core.network.StaffNoteApi;
import in.ralvito.staffnote.data.local.AppDatabase;

public final class NetworkDbTask extends BaseTask {

    public final StaffNoteApi api;
    public final AppDatabase database;

    public NetworkDbTask(StaffNoteApi api, AppDatabase database, AppExecutors executors) {
        super(executors);
        this.api = api;
        this.database = database;
    }
}
