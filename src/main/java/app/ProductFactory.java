/*
 * Creates a Product from a ProductSpec through its single method.
 */
package app;

public interface ProductFactory {
    Product create(ProductSpec spec);
}
