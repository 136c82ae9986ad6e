/*
 * Copies an action's type and data between Action and the wire ActionData, in both directions.
 */
package im.getsocial.sdk.actions.internal.mapping;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.internal.protocol.messages.ActionData;

import java.util.HashMap;

/**
 * Converts actions between their public and wire forms; null stays null both ways.
 */
public final class ActionMapper {
    private ActionMapper() {
    }

    /**
     * The data map is copied again by Action.create.
     */
    public static Action toAction(ActionData actionData) {
        if (actionData == null) {
            return null;
        }
        return Action.create(actionData.type, actionData.data);
    }

    public static ActionData toActionData(Action action) {
        if (action == null) {
            return null;
        }
        final ActionData actionData = new ActionData();
        actionData.type = action.getType();
        // The wire object gets its own copy, so later changes to either map leave the other as it
        // was.
        actionData.data = new HashMap<>(action.getData());
        return actionData;
    }
}
