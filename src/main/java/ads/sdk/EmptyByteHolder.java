/*
 * Abstract base whose only member is a private zero-length byte array.
 */
package ads.sdk;

public abstract class EmptyByteHolder {
    private final byte[] emptyBuffer = new byte[0];
}
