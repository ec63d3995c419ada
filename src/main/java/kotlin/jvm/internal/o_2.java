/*
 * Chooses the reflection factory once, when the class loads. It tries to load and instantiate the
 * full implementation class by name, and falls back to a plain ReflectionFactory when that class
 * is absent, is not a ReflectionFactory, or cannot be instantiated. It also holds a shared empty
 * KClass array.
 */
package kotlin.jvm.internal;

public final class o_2 {
    public static final ReflectionFactory reflectionFactory;
    public static final kotlin.reflect.KClass[] emptyClassArray;

    static {
        ReflectionFactory reflectionFactoryImpl = null;
        try {
            Class<?> cls = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            reflectionFactoryImpl = (ReflectionFactory) cls.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // the default factory below is used instead
        }
        if (reflectionFactoryImpl == null) {
            reflectionFactoryImpl = new ReflectionFactory();
        }
        reflectionFactory = reflectionFactoryImpl;
        // A zero-length array cannot change, so one instance can be handed out everywhere.
        emptyClassArray = new kotlin.reflect.KClass[0];
    }
}
