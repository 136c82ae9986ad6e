package im.getsocial.sdk.communities;

/**
 * The user who already owns an identity that the current user tried to add.
 */
public final class ConflictUser extends User {
    public ConflictUser(User user) {
        // Fields are taken over as they are. The collections are not copied here.
        super(user.id, user.displayName, user.avatarUrl, user.identities, user.publicProperties, user.isVerified());
    }
}
