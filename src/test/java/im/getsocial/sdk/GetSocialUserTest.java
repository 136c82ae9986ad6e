/*
 * Covers switching, resetting and the current-user-changed listener. Two users are set up, each
 * owning an identity. Switching to the user who is already current does not fire the listener, and
 * switching to the other user does. Switch and reset before init fail locally without any backend
 * call. resetUser signs in a new anonymous user and stays initialized, while reset leaves neither
 * SDK state nor a stored user.
 */
package im.getsocial.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import im.getsocial.sdk.communities.Identity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import org.junit.Test;

public class GetSocialUserTest extends StandInTest {

    @Test
    public void listenerFollowsSwitchUserUntilRemoved() {
        Identity ann = Identity.create("fb", "ann", "t");
        Identity bob = Identity.create("fb", "bob", "t");
        // Removing the stored user id forces the next signIn to create a second user, so ann and
        // bob belong to different users.
        String annId = signIn().getId();
        value(client.addIdentity(ann));
        storage.remove("user_id");
        String bobId = signIn().getId();
        value(client.addIdentity(bob));
        assertEquals(bobId, GetSocial.getCurrentUser().getId());

        List<String> changes = new ArrayList<>();
        String listener = GetSocial.addOnCurrentUserChangedListener(user -> changes.add(user.getId()));
        // bob is already current, so this switch must leave the listener silent.
        call((ok, failed) -> GetSocial.switchUser(bob, ok, failed));
        assertTrue(changes.isEmpty());
        call((ok, failed) -> GetSocial.switchUser(ann, ok, failed));
        assertEquals(Collections.singletonList(annId), changes);
        assertEquals(annId, GetSocial.getCurrentUser().getId());

        // The listener is removed by the string that addOnCurrentUserChangedListener returned. The
        // switch below then changes the user without adding a fourth entry.
        GetSocial.removeOnUserChangedListener(listener);
        call((ok, failed) -> GetSocial.switchUser(bob, ok, failed));
        assertEquals(bobId, GetSocial.getCurrentUser().getId());
        assertEquals(1, changes.size());
    }

    @Test
    public void switchAndResetUserBeforeInitFail() {
        AtomicReference<GetSocialError> switched = new AtomicReference<>();
        AtomicReference<GetSocialError> reset = new AtomicReference<>();
        GetSocial.switchUser(Identity.create("fb", "ann", "t"), () -> fail("switched"), switched::set);
        GetSocial.resetUser(() -> fail("reset"), reset::set);
        await(() -> switched.get() != null && reset.get() != null);
        assertEquals(ErrorCode.SDK_NOT_INITIALIZED, switched.get().getCode());
        assertEquals(ErrorCode.SDK_NOT_INITIALIZED, reset.get().getCode());
        // Both calls fail with SDK_NOT_INITIALIZED before any request, so the backend records
        // nothing.
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void resetUserSignsInANewAnonymousUser() {
        String first = signIn().getId();
        call(GetSocial::resetUser);
        String second = GetSocial.getCurrentUser().getId();
        assertNotEquals(first, second);
        assertEquals(second, storage.getString("user_id"));
        assertTrue(GetSocial.isInitialized());
    }

    @Test
    public void resetLeavesNoSdkAndNoUser() {
        signIn();
        call(GetSocial::reset);
        assertFalse(GetSocial.isInitialized());
        assertNull(GetSocial.getCurrentUser());
        assertNull(storage.getString("user_id"));
    }

    /** Runs an async call and waits for its success. */
    private static void call(BiConsumer<CompletionCallback, FailureCallback> call) {
        // A one-element array serves as a flag the lambda can set. await polls it while idling the
        // main looper, where callbacks arrive.
        boolean[] done = {false};
        call.accept(() -> done[0] = true, e -> fail(e.getMessage()));
        await(() -> done[0]);
    }
}
