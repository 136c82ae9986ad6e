/*
 * Checks referrals in both directions. User b records user a as referrer for two events and pages
 * its referrer list one entry at a time. User a then signs back in and lists referred users
 * filtered by event.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.invites.ReferralUser;
import im.getsocial.sdk.invites.ReferralUsersQuery;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class HadesClientInvitesTest extends StandInTest {

    @Test
    public void referrersAndReferredUsersArePagedAndFilteredByEvent() {
        String a = signIn().getId();
        // a's password is kept because b's sign-in replaces the stored credentials.
        String password = storage.getString("user_password");
        storage.remove("user_id");
        String b = signIn().getId();

        ok(client.setReferrer(UserId.create(a), "level_up", Collections.emptyMap()));
        ok(client.setReferrer(UserId.create(a), "purchase", Collections.singletonMap("item", "gold")));
        // Page size 1 puts each recorded event on its own page, in the order set. The second event
        // carries its event data.
        PagingResult<ReferralUser> first = value(client.getReferrerUsers(new PagingQuery<>(new ReferralUsersQuery(null), 1, null)));
        List<ReferralUser> second = value(client.getReferrerUsers(new PagingQuery<>(new ReferralUsersQuery(null), 1, first.getNextCursor()))).getEntries();
        assertEquals(Arrays.asList(a, "level_up", a, "purchase"), Arrays.asList(first.getEntries().get(0).getId(),
                first.getEntries().get(0).getEvent(), second.get(0).getId(), second.get(0).getEvent()));
        assertEquals(Collections.singletonMap("item", "gold"), second.get(0).getEventData());

        // Restoring a's id and password lets signIn resume a instead of creating a new user.
        storage.putString("user_id", a);
        storage.putString("user_password", password);
        signIn();
        // The purchase filter drops the level_up record, leaving one.
        List<ReferralUser> referred = value(client.getReferredUsers(new PagingQuery<>(new ReferralUsersQuery("purchase"), 10, null))).getEntries();
        assertEquals(1, referred.size());
        assertEquals(b, referred.get(0).getId());
        assertEquals("purchase", referred.get(0).getEvent());
    }
}
