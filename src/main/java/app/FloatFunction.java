/*
 * Single-method callback that maps one float to another, usable as a lambda.
 */
package app;

public interface FloatFunction {


    float apply(float value);
}
