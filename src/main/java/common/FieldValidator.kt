package common

import android.util.Patterns
import androidx.compose.runtime.mutableStateOf
import com.prirero.android.attendancescanner.metadata.MetadataParam
import androidx.compose.runtime.MutableState

/**
 * Used to validate multiple form fields, passed in parameters as a [List] of [Pair]s
 * with [MetadataParam] and value [String] instances.
 */
class FieldValidator(
    initial: List<Pair<MetadataParam?, String>>,

    // The required params that cannot be missing from the list of fields.
    private val requiredParams: List<MetadataParam>? = null
) {

    /**
     * Starts from the caller's list as given; later edits replace the whole list so observers see
     * a new value.
     */
    val state: MutableState<List<Pair<MetadataParam?, String?>>> =
        mutableStateOf(initial)

    /**
     * Keeps the param at position and swaps only the value; a position outside the list changes
     * nothing.
     */
    fun updateValue(position: Int, value: String) {
        state.value = state.value.mapIndexed { index, pair ->
            when (index) {
                position -> pair.first to value
                else -> pair
            }
        }
    }

    /**
     * The param is first cleared from whichever field held it, then set on field to, so it stays
     * on one field. If field to already holds it, the first branch wins and the param ends up on
     * no field.
     */
    fun moveParam(to: Int, param: MetadataParam) {
        state.value = state.value.mapIndexed { index, pair ->
            when {
                pair.first == param -> null to pair.second
                index == to -> param to pair.second
                else -> pair
            }
        }
    }

    // All fields should be valid and all required params should be present
    fun isValid(): Boolean {
        // An empty list has no fields to check, so only the required params decide.
        if (state.value.isEmpty()) {
            return hasAllRequired()
        }

        return state.value.all {
            isParamValid(it.first)
        } && hasAllRequired()
    }

    // Only fields marked as required need to be valid; required params should still be present
    fun areRequiredFieldsValid(): Boolean {
        // Fields with a null param or a non-required param are skipped here.
        state.value.filter { it.first?.required == true }.run {
            if (isEmpty()) {
                return hasAllRequired()
            }

            return all {
                isParamValid(it.first)
            } && hasAllRequired()
        }
    }

    private fun hasAllRequired(): Boolean {
        // Null requiredParams means no param is required, so this passes.
        return requiredParams?.all { param ->
            state.value.any { it.first == param }
        } ?: true
    }

    fun isParamValid(param: MetadataParam?): Boolean {
        // Checks only the first field holding param; a param on no field is read as an empty
        // value.
        return state.value.firstOrNull {
            it.first == param
        }?.second.let { value ->
            when {
                param?.required == true && value.isNullOrEmpty() -> false
                param?.key == "email" -> {
                    when {
                        // Valid if email not required and left empty
                        param.required != true && value.isNullOrEmpty() -> true

                        // Valid if email matches preferred pattern
                        value?.isValidEmail() == true -> true

                        else -> false
                    }
                }

                else -> true
            }
        }
    }

    companion object {
        // Maps a field key to its hard-coded validation message key
        fun validationMessageKey(key: String): String? {
            return when (key) {
                "email" -> "leads.universal_capture.validations.email"
                else -> null
            }
        }
    }
}

/** Whether this is an e-mail address (the platform's pattern). */
private fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()
