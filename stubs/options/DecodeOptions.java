// Stands in for Glide's Options.
package options;

public class DecodeOptions {
}
