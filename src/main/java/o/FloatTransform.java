/*
 * Maps one float value to another through a single method.
 */
package o;

public interface FloatTransform
{
    float transform( float paramFloat );
}
