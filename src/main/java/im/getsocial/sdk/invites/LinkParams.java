package im.getsocial.sdk.invites;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters attached to an invite link.
 */
public final class LinkParams {
    private LinkParams() {
    }

    /**
     * Keeps only the entries whose value is text; those are the ones that go into the link.
     */
    public static Map<String, String> getStringValues(Map<String, Object> params) {
        final Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // instanceof is false for null, so null values are dropped too; a null params map
            // throws NullPointerException.
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }
}
