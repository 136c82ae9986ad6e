package im.getsocial.sdk.internal.g.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateUser2WireTest {

    @Test
    public void userSurvivesTheWireAndUnknownFieldsAreSkipped() {
        PrivateUser2 user = new PrivateUser2();
        user.id = "u1";
        user.displayName = "Ann";
        Map<String, String> properties = new HashMap<>();
        properties.put("level", "7");
        properties.put("team", "red");
        user.publicProperties = properties;
        user.identities = Arrays.asList(identity("fb", "100", "tok"), identity("custom", "ann", null));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Protocol out = new Protocol(bytes);
        // A field this reader does not know, holding a struct with a nested list, comes first.
        out.writeFieldHeader(99, (byte) 12);
        out.writeFieldHeader(1, (byte) 15);
        out.writeListHeader((byte) 11, 2);
        out.writeString("a");
        out.writeString("b");
        out.writeFieldStop();
        PrivateUser2.write(out, user);
        out.flush();

        PrivateUser2 read = PrivateUser2.read(new Protocol(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals(user, read);
        assertEquals("tok", read.identities.get(0).accessToken);
        assertNull(read.password);
    }

    private static Identity2 identity(String provider, String userId, String token) {
        Identity2 identity = new Identity2();
        identity.providerId = provider;
        identity.providerUserId = userId;
        identity.accessToken = token;
        return identity;
    }
}
