package im.getsocial.sdk;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import im.getsocial.sdk.internal.analytics.tracking.AnalyticsTracker;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.core.AppResumeListener;
import im.getsocial.sdk.internal.core.PlatformAdapter;
import im.getsocial.sdk.internal.lifecycle.UnityPlatformAdapter;

/**
 * The SDK's start: the host creates this provider when the app starts, before any activity. It
 * hands the application over and makes the injector's bindings; it serves no data.
 */
public final class GetSocialInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        Application application = (Application) getContext().getApplicationContext();
        // Clears earlier bindings, so a repeated onCreate starts from nothing instead of stale
        // instances.
        Injector.reset();
        // The application context is bound, not the provider's. Injected users such as
        // ActionProcessor can then start activities outside any activity.
        Injector.bindInstance(Context.class, application);
        Injector.bind(AppResumeListener.class, AnalyticsTracker.class);
        try {
            // The class is looked up only to detect Unity. When it is present, the Unity adapter
            // is bound for PlatformAdapter.
            Class.forName("com.unity3d.player.UnityPlayer");
            Injector.bind(PlatformAdapter.class, UnityPlatformAdapter.class);
        } catch (ClassNotFoundException e) {
            // Not a Unity app: the plain adapter serves.
        }
        GetSocial.setApplication(application);
        // True tells Android the provider started.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Serves no data: queries and types give null, and writes change 0 rows.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
