/*
 * Drives the client's activity calls end to end against the backend from the base test class. One
 * test posts to a topic, then edits, pages, comments on, reports and deletes activities. The other
 * filters a topic feed by author and by tag, and lists announcements for a topic and for a user's
 * feed. The post helper targets only the "cats" topic, so every feed query here reads that single
 * topic.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.RemoveActivitiesQuery;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.stubs.WireTree;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HadesClientActivitiesTest extends StandInTest {

    @Test
    public void postsUpdatesPagesFindsReportsAndDeletesActivities() {
        String me = signIn().getId();
        backend.createTopic("cats", "Cats");
        // The text, author, source and properties are read from the activity the server returned,
        // not from the content object that was sent.
        GetSocialActivity first = post("First", Map.of("k", "v"));
        assertEquals("First", first.getText());
        assertEquals(me, first.getAuthor().getId());
        assertEquals(CommunitiesEntityType.TOPIC, first.getSource().getType());
        assertEquals("cats", first.getSource().getId());
        assertEquals("v", first.getProperties().get("k"));
        // Null properties are accepted. This post is newer than the first, so the paged query
        // below returns it first.
        GetSocialActivity second = post("Second", null);

        // The update keeps the activity id and replaces only its text.
        GetSocialActivity updated = value(client.updateActivity(ActivityContent.createWithText("First!"), first.getId(), "en"));
        assertEquals(first.getId(), updated.getId());
        assertEquals("First!", updated.getText());

        ActivitiesQuery inCats = ActivitiesQuery.activitiesInTopic("cats");
        // With page size 1 and a null cursor, the first page holds only the newest post and hands
        // back a non-empty cursor for the next page.
        PagingResult<GetSocialActivity> page = value(client.getActivities(new PagingQuery<>(inCats, 1, null)));
        assertEquals(List.of(second.getId()), ids(page.getEntries()));
        assertFalse(page.getNextCursor().isEmpty());
        page = value(client.getActivities(new PagingQuery<>(inCats, 1, page.getNextCursor())));
        assertEquals(List.of(first.getId()), ids(page.getEntries()));
        // The last page ends with an empty string as its cursor, not null.
        assertEquals("", page.getNextCursor());
        // The comment targets the first activity's id rather than the topic. The parent then
        // reports one comment and still has its edited text.
        value(client.createActivity(ActivityContent.createWithText("Re"), PostActivityTarget.comment(first.getId()), "en"));
        GetSocialActivity got = value(client.getActivityById(first.getId()));
        assertEquals("First!", got.getText());
        assertEquals(1, got.getCommentsCount());

        ok(client.reportEntity(second.getId(), ReportingReason.INAPPROPRIATE_CONTENT, "rude"));
        // The report is checked on the message the backend recorded, read by position. Position 2
        // holds the free-text comment, position 3 holds the reason as an integer, and the nested
        // message at position 4 carries the reported activity id.
        WireTree report = backend.reports().get(0);
        assertEquals("rude", report.at(2));
        assertEquals(1, (int) report.at(3));
        assertEquals(second.getId(), report.<WireTree>at(4).at(2));

        // Both ids are removed in one call. Afterwards the feed is empty even with room for 10
        // entries, and fetching a deleted id fails.
        ok(client.deleteActivities(RemoveActivitiesQuery.activityIds(first.getId(), second.getId())));
        assertTrue(value(client.getActivities(new PagingQuery<>(inCats, 10, null))).getEntries().isEmpty());
        assertFalse(client.getActivityById(first.getId()).isSuccess());
    }

    @Test
    public void filtersByAuthorAndTagAndListsAnnouncementsOfTheirTargetOnly() {
        String ann = signIn().getId();
        backend.createTopic("cats", "Cats");
        backend.createTopic("dogs", "Dogs");
        // The tag is written "Kitten" but the lowercase "kitten" query below still finds it.
        GetSocialActivity tagged = post("Hello #Kitten", null);
        post("Hello", null);
        // Clearing the stored user id makes the next signIn produce a different user.
        storage.remove("user_id");
        String bob = signIn().getId();
        GetSocialActivity bobs = post("Mine #kitten", null);
        // The announcements go straight through the backend with the first user as author. One
        // goes to cats and one to dogs.
        String announcement = backend.postAnnouncement(ann, 1, "cats", "Vet day");
        backend.postAnnouncement(ann, 1, "dogs", "Walk day");

        ActivitiesQuery byBob = ActivitiesQuery.activitiesInTopic("cats").byUser(UserId.create(bob));
        assertEquals(List.of(bobs.getId()), ids(value(client.getActivities(new PagingQuery<>(byBob, 10, null))).getEntries()));
        ActivitiesQuery withTag = ActivitiesQuery.activitiesInTopic("cats").withTag("kitten");
        // Both tagged posts match, newest first, and the untagged post is left out.
        assertEquals(List.of(bobs.getId(), tagged.getId()), ids(value(client.getActivities(new PagingQuery<>(withTag, 10, null))).getEntries()));

        // Only the cats announcement comes back. It keeps its author, its source and the
        // announcement flag.
        List<GetSocialActivity> announcements = value(client.getAnnouncements(AnnouncementsQuery.inTopic("cats")));
        assertEquals(List.of(announcement), ids(announcements));
        assertEquals("Vet day", announcements.get(0).getText());
        assertTrue(announcements.get(0).isAnnouncement());
        assertEquals(ann, announcements.get(0).getAuthor().getId());
        assertEquals("cats", announcements.get(0).getSource().getId());
        // This announcement targets the first user's own id, and the feed query returns only it,
        // not the topic announcements.
        String inFeed = backend.postAnnouncement(ann, 0, ann, "In my feed");
        assertEquals(List.of(inFeed), ids(value(client.getAnnouncements(AnnouncementsQuery.forFeedOf(UserId.create(ann))))));
    }

    private GetSocialActivity post(String text, Map<String, String> properties) {
        // The two middle content arguments stay null, so only the text and the optional properties
        // are sent.
        ActivityContent content = ActivityContent.create(text, null, null, properties);
        return value(client.createActivity(content, PostActivityTarget.topic("cats"), "en"));
    }

    /**
     * Ids keep the list order, so comparisons also check ordering.
     */
    private static List<String> ids(List<GetSocialActivity> activities) {
        return activities.stream().map(GetSocialActivity::getId).toList();
    }
}
