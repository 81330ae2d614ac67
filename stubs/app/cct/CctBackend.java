// Stands in for datatransport-cct's CctTransportBackend (private fields): read timeout and the
// JSON encoder of the batch.
package app.cct;

import com.google.firebase.encoders.DataEncoder;

public class CctBackend {
    public int readTimeout;
    public DataEncoder encoder;
}
