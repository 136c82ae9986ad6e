package im.getsocial.sdk.communities;

/**
 * Where a user stands in a group.
 */
public enum MemberStatus {
    /**
     * Unlike Role, these constants carry no wire value; they are identified only by name and
     * ordinal.
     */
    APPROVAL_PENDING,
    INVITATION_PENDING,
    MEMBER
}
