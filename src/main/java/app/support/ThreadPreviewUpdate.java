package app.support;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * R8-merged DAO lambda with a text and a time, run through DBUtil.performBlocking. Kind 2 writes
 * the preview and time of the newest message on the thread row (the one MessageQueries kind 4
 * reads).
 */
public final class ThreadPreviewUpdate implements Function1 {
    public final String text;
    public final int kind;
    public final long time;

    public ThreadPreviewUpdate(String text, int kind, long time) {
        this.text = text;
        this.kind = kind;
        this.time = time;
    }

    @Override
    public final Object invoke(Object input) {
        SQLiteConnection connection = (SQLiteConnection) input;
        SQLiteStatement statement = connection.prepare("UPDATE threads SET lastMessagePreview = ?, lastMessageAt = ? WHERE id = (SELECT id FROM threads ORDER BY id DESC LIMIT 1)");
        try {
            statement.bindText(1, text);
            statement.bindLong(2, time);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
