package app.db.query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Room DAO writes keyed by a client message id, merged into one class (TaskDispatcher names the same
 * lambdas app.support.ClientMessageQueries). Kind 19 deletes the local placeholder of that message (negative id) once the
 * server has it; kind 20 deletes its outbox row once sent.
 */
public final class QueryAction implements Function1<SQLiteConnection, Unit> {
    public final String clientMsgId;
    public final int kind;

    public QueryAction(String clientMsgId, int kind) {
        this.clientMsgId = clientMsgId;
        this.kind = kind;
    }

    @Override
    public Unit invoke(SQLiteConnection connection) {
        String sql;
        switch (kind) {
            case 19:
                sql = "DELETE FROM messages WHERE clientMsgId = ? AND id < 0";
                break;
            case 20:
                sql = "DELETE FROM outbox WHERE clientMsgId = ?";
                break;
            default:
                throw new IllegalStateException("No query of kind " + kind);
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // A null id binds NULL, which no row matches.
            if (clientMsgId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, clientMsgId);
            }
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
