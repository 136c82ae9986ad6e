/*
 * Null-tolerant conversions from message values to SDK values. Boxed numbers and booleans become
 * primitives with defaults, and numeric strings are parsed with a fallback. Lists are mapped with
 * a Func, and paging and user messages become PagingResult, Pagination and User. All methods are
 * static and stateless: toPagingResult builds on map, and toUser builds on toBoolean.
 */
package im.getsocial.sdk.internal.mapping;

import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.impl.app.AppUserSource;
import im.getsocial.sdk.internal.Func;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.thrift.messages.Pagination;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import im.getsocial.sdk.internal.network.messages.UserReference;
import im.getsocial.sdk.mapping.UserMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MappingUtils {
    /**
     * Protected, so only subclasses and same-package code can create instances.
     */
    protected MappingUtils() {
    }

    public static boolean toBoolean(Boolean value) {
        // A null value counts as false instead of throwing on unboxing.
        return value != null && value;
    }

    public static int toInt(Number number) {
        return toInt(number, 0);
    }

    public static int toInt(Number number, int defaultValue) {
        // intValue narrows the number, so 3.9 gives 3 and a long outside int range wraps.
        return number == null ? defaultValue : number.intValue();
    }

    public static long toLong(Number number) {
        return toLong(number, 0L);
    }

    public static long toLong(Number number, long defaultValue) {
        return number == null ? defaultValue : number.longValue();
    }

    public static long toLong(String value) {
        // Null or unparseable text gives 0: "42" gives 42 and "12a" gives 0.
        return parseLongOrDefault(value, 0L);
    }

    private static long parseLongOrDefault(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Accepts an optional sign but no spaces or decimal point, so " 5" and "5.0" both fall
            // back to the default.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    private static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Values outside int range, such as "3000000000", throw and fall back to defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A null list gives an immutable empty list, and items that map to null are dropped, so the
     * result can be shorter than the input.
     */
    public static <T, R> List<R> map(List<T> list, Func<T, R> mapper) {
        if (list == null) {
            return Collections.emptyList();
        }
        List<R> result = new ArrayList<>();
        for (T item : list) {
            // The mapper runs twice for each kept item, so any side effects happen twice.
            if (mapper.call(item) != null) {
                result.add(mapper.call(item));
            }
        }
        return result;
    }

    /**
     * Maps every item in order, keeping items mapped to null, so the result has the input's size. A
     * null list gives null.
     */
    public static <T, R> List<R> mapList(List<T> list, Func<T, R> mapper) {
        if (list == null) {
            return null;
        }
        List<R> result = new ArrayList<>(list.size());
        for (T item : list) {
            result.add(mapper.call(item));
        }
        return result;
    }

    public static <O, T> PagingResult<T> toPagingResult(List<O> list, String next, Func<O, T> mapper) {
        // A null list gives an empty page through map, and a null cursor becomes an empty string.
        return new PagingResult<>(map(list, mapper), next == null ? "" : next);
    }

    public static Pagination toPagination(PagingQuery pagingQuery) {
        Pagination request = new Pagination();
        // pagingQuery must be non-null, and its limit and next are copied unchanged.
        request.limit = pagingQuery.getLimit();
        request.next = pagingQuery.getNext();
        return request;
    }

    /**
     * An app reference takes precedence and yields the fixed "app" user. Otherwise falls back to
     * reference.userRef, and returns null if neither is present.
     */
    public static User toUser(PublicUserMessage user, UserReference reference) {
        // isApp is read before user is checked, so reference must be non-null even when a user is
        // given.
        if (toBoolean(reference.isApp)) {
            AppUserSource appSource = new AppUserSource();
            // Name and icon come from the app's settings, with empty identities and properties,
            // and the flag that carries isVerified in the other branch is always true.
            return new User(User.APPLICATION_ID, appSource.settings.getAppInfo().getName(), appSource.settings.getAppInfo().getIconUrl(), Collections.emptyMap(), Collections.emptyMap(), true);
        }
        if (user == null) {
            // An explicit user argument takes priority over the one inside the reference.
            user = reference.userRef;
        }
        if (user == null) {
            return null;
        }
        // A null isVerified gives an unverified user.
        return new User(user.id, user.displayName, user.avatarUrl, UserMapper.toStringMap(user.identities), Converters.toMap(user.publicProperties), toBoolean(reference.isVerified));
    }
}
