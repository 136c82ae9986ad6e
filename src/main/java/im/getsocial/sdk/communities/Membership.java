package im.getsocial.sdk.communities;

/**
 * A user's place in a group: role, status, whether muted and since when.
 */
public final class Membership {
    private final Role role;
    private final MemberStatus status;
    private final boolean muted;
    private final long createdAt;

    /**
     * A null muted flag counts as false.
     */
    public Membership(Role role, MemberStatus status, Boolean muted, long createdAt) {
        this.role = role;
        this.status = status;
        // The null check comes first because unboxing a null Boolean would throw; both null and
        // false give false.
        this.muted = muted != null && muted;
        this.createdAt = createdAt;
    }

    public Role getRole() {
        return role;
    }

    public MemberStatus getStatus() {
        return status;
    }

    public boolean isMuted() {
        return muted;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
