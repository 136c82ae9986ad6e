package im.getsocial.sdk.internal.api.hades.client;

import im.getsocial.sdk.internal.api.ConfigReader;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.thrift.messages.HadesApi;

import java.io.IOException;

/**
 * Makes the client for one server call. The server address is the app's manifest meta-data
 * "im.getsocial.sdk.ServerUrl", read again for every client.
 */
public class HadesClientFactory {

    private static final String SERVER_URL_KEY = "im.getsocial.sdk.ServerUrl";

    private final ConfigReader configReader;

    @Inject
    HadesClientFactory(ConfigReader configReader) {
        this.configReader = configReader;
    }

    public HadesApi createClient(String callName) throws IOException {
        final String url = configReader.getManifestString(SERVER_URL_KEY);
        // An empty address fails like a missing one, with an IOException before any client is
        // made.
        if (url == null || url.isEmpty()) {
            throw new IOException("Server address " + SERVER_URL_KEY + " not set");
        }
        return new HadesApi.Client(url);
    }
}
