/*
 * Single-method callback that receives a ConfigSource and a ConfigTarget in one configure call.
 */
package o;

interface BuilderConfigListener {
    void configure(ConfigSource source, ConfigTarget target);
}
