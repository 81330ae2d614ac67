package repository;

import app.base.BaseTask;
import app.common.AppExecutors;
import in.ralvito.staffnote.core.network.StaffNoteApi;

/** Runs the legal-page requests (ChatWorker default kind) off the main thread. */
public class LegalRepository extends BaseTask {
    public final StaffNoteApi api;

    public LegalRepository(StaffNoteApi api, AppExecutors executors) {
        super(executors);
        this.api = api;
    }
}
