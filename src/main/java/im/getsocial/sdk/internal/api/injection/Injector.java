package im.getsocial.sdk.internal.api.injection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Fills @Inject fields with shared instances. A type resolves to the instance bound to it, to the
 * class bound to it, or, for a concrete class, to one instance made through its @Inject
 * constructor (or its no-argument one) and kept for every later request.
 */
public final class Injector {
    /**
     * Shared by the whole process; every access goes through a synchronized static method.
     */
    private static final Map<Class<?>, Object> instances = new HashMap<>();
    private static final Map<Class<?>, Class<?>> bindings = new HashMap<>();

    private Injector() {
    }

    public static synchronized <T> void bind(Class<T> type, Class<? extends T> implementation) {
        // Dropping the cached instance makes the next lookup build from the new binding.
        instances.remove(type);
        bindings.put(type, implementation);
    }

    public static synchronized <T> void bindInstance(Class<T> type, T instance) {
        // An instance replaces any earlier one for this type and wins over a binding, because get
        // looks at instances first.
        instances.put(type, instance);
    }

    /**
     * Forgets every instance and binding, so the next start builds a fresh object graph.
     */
    public static synchronized void reset() {
        instances.clear();
        bindings.clear();
    }

    /**
     * Sets every @Inject field of the target's class and of its superclasses.
     */
    public static synchronized void inject(Object target) {
        // Walks up to, but not into, Object; a subclass's fields are set before its superclass's.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Inject.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Object value = null;
                InjectNamed name = field.getAnnotation(InjectNamed.class);
                boolean optional = field.isAnnotationPresent(InjectOptional.class);
                // Nothing is bound by name on this platform, so a named field is left null.
                if (name != null && !optional) {
                    throw new IllegalStateException("Nothing is bound under the name " + name.name());
                } else if (name == null && (!optional || isResolvable(field.getType()))) {
                    value = get(field.getType());
                }
                field.setAccessible(true);
                try {
                    // Set even when the value is null, so a value the field already held is
                    // overwritten.
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static boolean isResolvable(Class<?> type) {
        // Mirrors get: an interface or abstract class needs an instance or a binding to resolve.
        return instances.containsKey(type) || bindings.containsKey(type)
                || !(type.isInterface() || Modifier.isAbstract(type.getModifiers()));
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance != null) {
            return (T) instance;
        }
        Class<?> implementation = bindings.get(type);
        if (implementation != null) {
            // A bound class resolves recursively, so chains of bindings work, and the result is
            // cached under both types.
            instance = get(implementation);
            instances.put(type, instance);
            return (T) instance;
        }
        if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new IllegalStateException("Nothing is bound to " + type.getName());
        }
        // Cached before its fields are injected, so a cycle between fields gets this same
        // instance.
        instance = create(type);
        instances.put(type, instance);
        inject(instance);
        return (T) instance;
    }

    private static Object create(Class<?> type) {
        try {
            Constructor<?> chosen = null;
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                // With several @Inject constructors, the last one returned by reflection is used.
                if (constructor.isAnnotationPresent(Inject.class)) {
                    chosen = constructor;
                }
            }
            if (chosen == null) {
                // Without an @Inject constructor a no-argument one is required; its absence ends
                // as an IllegalStateException.
                chosen = type.getDeclaredConstructor();
            }
            Class<?>[] parameterTypes = chosen.getParameterTypes();
            Object[] arguments = new Object[parameterTypes.length];
            for (int i = 0; i < arguments.length; i++) {
                // Each argument resolves like a field, so its type is built and cached on first
                // use.
                arguments[i] = get(parameterTypes[i]);
            }
            chosen.setAccessible(true);
            return chosen.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can not create " + type.getName(), e);
        }
    }
}
