/*
 * Immutable pair of a user id and password, built by CredentialsReader only when the stored app id
 * matches.
 */
package im.getsocial.sdk.app.init.model;

/**
 * A user's stored sign-in: id and password.
 */
public final class Credentials {
    private final String userId;
    private final String password;

    public Credentials(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
