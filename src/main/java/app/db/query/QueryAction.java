package app.db.query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Room write lambdas keyed by a client message id, picked by kind: 19 removes the local pending
 * copy of a sent message (negative id) from messages, 20 removes the sent row from outbox.
 */
public final class QueryAction implements Function1<Object, Object> {

    public final String clientMsgId;
    public final int kind;

    public QueryAction(String clientMsgId, int kind) {
        this.clientMsgId = clientMsgId;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        String sql = this.kind == 19
                ? "DELETE FROM messages WHERE clientMsgId = ? AND id < 0"
                : "DELETE FROM outbox WHERE clientMsgId = ?";
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (this.clientMsgId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.clientMsgId);
            }
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
