/*
 * Declares two option keys, a target name and a target class, and a default accessor that reads
 * the name through retrieveOption, passing str along.
 */
package o;

import androidx.camera.core.impl.Config;

public interface ConfigTarget<T> extends ConfigHolder {
    public static final Config.Option<String> TARGET_NAME = new ConfigOption<>("camerax.core.target.name",
            String.class, null);
    public static final Config.Option<Class<?>> TARGET_CLASS = new ConfigOption<>("camerax.core.target.class",
            Class.class, null);

    default String getTargetName(String str) {
        return retrieveOption(TARGET_NAME, str);
    }
}
