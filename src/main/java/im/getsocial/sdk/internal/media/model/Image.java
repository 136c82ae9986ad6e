package im.getsocial.sdk.internal.media.model;

/**
 * An image held as its encoded bytes.
 */
public final class Image {
    private final byte[] bytes;

    private Image(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The array is kept as given, not copied, so later changes to it show through.
     */
    public static Image fromBytes(byte[] bytes) {
        return new Image(bytes);
    }
}
