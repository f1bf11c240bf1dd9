package common

import com.prirero.android.attendancescanner.metadata.MetadataParam
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The universal capture's manual entry form: a required field must be filled, an e-mail field must hold an address. */
@RunWith(RobolectricTestRunner::class)
class FieldValidatorTest {

    private val name = MetadataParam("name", "Name", required = true)
    private val email = MetadataParam("email", "E-mail")

    @Test
    fun aRequiredFieldMustBeFilledAndAnEmailFieldMustHoldAnAddress() {
        val form = FieldValidator(listOf(name to "", email to ""))
        // the required name is empty; the optional e-mail may stay empty
        assertFalse(form.isValid())
        assertTrue(form.isParamValid(email))

        form.updateValue(0, "Sam")
        assertTrue(form.isValid())

        form.updateValue(1, "sam@")
        assertFalse(form.isParamValid(email))
        assertFalse(form.isValid())

        form.updateValue(1, "sam@example.com")
        assertTrue(form.isValid())
    }
}
