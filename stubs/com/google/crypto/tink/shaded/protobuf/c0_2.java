// Stands in for protobuf's InvalidProtocolBufferException factories (Tink's shaded copy,
// package-private there): a = invalidTag, e = negativeSize, f = parseFailure, g = truncatedMessage.
package com.google.crypto.tink.shaded.protobuf;

public class c0_2 extends InvalidProtocolBufferException {
    public c0_2(String message) {
        super(message);
    }

    public static InvalidProtocolBufferException a() {
        return invalidTag();
    }

    public static InvalidProtocolBufferException e() {
        return negativeSize();
    }

    public static InvalidProtocolBufferException f() {
        return parseFailure();
    }

    public static InvalidProtocolBufferException g() {
        return truncatedMessage();
    }
}
