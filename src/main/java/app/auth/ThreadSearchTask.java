/*
 * Fetches one page of console threads matching optional filters, normalising the inputs before the
 * call and never returning null.
 */
package app.auth;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.core.network.PaginatedData;

public final class ThreadSearchTask implements AuthAction {
    public final ConsoleApiTaskBase repository;
    public final String query;
    public final boolean unreadOnly;
    public final Integer departmentId;
    public final int page;

    public ThreadSearchTask(
            ConsoleApiTaskBase repository,
            String query,
            boolean unreadOnly,
            Integer departmentId,
            int page
    ) {
        this.repository = repository;
        this.query = query;
        this.unreadOnly = unreadOnly;
        this.departmentId = departmentId;
        this.page = page;
    }

    @Override
    public final Object execute() throws ApiException {
        // A null or blank query becomes null so no text filter is sent; otherwise it is trimmed.
        String searchQuery = query != null && !query.trim().isEmpty() ? query.trim() : null;
        // unreadOnly is sent as 1 or left out, the page is raised to at least 1 (0 or -3 both ask
        // for page 1), and the page size is fixed at 20.
        PaginatedData data = (PaginatedData) ApiCalls.unwrap(
                repository.api.getConsoleThreads(
                        searchQuery,
                        unreadOnly ? Integer.valueOf(1) : null,
                        departmentId,
                        Math.max(1, page),
                        20));
        // A null body becomes an empty page, so callers need no null check.
        return data == null ? PaginatedData.empty() : data;
    }
}
