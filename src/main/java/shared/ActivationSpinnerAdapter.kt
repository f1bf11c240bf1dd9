package shared

import android.content.Context
import android.widget.ArrayAdapter
import com.prirero.android.models.ActivationInfo

/** The entries of an activation form's select field: shows their labels, keeps their [values]. */
class ActivationSpinnerAdapter(context: Context, val values: List<ActivationInfo.Value>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, values.map { it.label })
