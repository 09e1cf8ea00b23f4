package me.allen.hubcore.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Creates an instance through the class's no-argument constructor, even a private one.
     */
    public static Object instantiateObject(Class<?> clazz) throws Exception {
        Constructor<?> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * The class's own no-argument method of that name, made accessible.
     */
    public static Method getMethod(Class<?> clazz, String name) throws NoSuchMethodException {
        Method method = clazz.getDeclaredMethod(name);
        method.setAccessible(true);
        return method;
    }

    public static Object invokeMethod(Object instance, String name) throws Exception {
        return invokeMethod(instance, instance.getClass(), name);
    }

    /**
     * Calls the class's no-argument method on the instance; a null instance calls a static one.
     */
    public static Object invokeMethod(Object instance, Class<?> clazz, String name) throws Exception {
        return getMethod(clazz, name).invoke(instance);
    }

    /**
     * Sets a field, a static one when the instance is null. Declared looks among the class's own
     * fields, private ones included; otherwise among its public ones. A missing field is an
     * IllegalArgumentException.
     */
    public static void setValue(Object instance, Class<?> clazz, boolean declared, String fieldName, Object value) throws IllegalAccessException {
        try {
            Field field = declared ? clazz.getDeclaredField(fieldName) : clazz.getField(fieldName);
            field.setAccessible(true);
            field.set(instance, value);
        } catch (NoSuchFieldException ex) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + clazz.getName(), ex);
        }
    }
}
