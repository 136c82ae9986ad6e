/*
 * Builds protocol messages by hand and passes them straight to the mappers, with no sign-in or
 * network, then checks the mapped entities and their null and fallback cases.
 */
package im.getsocial.sdk.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import im.getsocial.sdk.communities.CommunitiesEntityType;
import im.getsocial.sdk.communities.Membership;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.communities.entity.CommunitiesEntityRef;
import im.getsocial.sdk.communities.entity.mapper.CommunitiesMapper;
import im.getsocial.sdk.internal.g.messages.ActivityMessage;
import im.getsocial.sdk.internal.g.messages.ActivityContent;
import im.getsocial.sdk.internal.g.messages.PrivateUserMessage;
import im.getsocial.sdk.internal.protocol.messages.ActivityStats;
import im.getsocial.sdk.internal.protocol.messages.MembershipData;
import im.getsocial.sdk.internal.thrift.messages.AreMembersResponse;
import im.getsocial.sdk.internal.thrift.messages.GetActivityByIdResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mapping rules that no call against the stand-in reaches: values the server may send but the
 * stand-in never does.
 */
@RunWith(RobolectricTestRunner.class)
public class MappingRulesTest {

    @Test
    public void membershipWithUnknownRoleOrStatusIsDroppedButKeepsItsKey() {
        // Value 9 serves as a role or status the mapper does not know; 1 and 2 together form a
        // membership it accepts.
        AreMembersResponse response = new AreMembersResponse();
        response.memberships = new HashMap<>();
        response.memberships.put("known", membership(1, 2));
        response.memberships.put("unknown-role", membership(9, 2));
        response.memberships.put("unknown-status", membership(1, 9));

        Map<String, Membership> memberships = CommunitiesMapper.toMemberships(response);

        // Every input key stays in the result, but an entry with either value unknown maps to
        // null, so callers must tell a null value from a missing key.
        assertNotNull(memberships.get("known"));
        assertTrue(memberships.containsKey("unknown-role"));
        assertNull(memberships.get("unknown-role"));
        assertNull(memberships.get("unknown-status"));
    }

    @Test
    public void banInfoComesFromInternalPropertiesAndAnInvalidExpiryMeansNoBan() {
        PrivateUserMessage user = new PrivateUserMessage();
        user.id = "u1";
        user.internalPrivateProperties = new HashMap<>();
        // Ban data comes as strings in the internal private properties; the expiry text is parsed
        // to a long unchanged, so "1700000000000" gives 1700000000000L.
        user.internalPrivateProperties.put("ban_expiry", "1700000000000");
        user.internalPrivateProperties.put("ban_reason", "spam");
        PrivateUser banned = UserMapper.toPrivateUser(user);
        assertEquals(1700000000000L, banned.getBanInfo().getExpiryMs());
        assertEquals("spam", banned.getBanInfo().getReason());

        // An expiry that does not parse yields no ban info at all, even though a reason is still
        // present.
        user.internalPrivateProperties.put("ban_expiry", "tomorrow");
        assertNull(UserMapper.toPrivateUser(user).getBanInfo());
    }

    @Test
    public void activityWithoutSourceHasAnUnknownSourceAndAnEmptyRefHasAnEmptyId() {
        ActivityMessage activity = new ActivityMessage();
        // Only the source is left unset; it must map to an entity of type UNKNOWN rather than
        // fail.
        activity.contents = Map.of("en", new ActivityContent());
        activity.stats = new ActivityStats();
        GetActivityByIdResponse response = new GetActivityByIdResponse();
        response.activity = activity;
        assertEquals(CommunitiesEntityType.UNKNOWN, CommunitiesMapper.toActivity(response).getSource().getType());
        // A reference made with no id reports an empty string, not null.
        assertEquals("", new CommunitiesEntityRef().getId());
    }

    /**
     * Sets raw integer role and status values, so values outside the known ones can be supplied.
     */
    private static MembershipData membership(int role, int status) {
        MembershipData data = new MembershipData();
        data.roleValue = role;
        data.statusValue = status;
        return data;
    }
}
