package im.getsocial.sdk.internal.media.model;

import java.util.Map;

/**
 * The URLs of an attachment by kind of media.
 */
public final class MediaDescriptor {
    private final Map<MediaType, String> urls;

    /**
     * The map is kept as passed, not copied. A null map makes get throw.
     */
    public MediaDescriptor(Map<MediaType, String> urls) {
        this.urls = urls;
    }

    /**
     * Null when there is no URL of that kind.
     */
    public String get(MediaType type) {
        return urls.get(type);
    }
}
