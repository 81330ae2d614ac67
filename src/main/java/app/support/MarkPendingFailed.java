package app.support;

import q8.l_2;

public final class MarkPendingFailed implements l_2 {

    public final boolean failed;
    public final String clientMsgId;

    public MarkPendingFailed(String clientMsgId, boolean failed) {
        this.failed = failed;
        this.clientMsgId = clientMsgId;
    }

    @Override
    public final Object invoke(Object input) {
        i2.a_2 connection = (i2.a_2) input;
        final boolean failed = this.failed;
        final String clientMsgId = this.clientMsgId;
        // Only touches local placeholder rows (negative ids) that were never confirmed by the server.
        i2.c_2 statement = connection.P("UPDATE messages SET failed = ?, localOnly = 1 WHERE clientMsgId = ? AND id < 0");
        try {
            // Stored as 1 or 0. Every matched row also gets localOnly set to 1, whatever the flag
            // is.
            statement.e(1, failed ? 1L : 0L);
            if (clientMsgId == null) {
                statement.b(2);
            } else {
                statement.y(2, clientMsgId);
            }
            statement.E();
        } catch (Throwable error) {
            statement.close();
            throw error;
        }
        statement.close();
        return null;
    }
}
