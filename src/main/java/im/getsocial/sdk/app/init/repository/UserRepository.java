/*
 * Keeps the signed-in user and the listeners told when that user changes. setUser decides under
 * the lock whether the id changed and copies the listener list. It then hands each call to
 * CallbackExecutor outside the lock, so listeners that add or remove listeners do not touch the
 * map while it is being read.
 */
package im.getsocial.sdk.app.init.repository;

import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.OnCurrentUserChangedListener;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.api.CallbackExecutor;
import im.getsocial.sdk.internal.api.injection.Inject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user, and the app's listeners told on the main thread when another user takes
 * that place (a new sign-in of the same user tells nobody).
 */
public final class UserRepository {
    /**
     * Insertion order is kept, so listeners are handed to the executor in the order they
     * registered.
     */
    private final Map<String, OnCurrentUserChangedListener> listeners = new LinkedHashMap<>();
    /**
     * Counter behind the listener ids: the first id is "1", and ids are never reused after
     * removal.
     */
    private int lastListenerId;
    private PrivateUser user;

    @Inject
    CallbackExecutor callbackExecutor;

    public synchronized PrivateUser getUser() {
        return user;
    }

    public void setUser(PrivateUser user) {
        List<OnCurrentUserChangedListener> toNotify;
        synchronized (this) {
            // From null to user A counts as a change, and so does A to B. A new A object (same id)
            // does not, and neither does setting null, which clears the user without telling
            // anyone.
            boolean changed = user != null && (this.user == null || !this.user.getId().equals(user.getId()));
            this.user = user;
            toNotify = changed ? new ArrayList<>(listeners.values()) : new ArrayList<>();
        }
        for (OnCurrentUserChangedListener listener : toNotify) {
            // Each listener gets its own CurrentUser that wraps the new user.
            callbackExecutor.execute(() -> listener.onUserChanged(new CurrentUser(user)));
        }
    }

    public synchronized String addUserChangedListener(OnCurrentUserChangedListener listener) {
        String listenerId = String.valueOf(++lastListenerId);
        listeners.put(listenerId, listener);
        return listenerId;
    }

    /**
     * An unknown or already removed id changes nothing.
     */
    public synchronized void removeUserChangedListener(String listenerId) {
        listeners.remove(listenerId);
    }
}
