/*
 * Two users react to a tagged post in the cats topic, and the test checks totals per reaction and
 * the current user's own reactions. It also lists reactions per user, with and without a filter,
 * and checks deleting a reaction and finding tags by prefix. Each deletion or own-reaction check
 * applies to whichever user is signed in.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.UserReactions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class HadesClientReactionsTest extends StandInTest {

    @Test
    public void reactsCountsListsAndFindsTags() {
        String x = signIn().getId();
        backend.createTopic("cats", "Cats");
        // Only this post's id is kept. The second post exists only to supply the dogs tag.
        String id = post("Hi #cats and #catnip").getId();
        post("Bye #dogs");
        ok(client.createReaction(id, "like"));
        ok(client.createReaction(id, "love"));
        storage.remove("user_id");
        String y = signIn().getId();
        // After y's like, the totals are like 2 and love 1.
        ok(client.createReaction(id, "like"));

        GetSocialActivity activity = value(client.getActivityById(id));
        assertEquals(Map.of("like", 2, "love", 1), activity.getReactionsCount());
        // My reactions belong to the signed-in user y, so only like is listed.
        assertEquals(Set.of("like"), activity.getMyReactions());
        assertEquals(Map.of(x, Set.of("like", "love"), y, Set.of("like")), reactions(ReactionsQuery.forActivity(id)));
        assertEquals(Map.of(x, Set.of("love")), reactions(ReactionsQuery.forActivity(id).withReaction("love")));

        // Only y's like is removed, so like falls to 1. x keeps both reactions, and y drops out of
        // the list.
        ok(client.deleteReaction(id, "like"));
        assertEquals(Map.of("like", 1, "love", 1), value(client.getActivityById(id)).getReactionsCount());
        assertEquals(Set.of(x), reactions(ReactionsQuery.forActivity(id)).keySet());

        // The prefix "d" matches only dogs among the cats, catnip and dogs tags.
        assertEquals(List.of("dogs"), value(client.findTags(TagsQuery.find("d").inTarget(PostActivityTarget.topic("cats")))));
    }

    private GetSocialActivity post(String text) {
        return value(client.createActivity(ActivityContent.createWithText(text), PostActivityTarget.topic("cats"), "en"));
    }

    private Map<String, Set<String>> reactions(ReactionsQuery query) {
        Map<String, Set<String>> byUser = new HashMap<>();
        for (UserReactions r : value(client.getReactions(new PagingQuery<>(query, 10, null))).getEntries()) {
            // put overwrites by user id, so each user is expected once on the page.
            byUser.put(r.getUser().getId(), r.getReactions());
        }
        return byUser;
    }
}
