package im.getsocial.sdk.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * Something the app or the SDK does when a user presses a button or opens a notification: a type
 * and its data. The data is never null.
 */
public final class Action {
    private final String type;
    private final Map<String, String> data;

    private Action(String type, Map<String, String> data) {
        this.type = type;
        // Copied, so later changes to the caller's map do not reach the action. Null becomes an
        // empty map.
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    public static Action create(String type, Map<String, String> data) {
        return new Action(type, data);
    }

    public String getType() {
        return type;
    }

    /**
     * The action's own map, not a copy: changes made through it stay in the action.
     */
    public Map<String, String> getData() {
        return data;
    }
}
