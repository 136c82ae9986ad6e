package im.getsocial.sdk.internal.api.util;

import im.getsocial.sdk.internal.mapping.MappingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null-safe copies and unit conversions for the mappers, on top of MappingUtils.
 */
public final class Converters extends MappingUtils {
    private Converters() {
    }

    /**
     * A null map gives a new empty map; otherwise a copy, so changes to either side do not reach the
     * other.
     */
    public static <K, V> Map<K, V> toMap(Map<K, V> map) {
        // Shallow copy: keys and values themselves are shared.
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }

    /**
     * A null list gives a new empty list; otherwise a copy.
     */
    public static <T> List<T> toList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The server sends times in seconds; a missing time gives 0.
     */
    public static long toMillis(Long seconds) {
        // Example: 1,700,000,000 s gives 1,700,000,000,000 ms; a product beyond Long.MAX_VALUE
        // wraps around.
        return seconds == null ? 0L : seconds * 1000L;
    }
}
