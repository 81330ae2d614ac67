/*
 * Maps an id to a LiveData over the messages table that is recomputed whenever that table changes.
 * Kind 0 builds the query as QueryFunction kind 2, and any other kind builds it as QueryFunction
 * kind 1.
 */
package app.auth;

import app.support.MessageDao;
import app.db.query.QueryFunction;

import in.ralvito.staffnote.data.local.AppDatabase_Impl;

public final class MessageFlowQuery implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ChatSyncManager repo;

    public MessageFlowQuery(ChatSyncManager repo, int kind) {
        this.repo = repo;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Long l = (Long) obj;
        switch (kind) {
            case 0:
                MessageDao dao = repo.database.messageDao();
                // A null input is treated as id 0.
                long id = l == null ? 0L : l.longValue();
                // Passing false means the query is not wrapped in a transaction; writes to
                // messages trigger recomputation.
                return ((AppDatabase_Impl) dao.database).getInvalidationTracker().createLiveData(new String[]{"messages"}, false,
                        new QueryFunction(id, 2));
            default:
                MessageDao dao2 = repo.database.messageDao();
                long id2 = l == null ? 0L : l.longValue();
                return ((AppDatabase_Impl) dao2.database).getInvalidationTracker().createLiveData(new String[]{"messages"}, false,
                        new QueryFunction(id2, 1));
        }
    }
}
