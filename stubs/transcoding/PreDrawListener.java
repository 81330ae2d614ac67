// Stands in for Glide's ResourceTranscoder.
package transcoding;

import engine.ImageResource;
import options.DecodeOptions;

public interface PreDrawListener {
    ImageResource transcode(ImageResource resource, DecodeOptions options);
}
