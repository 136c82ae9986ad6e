package im.getsocial.sdk.media;

import im.getsocial.sdk.internal.media.model.MediaType;

/**
 * An image or video attached to an activity, a notification or a group, given by URL.
 */
public final class MediaAttachment {
    private final String image;
    private final String video;

    /**
     * Outside the package, instances come from imageUrl, videoUrl or MediaMapper.create; only
     * create sets both URLs.
     */
    MediaAttachment(String image, String video) {
        this.image = image;
        this.video = video;
    }

    public static MediaAttachment imageUrl(String url) {
        return new MediaAttachment(url, null);
    }

    public static MediaAttachment videoUrl(String url) {
        return new MediaAttachment(null, url);
    }

    public String getImageUrl() {
        return image;
    }

    public String getVideoUrl() {
        return video;
    }

    /**
     * The URL of the given kind, or null when the attachment has none.
     */
    public String getUrl(MediaType type) {
        // A null type throws NullPointerException; a MediaType without a case gives null.
        switch (type) {
            case IMAGE:
                return image;
            case VIDEO:
                return video;
            default:
                return null;
        }
    }
}
