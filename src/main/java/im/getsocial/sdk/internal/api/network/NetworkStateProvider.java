package im.getsocial.sdk.internal.api.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import im.getsocial.sdk.internal.api.injection.Inject;

/**
 * Whether the device has a network connection. When the state can not be read, it is taken as
 * connected and the call itself finds out.
 */
public final class NetworkStateProvider {
    private final ConnectivityManager connectivityManager;

    @Inject
    NetworkStateProvider(Context context) {
        // The service is looked up once; a null result is handled in isConnected.
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        if (connectivityManager == null) {
            return true;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network reads as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
