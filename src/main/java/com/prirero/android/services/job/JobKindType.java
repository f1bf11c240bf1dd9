package com.prirero.android.services.job;

/**
 * Enum describing known kinds of jobs/work items.
 */
public enum JobKindType {
    /**
     * Job for showing notification
     */
    NOTIFICATION(1),

    /**
     * Indicates that the value does not match any exist job kinds
     */
    UNKNOWN(-1);

    /**
     * Identifier of the enum (can be used instead of the enum itself)
     */
    public int value;

    /**
     * @param value The id of the given {@code JobKindType} value.
     */
    JobKindType(int value) {
        this.value = value;
    }

    /**
     * @param value The id of the kind needed.
     * @return The enum matching the id or 'UNKNOWN'
     */
    public static JobKindType fromValue(int value) {
        // Any id that matches no constant yields UNKNOWN, so this never returns null.
        for (JobKindType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
