package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.CallResult;
import im.getsocial.sdk.model.UserDto;

import java.util.Collections;

import org.junit.Test;

public class HadesClientProfileTest extends StandInTest {
    private static final Identity FB = Identity.create("facebook", "fb-1", "token");

    @Test
    public void updatesUserAndAddsFindsAndRemovesIdentities() {
        String me = signIn().getId();
        UserDto update = new UserDto();
        update.displayName = "Alice";
        update.publicProperties.put("color", "red");
        update.privateProperties.put("level", "3");
        PrivateUser updated = value(client.updateUser(update));
        assertEquals("Alice", updated.getDisplayName());
        assertEquals("red", updated.getPublicProperties().get("color"));
        assertEquals("3", updated.getPrivateProperties().get("level"));

        value(client.addIdentity(FB));
        PrivateUser both = value(client.addIdentity(Identity.create("google", "g-1", "token")));
        assertEquals("fb-1", both.getIdentities().get("facebook"));
        assertEquals("g-1", both.getIdentities().get("google"));
        assertEquals(Collections.singletonMap("facebook", "fb-1"), value(client.removeIdentity("google")).getIdentities());

        PrivateUser found = value(client.getPrivateUserByIdentity(FB));
        assertEquals(me, found.getId());
        assertEquals("Alice", found.getDisplayName());
    }

    @Test
    public void identityOfAnotherUserIsRejected() {
        signIn();
        value(client.addIdentity(FB));
        storage.remove("user_id");
        signIn();

        CallResult<PrivateUser> result = client.addIdentity(FB);
        assertFalse(result.isSuccess());
        assertEquals(ErrorCode.IDENTITY_ALREADY_EXISTS, result.getError().getCode());
    }
}
