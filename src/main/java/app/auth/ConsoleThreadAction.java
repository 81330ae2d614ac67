/*
 * Performs one console operation on a thread id, chosen by action code: mark the thread read, call
 * unlockEmployeeDevice with that id, or fetch the thread's detail.
 */
package app.auth;

import in.ralvito.staffnote.core.network.ApiCalls;
import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.ConsoleThreadDetailDto;

public final class ConsoleThreadAction implements AuthAction {
    public final int action;
    public final ConsoleApiTaskBase repository;
    public final int threadId;

    public ConsoleThreadAction(ConsoleApiTaskBase repository, int threadId, int action) {
        this.action = action;
        this.repository = repository;
        this.threadId = threadId;
    }

    @Override
    public final Object execute() throws ApiException {
        switch (action) {
            case 0:
                ApiCalls.unwrap(repository.api.markThreadRead(threadId));
                return null;
            case 1:
                ApiCalls.unwrap(repository.api.unlockEmployeeDevice(threadId));
                return null;
            default:
                return (ConsoleThreadDetailDto) ApiCalls.unwrapNonNull(repository.api.getConsoleThread(threadId));
        }
    }
}
