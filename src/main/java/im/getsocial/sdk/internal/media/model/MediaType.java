package im.getsocial.sdk.internal.media.model;

/**
 * The kinds of media an attachment can hold.
 */
public enum MediaType {
    /**
     * These are the keys of MediaDescriptor's URL map, so each kind has at most one URL.
     */
    IMAGE,
    VIDEO
}
