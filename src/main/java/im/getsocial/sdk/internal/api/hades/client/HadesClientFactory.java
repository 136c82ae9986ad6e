package im.getsocial.sdk.internal.api.hades.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.thrift.messages.HadesApi;

import java.io.IOException;

/**
 * Makes the client for one server call. The server address is the app's manifest meta-data
 * "im.getsocial.sdk.ServerUrl", read again for every client.
 */
public class HadesClientFactory {

    private static final String SERVER_URL_KEY = "im.getsocial.sdk.ServerUrl";

    private final Context context;

    @Inject
    HadesClientFactory(Context context) {
        this.context = context;
    }

    public HadesApi createClient(String callName) throws IOException {
        final Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("Can not read the app's meta-data for " + callName, e);
        }
        final String url = metaData == null ? null : metaData.getString(SERVER_URL_KEY);
        if (url == null || url.isEmpty()) {
            throw new IOException("Server address " + SERVER_URL_KEY + " not set");
        }
        return new HadesApi.Client(url);
    }
}
