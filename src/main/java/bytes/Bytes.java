package bytes;

import errors.ErrorReporter;

import accessibility.AccessibilityUtils;

import java.util.Arrays;

/** Buffer de bytes en memoria. Toma una copia de los datos recibidos. */
public final class Bytes {

    /** Copia los datos; con {@code null} avisa y devuelve {@code null}. */
    public static Bytes of(byte[] data) {
        if (data == null) {
            ErrorReporter.fail("data must be non-null");
            return null;
        }
        // The whole array is copied, so later writes to the caller's array do not change this
        // buffer or its hash.
        return new Bytes(data.length, data);
    }

    public final byte[] data;

    /**
     * Copies the first length bytes of src; arraycopy throws if length is negative or larger than
     * src.length.
     */
    public Bytes(int length, byte[] src) {
        this.data = new byte[length]; // copia de los primeros length bytes
        System.arraycopy(src, 0, data, 0, length);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both follow array content, so equal buffers hash alike.
        if (!(o instanceof Bytes)) return false;
        return Arrays.equals(((Bytes) o).data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Bytes(" + AccessibilityUtils.describe(data) + ")";
    }
}
