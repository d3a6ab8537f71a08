/*
 * Reads and writes a named field on an object by reflection, first passing the name through
 * NameResolver with the object's runtime class; any failure is swallowed.
 */
package npc;

import java.lang.reflect.Field;

public final class FieldReflector {

    // Field names are resolved through the mapping before the lookup.
    public static void setField(final Object instance, final String name, final Object value) {
        try {
            final Class<?> clazz = instance.getClass();
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass throws and is silently ignored.
            final Field field = clazz.getDeclaredField(NameResolver.resolveField(clazz, name));
            // Needed so private or protected fields can be accessed.
            field.setAccessible(true);
            field.set(instance, value);
        } catch (Exception ew) {
        }
    }

    private static Object getField(final Object instance, final String name) {
        try {
            final Class<?> clazz = instance.getClass();
            final Field field = clazz.getDeclaredField(NameResolver.resolveField(clazz, name));
            field.setAccessible(true);
            return field.get(instance);
        } catch (Exception ew) {
        }
        // Null also comes back when the field holds null, so callers cannot tell that from a
        // failed lookup.
        return null;
    }
}
