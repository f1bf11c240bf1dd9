/*
 * Jackson type token so that values can be converted into ScanResult instances.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.modules.qrscanner.ScanResult

class ScanResultType: TypeReference<ScanResult>()
