package im.getsocial.sdk.actions.impl.processing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import im.getsocial.sdk.actions.Action;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;

/**
 * The SDK's own handling of an action: an "open_url" action opens its "url" in the app that shows
 * such links; other actions are left to the app and only logged.
 */
public final class ActionProcessor {
    public static final String OPEN_URL = "open_url";
    private static final Log logger = LogFactory.getLogger(ActionProcessor.class);

    @Inject
    Context context;

    /**
     * Injects in the constructor, so create this only after the provider has bound Context.
     */
    public ActionProcessor() {
        Injector.inject(this);
    }

    public void process(Action action) {
        // A null action or one without "url" ends in the log branch below.
        String url = action == null ? null : action.getData().get("url");
        if (action == null || !OPEN_URL.equals(action.getType()) || url == null) {
            // Logs "null" when the action itself is null.
            logger.info("Action not handled by the SDK: " + (action == null ? null : action.getType()));
            return;
        }
        // NEW_TASK is needed because the bound context is the application, not an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
