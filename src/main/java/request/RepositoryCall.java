package request;

import app.auth.AuthAction;
import app.auth.NetworkDbTask;
import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;

/** A paged list call run by a repository task; {@code kind} selects the list. */
public final class RepositoryCall implements AuthAction {
    public final int page;
    public final int kind;
    public final Object repository;

    public RepositoryCall(int page, int kind, Object repository) {
        this.page = page;
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object execute() throws ApiException {
        switch (kind) {
            // Kind 4: one page of the company's announcements.
            default:
                return ApiCalls.unwrapNonNull(((NetworkDbTask) repository).api.getAnnouncements(page, 20));
        }
    }
}
