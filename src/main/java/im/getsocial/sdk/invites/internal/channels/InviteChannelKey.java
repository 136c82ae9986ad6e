package im.getsocial.sdk.invites.internal.channels;

/**
 * Where referrer data came from; each constant has the name of its wire ReferrerSource.
 */
public enum InviteChannelKey {
    /**
     * InvitesMapper matches these to ReferrerSource by name, so renaming one breaks that lookup.
     */
    GOOGLE_PLAY,
    FACEBOOK,
    DEEP_LINK
}
