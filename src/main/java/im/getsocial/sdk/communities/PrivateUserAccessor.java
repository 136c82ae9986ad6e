package im.getsocial.sdk.communities;

/**
 * Reads the password of a PrivateUser, which is not public, for the sign-in code.
 */
public final class PrivateUserAccessor {
    private PrivateUserAccessor() {
    }

    /**
     * Reads the package-private field directly. It is null unless UserAccessor.setPassword set it
     * or it was copied from another PrivateUser.
     */
    public static String getPassword(PrivateUser user) {
        return user.password;
    }
}
