/*
 * Adds two users to a group as admins and lists them unfiltered and by role. It counts members,
 * checks the group's own member count and checks membership per user, then removes both. The
 * creator, a third user, stays as owner throughout.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.communities.GroupContent;
import im.getsocial.sdk.communities.GroupMember;
import im.getsocial.sdk.communities.MemberStatus;
import im.getsocial.sdk.communities.MembersQuery;
import im.getsocial.sdk.communities.Membership;
import im.getsocial.sdk.communities.RemoveGroupMembersQuery;
import im.getsocial.sdk.communities.Role;
import im.getsocial.sdk.communities.UpdateGroupMembersQuery;
import im.getsocial.sdk.communities.UserIdList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HadesClientMembersTest extends StandInTest {

    @Test
    public void addsListsCountsChecksAndRemovesMembers() {
        String a = signIn().getId();
        storage.remove("user_id");
        String b = signIn().getId();
        storage.remove("user_id");
        String me = signIn().getId();
        value(client.createGroup(GroupContent.create("g", "G"), "en"));

        // Both users are added in one call with the given role and status, and come back in
        // request order.
        List<GroupMember> added = value(client.updateMembers(UpdateGroupMembersQuery.create("g", UserIdList.create(a, b))
                .withRole(Role.ADMIN).withStatus(MemberStatus.MEMBER)));
        assertEquals(List.of(a, b), added.stream().map(GroupMember::getId).toList());
        assertEquals(Role.ADMIN, added.get(1).getMembership().getRole());
        // The creator appears as owner next to the two admins.
        assertEquals(Map.of(me, Role.OWNER, a, Role.ADMIN, b, Role.ADMIN), roles(MembersQuery.ofGroup("g")));
        assertEquals(Map.of(me, Role.OWNER), roles(MembersQuery.ofGroup("g").withRole(Role.OWNER)));
        assertEquals(3, (int) value(client.getMembersCount(MembersQuery.ofGroup("g"))));
        // Counts honour the role filter: 3 members in total, 2 of them admins.
        assertEquals(2, (int) value(client.getMembersCount(MembersQuery.ofGroup("g").withRole(Role.ADMIN))));
        assertEquals(3, value(client.getGroup("g")).getMembersCount());

        // The map is keyed by user id, and each membership carries both status and role.
        Map<String, Membership> are = value(client.areMembers("g", UserIdList.create(a, me)));
        assertEquals(MemberStatus.MEMBER, are.get(a).getStatus());
        assertEquals(Role.OWNER, are.get(me).getRole());

        // Removing a and b leaves only the owner, so the count drops from 3 to 1.
        ok(client.removeMembers(RemoveGroupMembersQuery.create("g", UserIdList.create(a, b))));
        assertEquals(Map.of(me, Role.OWNER), roles(MembersQuery.ofGroup("g")));
        assertEquals(1, (int) value(client.getMembersCount(MembersQuery.ofGroup("g"))));
    }

    /**
     * Maps user id to role for one page of up to 10 members, which covers this group's 3.
     */
    private Map<String, Role> roles(MembersQuery query) {
        Map<String, Role> roles = new HashMap<>();
        value(client.getMembers(new PagingQuery<>(query, 10, null))).getEntries()
                .forEach(m -> roles.put(m.getId(), m.getMembership().getRole()));
        return roles;
    }
}
