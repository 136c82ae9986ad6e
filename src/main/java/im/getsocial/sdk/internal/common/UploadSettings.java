package im.getsocial.sdk.internal.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Where media is uploaded, the largest upload the server takes, and the chunk size per network
 * type ("WIFI", "LTE", "3G", "OTHER").
 */
public final class UploadSettings {
    private final String uploadUrl;
    private final long maxUploadSize;
    /**
     * Keyed by network type; setting a type again replaces its size, and a type never set has no
     * entry.
     */
    private final Map<String, Integer> chunkSizes = new HashMap<>();

    public UploadSettings(String uploadUrl, long maxUploadSize) {
        this.uploadUrl = uploadUrl;
        this.maxUploadSize = maxUploadSize;
    }

    public void setChunkSize(String networkType, int size) {
        chunkSizes.put(networkType, size);
    }
}
