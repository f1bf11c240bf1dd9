@file:JvmName("ProspectMetadataForm")
@file:Suppress("UNCHECKED_CAST")

package app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField
import common.FieldValidator
import o.LocalAppColors

/**
 * Draws the prospect header, the read-only hint when the form is not editable, one labelled text
 * field per entry of the remembered state, and, unless the form is read-only, a submit button
 * labelled [empty].
 */
@Composable
fun renderFields(
    form: ManualInputState?,
    empty: String,
    onResult: (List<Pair<MetadataParam, String>>, MetadataParamField) -> Unit,
    isLoading: Boolean
) {
    // A null form draws nothing.
    if (form == null) return
    val readOnly = !form.isEditable
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxSize().background(colors.background, RectangleShape), Arrangement.spacedBy(16.dp)) {
        renderInitials(form.leadHeader)
        // The hint's top padding is 16 only when there is no lead header above it.
        if (readOnly) {
            renderLabel(
                Modifier.fillMaxWidth().padding(top = if (form.leadHeader == null) 16.dp else 0.dp),
                TranslationProvider.getInstance().translate("leads.prospect_edit.readonly_hint")
            )
        }
        // The field list is built once, so later changes to the form's params or values do not
        // reach the fields here.
        val manualInputState = remember {
            // Pairs every metadata param with its current text value, or "" when it has none
            FieldValidator(form.params.associateWith { param -> form.initialValues[param.key] as? String ?: "" }.toList())
        }
        Column(Modifier.weight(1.0f).verticalScroll(rememberScrollState())) {
            Column(
                Modifier.background(colors.background, RectangleShape).padding(horizontal = 12.dp, vertical = 24.dp),
                Arrangement.spacedBy(16.dp)
            ) {
                // index counts every entry, including ones skipped for being blank. This keeps
                // updateValue(index, ...) pointing at the same position in the fields.
                manualInputState.state.value.forEachIndexed { index, (metadataParam, stored) ->
                    val value = stored.orEmpty()
                    // In read-only mode, blank values are left out entirely. In edit mode every entry
                    // is drawn so that it can be filled in.
                    if (value.isBlank() && readOnly || metadataParam == null) return@forEachIndexed
                    Column {
                        Row(Modifier.padding(vertical = 8.dp)) {
                            // " *" marks a field only when it is required and the form is editable.
                            Text(
                                metadataParam.keyName + (if (metadataParam.required == true && !readOnly) " *" else ""),
                                color = colors.primaryText, fontSize = 12.sp, fontWeight = FontWeight.SemiBold
                            )
                            if (metadataParam.required != true && !readOnly) {
                                Text(
                                    " (" + TranslationProvider.getInstance().translate("leads.universal_capture.optional_manual_input") + ')',
                                    Modifier.padding(start = 2.dp), colors.primaryText, 12.sp, fontWeight = FontWeight.Normal
                                )
                            }
                        }
                        // While isLoading is true the field shows "" but the stored value is left
                        // untouched, and the validation below still reads the stored value.
                        // Read-only text is drawn at half alpha.
                        BasicTextField(
                            if (isLoading) "" else value,
                            { newValue: String -> manualInputState.updateValue(index, newValue) },
                            Modifier.background(colors.primaryText.copy(alpha = 0.08f), RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp).height(36.dp).fillMaxWidth().wrapContentHeight(Alignment.CenterVertically),
                            enabled = !readOnly,
                            textStyle = LocalTextStyle.current.copy(color = colors.primaryText.copy(alpha = if (readOnly) 0.5f else 1.0f)),
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                            singleLine = true,
                            cursorBrush = SolidColor(colors.primaryText)
                        )
                        // An error is shown only for a non-empty stored value that fails its check,
                        // and only where the field has a message.
                        if (value.isNotEmpty() && !manualInputState.isParamValid(metadataParam)) {
                            val errorMessage = FieldValidator.validationMessageKey(metadataParam.key)
                            if (!errorMessage.isNullOrEmpty()) {
                                ValidationErrorText(errorKey = errorMessage)
                            }
                        }
                    }
                }
            }
        }
        // Read-only forms get no submit button.
        if (!readOnly) {
            CaptureTabLayouts.actionFooter(
                null,
                empty,
                manualInputState.isValid(),
                { OcrHint(manualInputState, TranslationProvider.getInstance().translate("leads.universal_capture.manual_hint")) },
                {
                    // Hands back every entry of the fields in its stored order, tagged ManualInput.
                    onResult(manualInputState.state.value as List<Pair<MetadataParam, String>>, MetadataParamField.ManualInput)
                }
            )
        }
    }
}

/**
 * Draws a surface box holding a row with a 42-wide initials circle, the full name and the
 * subtitle. A null contact draws nothing.
 */
@Composable
fun renderInitials(contact: LeadHeader?) {
    if (contact == null) return
    val colors = LocalAppColors.current
    Box(Modifier.background(colors.background, RectangleShape)) {
        Row(Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(42.dp).background(colors.navigationBarBackground, CircleShape), contentAlignment = Alignment.Center) {
                // Takes only the first character of each name part: "anna" and "berg" give "AB".
                val initials = "${contact.firstName.firstOrNull() ?: ""}${contact.lastName.firstOrNull() ?: ""}".uppercase()
                Text(initials, Modifier.padding(start = 2.dp), colors.background, 20.sp, fontWeight = FontWeight.Bold)
            }
            Column(Modifier.padding(start = 8.dp)) {
                // The space is always inserted, so an empty lastName leaves a trailing space.
                Text("${contact.firstName} ${contact.lastName}", Modifier.padding(start = 2.dp), colors.primaryText, 18.sp, fontWeight = FontWeight.SemiBold)
                Text(contact.subtitle, Modifier.padding(start = 2.dp), colors.primaryText.copy(alpha = 0.6f), 14.sp, fontWeight = FontWeight.Normal, maxLines = 2)
            }
        }
    }
}

/** Draws [empty] as text on the theme surface inside [modifier], padded 16 horizontally and 12 vertically. */
@Composable
fun renderLabel(modifier: Modifier, empty: String) {
    val colors = LocalAppColors.current
    Box(modifier.background(colors.background, RectangleShape)) {
        Text(empty, Modifier.padding(horizontal = 16.dp, vertical = 12.dp), colors.primaryText, 14.sp, fontWeight = FontWeight.Normal)
    }
}
