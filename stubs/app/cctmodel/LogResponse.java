// Stands in for datatransport-cct's LogResponse (fromJson and its next-request wait).
package app.cctmodel;

import java.io.IOException;
import java.io.Reader;

public class LogResponse {
    public long nextRequestWaitMillis;

    public static LogResponse parse(Reader reader) throws IOException {
        throw new IOException("not available");
    }
}
