package im.getsocial.sdk.media;

import im.getsocial.sdk.internal.media.model.MediaDescriptor;
import im.getsocial.sdk.internal.media.model.MediaType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds attachments from wire URLs and describes attachments for the wire.
 */
public final class MediaMapper {
    private MediaMapper() {
    }

    public static MediaAttachment create(String image, String video) {
        return new MediaAttachment(image, video);
    }

    /**
     * Lists the URLs the attachment has; a null attachment has none.
     */
    public static MediaDescriptor describe(MediaAttachment attachment) {
        // EnumMap keeps MediaType declaration order; an attachment without URLs gives an empty
        // map, the same as null.
        final Map<MediaType, String> urls = new EnumMap<>(MediaType.class);
        if (attachment != null) {
            for (final MediaType type : MediaType.values()) {
                if (attachment.getUrl(type) != null) {
                    urls.put(type, attachment.getUrl(type));
                }
            }
        }
        return new MediaDescriptor(urls);
    }
}
