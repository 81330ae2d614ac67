package app.database.tx;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import androidx.work.Data;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/** Static helpers; the library ones delegate to the library's public API. */
public final class WorkDataUtils {
    private WorkDataUtils() {
    }

    /** The error code for an HTTP status when the server gave none. */
    public static String errorCodeForStatus(int status) {
        switch (status) {
            case 401: return "UNAUTHORIZED";
            case 403: return "FORBIDDEN";
            case 404: return "NOT_FOUND";
            case 405: return "METHOD_NOT_ALLOWED";
            case 409: return "CONFLICT";
            case 413: return "PAYLOAD_TOO_LARGE";
            case 415: return "UNSUPPORTED_MEDIA";
            case 422: return "VALIDATION_ERROR";
            case 429: return "RATE_LIMITED";
            default: return status >= 500 ? "SERVER_ERROR" : "UNKNOWN";
        }
    }

    /** Room's SQLiteStatementUtil.getColumnIndexOrThrow: the column's index, or an error naming it. */
    public static int getColumnIndex(SQLiteStatement statement, String name) {
        return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** kotlinx.coroutines' runBlocking on an empty context. */
    public static <T> T runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super T>, ?> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Room.databaseBuilder. */
    public static <T extends RoomDatabase> RoomDatabase.Builder<T> newBuilder(Context context, Class<T> type, String name) {
        return Room.databaseBuilder(context, type, name);
    }

    /** WorkManager's Data.fromByteArray. */
    public static Data toWorkData(byte[] bytes) {
        return Data.fromByteArray(bytes);
    }
}
