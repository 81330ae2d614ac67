/*
 * Upload body that streams a content Uri from the ContentResolver into the OkHttp sink in 16 KiB
 * chunks. While copying, it checks the running byte count against the cap and the announced
 * length, and checks the send worker's stop flag before each write. Open and read failures are
 * stored in readError, and a cap breach sets overLimit. Both fields are volatile, so another
 * thread can see why writeTo failed.
 */
package attachment;

import android.content.ContentResolver;
import android.net.Uri;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;

/** Cuerpo de subida leido en streaming desde el ContentResolver: el contenido nunca se
 *  materializa entero en memoria. readError/overLimit dejan constancia de por que fallo. */
public final class AttachmentRequestBody extends RequestBody {
    public final ContentResolver resolver;
    public final Uri uri;
    public final MediaType mediaType;
    public final long length;
    public final long maxLength;
    public final StopSignal stopCheck;
    public volatile Exception readError;
    public volatile boolean overLimit;

    /** {@code maxLength} es el cap en bytes; {@code length} es la longitud anunciada. */
    public AttachmentRequestBody(ContentResolver resolver, Uri uri, MediaType mediaType,
            long length, long maxLength, StopSignal stopCheck) {
        this.resolver = resolver;
        this.uri = uri;
        this.mediaType = mediaType;
        this.length = length;
        this.maxLength = maxLength;
        this.stopCheck = stopCheck;
    }

    @Override
    public long contentLength() {
        // Returning the announced length lets OkHttp send a Content-Length header. writeTo then
        // requires the stream to match it exactly.
        return length;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink s) throws IOException {
        InputStream in;
        // Any failure while opening, including a runtime exception, is recorded and rethrown as an
        // IOException so the HTTP layer treats it as an I/O error.
        try {
            in = resolver.openInputStream(uri);
        } catch (IOException | RuntimeException e) {
            readError = e;
            throw new IOException("attachment not readable", e);
        }
        // openInputStream can return null, and that case is handled as a missing file.
        if (in == null) {
            FileNotFoundException fnf = new FileNotFoundException(uri.toString());
            readError = fnf;
            throw new IOException("attachment not readable", fnf);
        }
        try (in) {
            byte[] buf = new byte[16 * 1024];
            long sent = 0;
            while (true) {
                int n;
                try {
                    n = in.read(buf);
                } catch (IOException | RuntimeException e) {
                    readError = e;
                    throw new IOException("attachment not readable", e);
                }
                // End of stream leaves the loop, and the final check then compares the total with
                // the announced length.
                if (n == -1) break;
                sent += n;
                // The cap is checked before the length, so a stream that exceeds both sets
                // overLimit. For example, with length 100 and cap 50, reading 60 bytes raises the
                // cap error.
                if (sent > maxLength) {
                    overLimit = true;
                    throw new IOException("attachment larger than the cap");
                }
                if (sent > length) {
                    throw new IOException("attachment grew while uploading");
                }
                // Parada pedida: no se marca readError.
                if (stopCheck.worker.isStopped()) {
                    // The chunk just read is discarded unsent, because the stop flag is checked
                    // before the write.
                    throw new IOException("upload stopped");
                }
                s.write(buf, 0, n);
            }
            if (sent != length) { // menos bytes que los anunciados
                throw new IOException("attachment shrank while uploading");
            }
        }
    }
}
