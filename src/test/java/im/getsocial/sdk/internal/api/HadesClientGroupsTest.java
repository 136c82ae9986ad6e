/*
 * Runs a group through create, update, fetch, paging, counting and bulk removal. It checks that
 * the returned permissions are widened from the ones sent, and that pages and counts match the two
 * groups created.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.GroupContent;
import im.getsocial.sdk.communities.GroupsQuery;
import im.getsocial.sdk.communities.RemoveGroupsQuery;
import im.getsocial.sdk.communities.Role;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HadesClientGroupsTest extends StandInTest {

    @Test
    public void createsUpdatesGetsPagesCountsAndRemovesGroups() {
        signIn();
        Map<CommunitiesAction, Role> permissions = Map.of(CommunitiesAction.POST, Role.ADMIN, CommunitiesAction.REACT, Role.MEMBER);
        // The creator is the first member, so the member count starts at 1.
        Group cats = value(client.createGroup(GroupContent.create("cats", "Cats", "About cats", null, true, false, null, permissions), "en"));
        assertEquals("cats", cats.getId());
        assertEquals("Cats", cats.getTitle());
        assertEquals("About cats", cats.getDescription());
        assertEquals(1, cats.getMembersCount());
        // REACT goes as the wire action that stands for both COMMENT and REACT
        assertEquals(Map.of(CommunitiesAction.POST, Role.ADMIN, CommunitiesAction.COMMENT, Role.MEMBER, CommunitiesAction.REACT, Role.MEMBER),
                cats.getSettings().getRoles());
        // This two-argument create leaves the optional settings at their defaults.
        value(client.createGroup(GroupContent.create("dogs", "Dogs"), "en"));

        // A null id in the update content still updates "cats", and only the title changes. A
        // fresh fetch confirms the new title.
        assertEquals("Cat lovers", value(client.updateGroup("cats", GroupContent.create(null, "Cat lovers"), "en")).getTitle());
        assertEquals("Cat lovers", value(client.getGroup("cats")).getTitle());

        // With page size 1, cats comes back on the first page and dogs on the next. The last page
        // ends with an empty cursor.
        PagingResult<Group> page = value(client.getGroups(new PagingQuery<>(GroupsQuery.all(), 1, null)));
        assertEquals(List.of("cats"), ids(page));
        page = value(client.getGroups(new PagingQuery<>(GroupsQuery.all(), 1, page.getNextCursor())));
        assertEquals(List.of("dogs"), ids(page));
        assertEquals("", page.getNextCursor());
        assertEquals(2, (int) value(client.getGroupsCount(GroupsQuery.all())));

        // Removing both groups gives a count of 0, and fetching a removed group fails.
        ok(client.removeGroups(RemoveGroupsQuery.groupIds("cats", "dogs")));
        assertEquals(0, (int) value(client.getGroupsCount(GroupsQuery.all())));
        assertFalse(client.getGroup("cats").isSuccess());
    }

    private static List<String> ids(PagingResult<Group> page) {
        return page.getEntries().stream().map(Group::getId).toList();
    }
}
