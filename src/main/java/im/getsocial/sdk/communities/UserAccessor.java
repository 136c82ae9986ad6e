package im.getsocial.sdk.communities;

/**
 * Sets the fields of a PrivateUser that its constructor does not take, for the mappers outside
 * this package.
 */
public final class UserAccessor {
    private UserAccessor() {
    }

    public static void setFriendsListHash(PrivateUser user, String friendsListHash) {
        user.friendsListHash = friendsListHash;
    }

    /**
     * The password is read back through PrivateUserAccessor.getPassword.
     */
    public static void setPassword(PrivateUser user, String password) {
        user.password = password;
    }

    /**
     * A null flag counts as false.
     */
    public static void setVerified(PrivateUser user, Boolean verified) {
        // Writes the verified field of User directly, since the PrivateUser constructor always
        // passes false.
        user.verified = verified != null && verified;
    }
}
