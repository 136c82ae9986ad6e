package im.getsocial.sdk.communities;

import im.getsocial.sdk.actions.Action;

/**
 * A button shown with an activity: a title and the action run when it is pressed.
 */
public final class ActivityButton {
    private final String title;
    private final Action action;

    private ActivityButton(String title, Action action) {
        this.title = title;
        this.action = action;
    }

    /**
     * Neither value is checked or copied here. The Action copies its own data.
     */
    public static ActivityButton create(String title, Action action) {
        return new ActivityButton(title, action);
    }

    public String getTitle() {
        return title;
    }

    public Action getAction() {
        return action;
    }
}
