/*
 * Provides one shared instance whose cached long and time zone are both null.
 */
package app;

import java.util.TimeZone;

final class EmptyZoneInfo
{
    static final EmptyZoneInfo INSTANCE;
    final java.lang.Long cachedLong;
    final TimeZone zone;
    
    private EmptyZoneInfo() {
        this.cachedLong = null;
        this.zone = null;
    }
    
    static {
        INSTANCE = new EmptyZoneInfo();
    }
}
