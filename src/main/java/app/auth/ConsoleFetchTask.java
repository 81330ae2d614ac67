/*
 * Runs one of three console reads against the API, picked by the action code given at
 * construction: console stats, the department list, or canned replies. execute makes the call and
 * returns the parsed result, and an ApiException from the call propagates to the caller. The stats
 * read also caches any subscription status it carries in the session.
 */
package app.auth;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.CannedReplyDto;
import in.ralvito.staffnote.data.remote.dto.ConsoleStatsDto;
import in.ralvito.staffnote.data.remote.dto.DepartmentDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;

public final class ConsoleFetchTask implements AuthAction {
    public final int action;
    public final ConsoleApiTaskBase repository;

    public ConsoleFetchTask(ConsoleApiTaskBase repository, int action) {
        this.action = action;
        this.repository = repository;
    }

    @Override
    public final Object execute() throws ApiException {
        switch (action) {
            case 0: {
                ConsoleApiTaskBase repository = this.repository;
                ConsoleStatsDto stats = (ConsoleStatsDto) ApiCalls.unwrapNonNull(repository.api.getConsoleStats());
                SubscriptionStatusDto subscription = stats.subscription;
                if (subscription != null) {
                    repository.session.cacheSubscription(subscription);
                }

                return stats;
            }
            case 1:
                return ApiCalls.parseList(ApiCalls.unwrap(repository.api.getConsoleDepartments()), DepartmentDto.class);
            default:
                return ApiCalls.parseList(ApiCalls.unwrap(repository.api.getCannedReplies()), CannedReplyDto.class);
        }
    }
}
