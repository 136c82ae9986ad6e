package im.getsocial.sdk.communities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.StandInTest;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CurrentUserTest extends StandInTest {

    @Test
    public void updateDetailsReachesServerAndCurrentUser() {
        String id = signIn().getId();
        AtomicBoolean done = new AtomicBoolean();
        GetSocial.getCurrentUser().updateDetails(new UserUpdate().updateDisplayName("Ann"), () -> done.set(true), e -> fail(e.getMessage()));
        await(done::get);
        assertEquals("Ann", GetSocial.getCurrentUser().getDisplayName());
        assertEquals("Ann", value(client.getUsersById(UserIdList.create(id))).get(id).getDisplayName());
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
        value(client.addIdentity(identity));
        storage.remove("user_id");
        String me = signIn().getId();

        AtomicReference<ConflictUser> conflict = new AtomicReference<>();
        GetSocial.getCurrentUser().addIdentity(identity, () -> fail("added"), conflict::set, e -> fail(e.getMessage()));
        await(() -> conflict.get() != null);
        assertEquals(owner, conflict.get().getId());
        assertEquals(me, GetSocial.getCurrentUser().getId());
    }
}
