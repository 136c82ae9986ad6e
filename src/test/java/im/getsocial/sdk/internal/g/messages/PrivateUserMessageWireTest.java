/*
 * Checks that reading a PrivateUserMessage skips a field id it does not know, even one holding a
 * nested struct with a list, and still reads the known fields after it.
 */
package im.getsocial.sdk.internal.g.messages;

import static org.junit.Assert.assertEquals;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateUserMessageWireTest {

    @Test
    public void unknownFieldsAreSkipped() {
        PrivateUserMessage user = new PrivateUserMessage();
        user.id = "u1";
        user.displayName = "Ann";

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Protocol out = new Protocol(bytes);
        // A field this reader does not know, holding a struct with a nested list, comes first.
        out.writeFieldHeader(99, (byte) 12);
        out.writeFieldHeader(1, (byte) 15);
        out.writeListHeader((byte) 11, 2);
        out.writeString("a");
        out.writeString("b");
        // This stop closes the unknown nested struct, not the message, so the fields that write
        // adds next belong to the same outer message; the reader must skip the whole nested value
        // to reach them.
        out.writeFieldStop();
        PrivateUserMessage.write(out, user);
        out.flush();

        assertEquals(user, PrivateUserMessage.read(new Protocol(new ByteArrayInputStream(bytes.toByteArray()))));
    }
}
