package im.getsocial.sdk.communities;

/**
 * What a user may do in a topic or group. The ordinal is sent as the permission key, so the
 * declaration order matches the wire action values: POST = 0 (FEED_POST), REACT = 2
 * (FEED_POST_INTERACT); COMMENT is never sent.
 */
public enum CommunitiesAction {
    /**
     * Adding or moving a constant changes the keys sent, because the ordinal is the key.
     */
    POST,
    COMMENT,
    REACT
}
