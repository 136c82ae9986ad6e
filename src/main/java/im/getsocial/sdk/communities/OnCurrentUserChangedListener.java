package im.getsocial.sdk.communities;

/**
 * Told when another user becomes the current user.
 */
public interface OnCurrentUserChangedListener {
    /**
     * Receives the user that has just become current.
     */
    void onUserChanged(CurrentUser currentUser);
}
