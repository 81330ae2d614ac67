// Stands in for datatransport-cct's CctTransportBackend.HttpResponse (code, redirect, wait).
package com.google.crypto.tink.shaded.protobuf;

import java.net.URL;

public final class d_2 {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public d_2(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
