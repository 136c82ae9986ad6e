package im.getsocial.sdk.invites.internal.model;

/**
 * An invite link the server made.
 */
public final class InviteUrl {
    private final String url;

    /**
     * Stores url as given; null is not rejected.
     */
    public InviteUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
