/*
 * Supplies a Config and an int of flags. The nested Default builds one Config from a default
 * Builder once per instance and reports no flags.
 */
package o;

public interface ConfigProvider {
    Config getConfig();

    int getFlags();

    final class Default implements ConfigProvider {
        private final Config config = new Config.Builder().build();

        @Override
        public final int getFlags() {
            return 0;
        }

        @Override
        public final Config getConfig() {
            return this.config;
        }
    }
}
