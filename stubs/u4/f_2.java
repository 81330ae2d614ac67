// Stands in for datatransport's SQLiteEventStore: c = getDb, C = recordLogEventDropped,
// R = toIdList, s = inTransaction (obfuscated or private in the library).
package u4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;

public abstract class f_2 {
    public abstract SQLiteDatabase c();

    public abstract void C(long count, q4.c_2 reason, String transportName);

    public abstract Object s(Object function);

    public static String R(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        java.util.Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) sb.append(',');
        }
        return sb.append(')').toString();
    }

    // auth: h = its clock, j = its config, k = the package name, l = the default (proto) encoding,
    // p = getTransportContextId (private in the library).
    public r2.n_2 h;
    public a_2 j;
    public javax.inject.Provider<String> k;
    public static final k4.c_2 l = new k4.c_2("proto");

    public static Long p(SQLiteDatabase db, n4.j_2 transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(transportContext.a);
        args.add(String.valueOf(x4.a_2.a(transportContext.c)));
        if (transportContext.b != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(transportContext.b, 0));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
