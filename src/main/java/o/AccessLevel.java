/*
 * Holds five package-visible boolean switches, three private ones and an ordinal, with preset
 * instances built once in the static initializer. It also has two string helpers: afterLastDash
 * keeps the text after the final dash, and typeName turns a class name into a readable form,
 * recursing through array component types.
 */
package o;

final class AccessLevel
{
    boolean flagA;
    boolean flagB;
    boolean flagC;
    boolean flagD;
    boolean flagE;
    private boolean flagF;
    private boolean flagG;
    private boolean flagH;
    int ordinal;
    private static AccessLevel template;
    static AccessLevel first;
    
    AccessLevel() {
        flagA = true;
        flagB = true;
        flagC = false;
        flagD = false;
        flagE = false;
        flagF = true;
        flagG = true;
        flagH = true;
    }
    
    static String afterLastDash(final String s) {
        // 45 is the char code of '-'. For example "a-b-c" yields "c", and a string with no dash
        // comes back unchanged.
        final int lastIndex = s.lastIndexOf(45);
        if (lastIndex == -1) {
            return s;
        }
        return s.substring(lastIndex + 1);
    }
    
    final String typeName(final Class clazz, final String s, final boolean b) {
        if (clazz == null) {
            return "ANONYMOUS";
        }
        if (!clazz.isArray()) {
            // With b set, the package prefix up to the last '.' is dropped: "java.util.Map$Entry"
            // becomes "Map.Entry", and without b it becomes "java.util.Map.Entry".
            if (b) {
                final int lastIndex = s.lastIndexOf(46);
                String substring = s;
                if (lastIndex != -1) {
                    substring = substring.substring(lastIndex + 1);
                }
                return substring.replace('$', '.');
            }
            return s.replace('$', '.');
        }
        else {
            // s is ignored for arrays. Each call peels one array level and appends "[]", so
            // String[][] gives "String[][]" when b is set.
            final Class<?> componentType = clazz.getComponentType();
            return new StringBuffer().append(this.typeName(componentType, componentType.getName(), b)).append("[]").toString();
        }
    }
    
    static {
        // Each preset starts from the constructor defaults and overrides only some flags; template
        // gets ordinal 0 and first gets ordinal 1.
        AccessLevel.template = new AccessLevel();
        AccessLevel.template.flagA = true;
        AccessLevel.template.flagB = false;
        AccessLevel.template.flagC = false;
        AccessLevel.template.flagD = false;
        AccessLevel.template.flagE = true;
        AccessLevel.template.flagF = false;
        AccessLevel.template.flagG = false;
        AccessLevel.template.ordinal = 0;
        AccessLevel.first = new AccessLevel();
        AccessLevel.first.flagA = true;
        AccessLevel.first.flagB = true;
        AccessLevel.first.flagC = false;
        AccessLevel.first.flagD = false;
        AccessLevel.first.flagE = false;
        AccessLevel.first.ordinal = 1;
        final AccessLevel last = new AccessLevel();
        last.flagA = false;
        last.flagB = true;
        last.flagC = false;
        last.flagD = true;
        last.flagE = false;
        last.flagH = false;
        last.ordinal = 2;
    }
}
