/*
 * Reflection helpers that read or write a declared field by name, after NameResolver.resolveField
 * turns the given name into the real field name for the object's class. The instance fields are
 * plain package-visible state with no logic attached.
 */
package npc;

import java.lang.reflect.Field;

import org.bukkit.Location;
import org.bukkit.Material;

public class FieldAccessor {
    Location location;
    Material floorMaterial;
    Material wallMaterial;
    Material roofMaterial;
    Material doorMaterial;
    Material windowMaterial;
    Material railMaterial;
    Material signMaterial;
    Material plateMaterial;
    double radius;
    boolean enabled;
    boolean locked;
    boolean hidden;
    boolean shown;
    boolean active;

    public FieldAccessor() {
    }

    /**
     * Looks only at the object's own class through getDeclaredField, so inherited fields are not
     * found. Any failure, such as a null obj, an unknown name or a mismatched value type, is
     * swallowed and the write simply does not happen.
     */
    public static void setField(Object obj, String fieldName, Object value) {
        try {
            Class<?> clazz = obj.getClass();
            Field f = clazz.getDeclaredField(NameResolver.resolveField(clazz, fieldName));
            f.setAccessible(true);
            f.set(obj, value);
        } catch (Exception ex) {
            // field could not be written; ignored
        }
    }

    /**
     * Uses the same lookup as setField. It returns null on any failure, which cannot be told apart
     * from a field that really holds null.
     */
    private static Object getField(Object obj, String fieldName) {
        try {
            Class<?> clazz = obj.getClass();
            Field f = clazz.getDeclaredField(NameResolver.resolveField(clazz, fieldName));
            f.setAccessible(true);
            return f.get(obj);
        } catch (Exception ex) {
            return null;
        }
    }
}
