/*
 * Checks user search, paging, counting and lookup by id. Removing the stored user id before each
 * further sign-in gives three distinct users, as the count of 3 asserts; a and b are the two
 * earlier ones.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UsersQuery;

import java.util.Map;

import org.junit.Test;

public class HadesClientUsersTest extends StandInTest {

    @Test
    public void findsPagesCountsAndFetchesUsersById() {
        String a = signIn().getId();
        storage.remove("user_id");
        String b = signIn().getId();
        storage.remove("user_id");
        signIn();

        // Every display name is "User " plus the id, so the term "user" matches all three users; a
        // limit of 2 splits them into pages of 2 and 1.
        PagingResult<User> first = value(client.getUsers(new PagingQuery<>(UsersQuery.find("user"), 2, null)));
        assertEquals(2, first.getEntries().size());
        PagingResult<User> second = value(client.getUsers(new PagingQuery<>(UsersQuery.find("user"), 2, first.getNextCursor())));
        assertEquals(1, second.getEntries().size());
        assertEquals("", second.getNextCursor());
        assertEquals(3, (int) value(client.getUsersCount(UsersQuery.find("user"))));

        Map<String, User> byId = value(client.getUsersById(UserIdList.create(a, b)));
        assertEquals(2, byId.size());
        assertEquals("User " + a, byId.get(a).getDisplayName());
        assertEquals("User " + b, byId.get(b).getDisplayName());
    }
}
