package kotlin.jvm.internal;

public final class o_2 {
    public static final p_2 a;
    public static final g1.c[] b;

    static {
        p_2 reflectionFactoryImpl = null;
        try {
            Class<?> cls = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            reflectionFactoryImpl = (p_2) cls.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // the default factory below is used instead
        }
        if (reflectionFactoryImpl == null) {
            reflectionFactoryImpl = new p_2();
        }
        a = reflectionFactoryImpl;
        // Shared empty array.
        b = new g1.c[0];
    }
}
