/*
 * Checks the current user's calls against the backend. updateDetails merges into what is already
 * set, and the change shows both locally and when the user is fetched from the server. Adding and
 * then removing an identity updates getIdentities. Adding an identity owned by another user
 * reaches the conflict callback and leaves the current user unchanged.
 */
package im.getsocial.sdk.communities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.StandInTest;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CurrentUserTest extends StandInTest {

    @Test
    public void updateDetailsReachesServerAndCurrentUserAndKeepsWhatIsNotSet() {
        String id = signIn().getId();
        // The user is marked verified on the server before any update, so isVerified true below
        // shows that the updates refreshed the local user from the server.
        backend.markVerified(id);
        update(new UserUpdate().updateDisplayName("Ann").setPublicProperty("color", "red").setPrivateProperty("level", "3"));
        // This second update sets only size. The display name, the color and the private level
        // from the first update must all remain.
        update(new UserUpdate().setPublicProperty("size", "L"));

        CurrentUser me = GetSocial.getCurrentUser();
        assertEquals("Ann", me.getDisplayName());
        assertEquals(Map.of("color", "red", "size", "L"), me.getPublicProperties());
        assertEquals(Map.of("level", "3"), me.getPrivateProperties());
        assertTrue(me.isVerified());
        // Fetches the user through the client so the check covers server state, and confirms that
        // private properties are left out.
        User seen = value(client.getUsersById(UserIdList.create(id))).get(id);
        assertEquals("Ann", seen.getDisplayName());
        assertEquals(Map.of("color", "red", "size", "L"), seen.getPublicProperties());
    }

    @Test
    public void addAndRemoveIdentity() {
        signIn();
        AtomicBoolean added = new AtomicBoolean();
        GetSocial.getCurrentUser().addIdentity(Identity.create("fb", "ann", "t"), () -> added.set(true), c -> fail("conflict"), e -> fail(e.getMessage()));
        await(added::get);
        assertEquals(Collections.singletonMap("fb", "ann"), GetSocial.getCurrentUser().getIdentities());

        AtomicBoolean removed = new AtomicBoolean();
        GetSocial.getCurrentUser().removeIdentity("fb", () -> removed.set(true), e -> fail(e.getMessage()));
        await(removed::get);
        assertTrue(GetSocial.getCurrentUser().getIdentities().isEmpty());
    }

    @Test
    public void identityOfAnotherUserReachesOnConflict() {
        Identity identity = Identity.create("fb", "ann", "t");
        String owner = signIn().getId();
        // Gives the identity to a first user, then removes the stored user id so the next signIn
        // makes a different current user.
        value(client.addIdentity(identity));
        storage.remove("user_id");
        String me = signIn().getId();

        AtomicReference<ConflictUser> conflict = new AtomicReference<>();
        GetSocial.getCurrentUser().addIdentity(identity, () -> fail("added"), conflict::set, e -> fail(e.getMessage()));
        await(() -> conflict.get() != null);
        assertEquals(owner, conflict.get().getId());
        // The conflict does not switch users; the current user stays the one that tried to add the
        // identity.
        assertEquals(me, GetSocial.getCurrentUser().getId());
    }

    /**
     * Runs updateDetails and blocks until its success callback. Any failure ends the test.
     */
    private static void update(UserUpdate update) {
        AtomicBoolean done = new AtomicBoolean();
        GetSocial.getCurrentUser().updateDetails(update, () -> done.set(true), e -> fail(e.getMessage()));
        await(done::get);
    }
}
