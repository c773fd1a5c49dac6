// Stand-in for Forge's ObfuscationReflectionHelper (the stand-in's fields carry their SRG names).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> classToAccess, E instance, String fieldName) {
        try { return (T) findField(classToAccess, fieldName).get(instance); }
        catch (IllegalAccessException e) { throw new UnableToAccessFieldException(e); }
    }
    public static <T> Field findField(Class<? super T> clazz, String fieldName) {
        // Forge passes the name through its name remapper first; here it is looked up exactly as
        // given.
        try { Field f = clazz.getDeclaredField(fieldName); f.setAccessible(true); return f; }
        catch (NoSuchFieldException e) { throw new UnableToFindFieldException(e); }
    }
    public static class UnableToAccessFieldException extends RuntimeException { UnableToAccessFieldException(Exception e) { super(e); } }
    public static class UnableToFindFieldException extends RuntimeException { UnableToFindFieldException(Exception e) { super(e); } }
}
