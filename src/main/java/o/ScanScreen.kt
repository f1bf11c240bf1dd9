/*
 * Renders the document-scan screen from an OCR state: nothing when the state is null, a translated
 * notice when OCR is unsupported, a spinner while processing, and otherwise a camera icon with a
 * start button. The scanner client is built from the module-level options and remembered per
 * context, and a click passes that client to the caller instead of running a scan here. ScanButton
 * supplies the card-wrapped button; OcrNotSupported supplies the notice.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.prirero.android.R
import app.OcrState as ScannerState
import com.prirero.android.helpers.ContrastModeHelper
import o.LocalTranslator as LocalTranslations
import o.contrastModeHelper as LocalContrastMode

// ----------------------------------------------------------------------
// GMS Scanner 옵션 (갤러리 가져오기 없음, 최대 2페이지)
// ----------------------------------------------------------------------
private val scannerOptions = GmsDocumentScannerOptions.Builder()
    .setGalleryImportAllowed(false)
    .setPageLimit(2)
    .setResultFormats(101)
    .setScannerMode(1)
    .build()

/**
 * The checks run in order: null state, then ocrNotSupported, then isProcessing. A state with both
 * ocrNotSupported and isProcessing set shows only the notice.
 */
@Composable
fun ScanScreen(
    state: ScannerState?,
    onResult: (GmsDocumentScanner) -> Unit
) {
    // A null state emits no UI at all, not even the background, so the area stays blank until a
    // state arrives.
    if (state == null) {
        return
    }
    // OCR 미지원 시 안내 화면만 표시
    if (state.ocrNotSupported) {
        OcrNotSupported()
        return
    }

    val context = LocalContext.current
    // Keyed on context, so a new client is created only when LocalContext changes. Every client
    // shares scannerOptions: camera only, at most two pages.
    val scanner: GmsDocumentScanner = remember(context) {
        GmsDocumentScanning.getClient(scannerOptions)
    }
    val colors = LocalAppColors.current
    // Only the Dark appearance gets the grey circle behind the icon; any other appearance gets
    // white.
    val isDark = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark

    // While processing, the button is not composed, so the caller cannot be handed the scanner
    // again until processing ends.
    if (state.isProcessing) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = colors.primaryText)
        }
    } else {
        // BottomCenter pins ScanButton to the bottom edge. The full-size Column centres the icon
        // independently of the button.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .padding(bottom = 64.dp)
                        .background(
                            if (isDark) Color(0xFF3F4041) else Color.White,
                            CircleShape
                        )
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_universal_camera),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(36.dp)
                            .size(64.dp),
                        tint = Color(0xFFB1B3B8)
                    )
                }
            }
            // Always enabled. onResult receives the remembered client, not a scan result, so the
            // caller must launch the scan and handle its outcome.
            ScanButton(
                text = "Start scanning",
                enabled = true,
                onClick = { onResult(scanner) }
            )
        }
    }
}

/**
 * Shows a centred image with the translated unsupported-OCR message below it, 16dp apart.
 */
@Composable
fun OcrNotSupported() {
    val colors = LocalAppColors.current
    val translations = LocalTranslations.current
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_ocr_not_supported),
            contentDescription = "selected"
        )
        Text(
            text = translations.translate("leads.universal_capture.ocr_not_supported"),
            modifier = Modifier.padding(top = 16.dp),
            color = colors.primaryText
        )
    }
}

// ----------------------------------------------------------------------
// 그림자가 있는 카드 안의 전체 너비 버튼 (선택적 상단 콘텐츠 포함)
// ----------------------------------------------------------------------
@Composable
fun ScanButton(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
    text: String,
    enabled: Boolean,
    leadingContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit
) {
    val colors = LocalAppColors.current
    // The Card always fills the width with its own fixed modifier. The caller's modifier goes to
    // the inner Column instead, so the default 16dp padding lands inside the card around the
    // button.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(8.dp, RoundedCornerShape(8.dp), clip = false),
        backgroundColor = colors.background,
        elevation = 150.dp
    ) {
        Column(modifier = modifier) {
            // Optional content is placed above the button inside the same padded column. When it
            // is null, only the button is shown.
            leadingContent?.invoke()
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colors.navigationBarBackground,
                    contentColor = colors.background,
                    disabledBackgroundColor = colors.navigationBarBackground.copy(alpha = 0.4f),
                    disabledContentColor = colors.background
                )
            ) {
                Text(
                    text = text,
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }
}
