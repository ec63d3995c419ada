package kotlin.jvm.internal;

public final class o_2 {
    public static final ReflectionFactory a;
    public static final kotlin.reflect.KClass[] b;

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
        a = reflectionFactoryImpl;
        // Shared empty array.
        b = new kotlin.reflect.KClass[0];
    }
}
