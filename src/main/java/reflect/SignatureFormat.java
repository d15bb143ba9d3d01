/*
 * Holds formatting switches plus makeTypeName, which renders a Class as a display name;
 * defaultFormat is a shared instance whose fields can be changed.
 */
package reflect;

/**
 * How member descriptions are written. The default gives "ReturnType declaring.Class.name(Types)"
 * with short parameter and return type names, and is cached in slot 1.
 */
public final class SignatureFormat {
    public static final SignatureFormat defaultFormat = new SignatureFormat();

    public boolean shortTypeNames = true;
    public boolean includeTypes = true;
    public boolean includeModifiers = false;
    public boolean shortDeclaringTypeNames = false;
    public int cacheOffset = 1;

    /**
     * "ANONYMOUS" for null, "Name[]" for arrays, and '$' written as '.'; with shortName the
     * package is left out.
     */
    public static String makeTypeName(Class type, String typeName, boolean shortName) {
        if (type == null) {
            return "ANONYMOUS";
        }
        if (type.isArray()) {
            Class componentType = type.getComponentType();
            // Arrays recurse on the component type, so String[][] with shortName becomes
            // "String[][]".
            return makeTypeName(componentType, componentType.getName(), shortName) + "[]";
        }
        if (shortName) {
            // lastIndexOf gives -1 when there is no dot, so the whole name is kept;
            // java.util.Map$Entry shortens to Map$Entry, then reads Map.Entry.
            typeName = typeName.substring(typeName.lastIndexOf('.') + 1);
        }
        return typeName.replace('$', '.');
    }
}
