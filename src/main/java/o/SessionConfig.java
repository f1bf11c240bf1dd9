/*
 * Holds a session's identity, name and extras, and checks the id and name lengths when it is
 * built. SessionExtras defaults to an empty immutable map. SessionCreator describes building a
 * config from a SessionInfo, and its static initializer builds a creator lambda.
 */
package o;

import com.google.common.collect.ImmutableMap;

import java.util.UUID;

public final class SessionConfig {
    public final String id;
    public final String name;
    public final SessionExtras extras;

    public interface SessionExtras {
        default ImmutableMap<String, String> extras() {
            return ImmutableMap.of();
        }
    }

    public interface SessionCreator {
        boolean initialized = initialize();

        static boolean initialize() {
            SessionCreator sessionCreator = info -> {
                // A random UUID string is 36 characters long, well within the 64-character id
                // limit.
                String id = UUID.randomUUID().toString();
                // A null name becomes an empty string, so created configs always carry a non-null
                // name.
                String name = info.name != null ? info.name : "";
                return new SessionConfig(id, name, new DefaultSessionFactory());
            };
            return true;
        }

        SessionConfig create(SessionInfo sessionManagerConfig);
    }

    public SessionConfig(String id, String name, SessionExtras extras) {
        // Either value may be null. Only non-null values longer than 64 characters throw
        // IllegalArgumentException.
        if (id != null) {
            if (id.length() > 64) {
                throw new IllegalArgumentException();
            }
        }
        if (name != null && name.length() > 64) {
            throw new IllegalArgumentException();
        }
        this.id = id;
        this.name = name;
        this.extras = extras;
    }
}
