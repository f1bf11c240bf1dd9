/*
 * Chainable configuration contract: withFlag and withName each return a ChainableConfig, and apply
 * takes no arguments.
 */
package o;

public interface ChainableConfig {
    void apply();

    ChainableConfig withFlag(boolean flag);

    ChainableConfig withName(String name);
}
