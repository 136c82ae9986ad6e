/*
 * Wraps one user id string made through create; the package-private field lets this package read
 * it directly.
 */
package im.getsocial.sdk.communities;

/**
 * Names one user by id.
 */
public final class UserId {
    final String id;

    private UserId(String id) {
        this.id = id;
    }

    public static UserId create(String id) {
        return new UserId(id);
    }

    @Override
    public String toString() {
        return id;
    }
}
