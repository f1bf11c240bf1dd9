package o

data class LocationSuggestion(
    val email: String,
    val password: String,
    val token: String,
    val isVerified: Boolean,
    val step: Int
) {
    companion object {
        @JvmStatic
        fun withVerified(initial: LocationSuggestion, verified: Boolean): LocationSuggestion {
            // Returns a copy with only isVerified changed; the passed state is left untouched.
            return initial.copy(isVerified = verified)
        }
    }
}
