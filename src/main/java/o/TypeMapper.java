/*
 * Casts its input to JavaType, then returns the result of a TypeDescriptor.Type resolve call.
 */
package o;

public final class TypeMapper implements Transformer {
    @Override
    public final Object invoke(Object input) {
        JavaType javaType = (JavaType) input;
        return ((TypeDescriptor.Type) null).resolve();
    }
}
