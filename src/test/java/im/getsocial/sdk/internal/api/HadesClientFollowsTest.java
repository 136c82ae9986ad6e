/*
 * Exercises following and unfollowing topics and users, then reads follow state back. It checks
 * follower lists and counts, a topic's own count and followed-by-me flag, and a per-topic
 * following map. The first user follows only cats, so that user's answers differ from the second
 * user's.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

public class HadesClientFollowsTest extends StandInTest {

    @Test
    public void followsUnfollowsAndListsFollowersOfTopicsAndUsers() {
        backend.createTopic("cats", "Cats");
        backend.createTopic("dogs", "Dogs");
        String x = signIn().getId();
        // The returned number counts the entities followed by this call: 1 here and 2 for the two
        // topics below.
        assertEquals(1, (int) value(client.followEntities(FollowQuery.topics("cats"))));
        storage.remove("user_id");
        String me = signIn().getId();

        assertEquals(2, (int) value(client.followEntities(FollowQuery.topics("cats", "dogs"))));
        assertEquals(1, (int) value(client.followEntities(FollowQuery.users(UserIdList.create(x)))));
        // Cats has both users as followers, while the first user is followed only by the second.
        assertEquals(Set.of(x, me), followers(FollowersQuery.ofTopic("cats")));
        assertEquals(Set.of(me), followers(FollowersQuery.ofUser(UserId.create(x))));
        assertEquals(2, (int) value(client.getEntityFollowersCount(FollowersQuery.ofTopic("cats"))));
        Topic cats = value(client.getTopic("cats"));
        assertEquals(2, cats.getFollowersCount());
        assertTrue(cats.isFollowedByMe());

        // The map is keyed by topic id and holds false for a topic not followed, rather than
        // omitting it.
        assertEquals(Map.of("cats", true, "dogs", true), value(client.isFollowing(UserId.create(me), FollowQuery.topics("cats", "dogs"))));
        assertEquals(Map.of("cats", true, "dogs", false), value(client.isFollowing(UserId.create(x), FollowQuery.topics("cats", "dogs"))));
        // Only the second user followed dogs, so unfollowing leaves it with 0 followers.
        assertEquals(1, (int) value(client.unfollowEntities(FollowQuery.topics("dogs"))));
        assertEquals(0, (int) value(client.getEntityFollowersCount(FollowersQuery.ofTopic("dogs"))));
    }

    /**
     * Ids go into a set, so the order of followers is not checked.
     */
    private Set<String> followers(FollowersQuery query) {
        return value(client.getEntityFollowers(new PagingQuery<>(query, 10, null))).getEntries().stream()
                .map(User::getId).collect(Collectors.toSet());
    }
}
