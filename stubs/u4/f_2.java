// Stands in for datatransport's SQLiteEventStore: c = getDb, C = recordLogEventDropped,
// R = toIdList, s = inTransaction (obfuscated or private in the library).
package u4;

import android.database.sqlite.SQLiteDatabase;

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
}
