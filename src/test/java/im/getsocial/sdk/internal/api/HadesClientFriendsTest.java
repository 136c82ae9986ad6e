/*
 * Walks the friend calls with four users. The first links a facebook identity, and the second
 * befriends the first. The last user adds, checks, counts, lists, removes and replaces friends and
 * asks for suggestions. Friendship shows on both sides: y's list includes the last user after that
 * user adds y.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.SimplePagingQuery;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.SuggestedFriend;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class HadesClientFriendsTest extends StandInTest {

    @Test
    public void addsQueriesRemovesSetsAndSuggestsFriends() {
        String x = signIn().getId();
        // This identity is what the provider-based setFriends finds at the end.
        value(client.addIdentity(Identity.create("facebook", "fb-x", "token")));
        storage.remove("user_id");
        String y = signIn().getId();
        assertEquals(1, (int) value(client.addFriends(UserIdList.create(x))));
        storage.remove("user_id");
        String z = signIn().getId();
        storage.remove("user_id");
        String me = signIn().getId();
        FriendsQuery mine = FriendsQuery.ofUser(UserId.create(me));

        // The count is the number of friends added by this call.
        assertEquals(2, (int) value(client.addFriends(UserIdList.create(y, z))));
        Map<String, Boolean> are = value(client.areFriends(UserIdList.create(y, x)));
        assertEquals(true, are.get(y));
        // x is y's friend, not the current user's, so the map holds false for x rather than
        // leaving it out.
        assertEquals(false, are.get(x));
        assertEquals(2, (int) value(client.getFriendsCount(mine)));
        assertEquals(Set.of(y, z), ids(value(client.getFriends(new PagingQuery<>(mine, 10, null))).getEntries()));
        assertEquals(Set.of(x, me), ids(value(client.getFriends(new PagingQuery<>(FriendsQuery.ofUser(UserId.create(y)), 10, null))).getEntries()));

        List<SuggestedFriend> suggested = value(client.getSuggestedFriends(new SimplePagingQuery(10, null))).getEntries();
        // The only suggestion is x, who is y's friend but not yet the current user's.
        assertEquals(List.of(x), suggested.stream().map(User::getId).toList());

        assertEquals(1, (int) value(client.removeFriends(UserIdList.create(z))));
        assertEquals(Set.of(y), ids(value(client.getFriends(new PagingQuery<>(mine, 10, null))).getEntries()));
        // setFriends replaces the whole list, so y is dropped and the count is the new list's size
        // of 2.
        assertEquals(2, (int) value(client.setFriends(UserIdList.create(x, z))));
        assertEquals(Set.of(x, z), ids(value(client.getFriends(new PagingQuery<>(mine, 10, null))).getEntries()));
        // By identity: the user holding that id at the provider becomes the only friend.
        assertEquals(1, (int) value(client.setFriends(UserIdList.createWithProvider("facebook", "fb-x"))));
        assertEquals(Set.of(x), ids(value(client.getFriends(new PagingQuery<>(mine, 10, null))).getEntries()));
    }

    /**
     * Collects ids into a set so friend order doesn't matter.
     */
    private static Set<String> ids(List<User> users) {
        Set<String> ids = new HashSet<>();
        users.forEach(u -> ids.add(u.getId()));
        return ids;
    }
}
