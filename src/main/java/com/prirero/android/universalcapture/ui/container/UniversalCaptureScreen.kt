package com.prirero.android.universalcapture.ui.container

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.CaptureResult
import com.prirero.android.R
import app.UniversalCaptureUiState
import app.UniversalCaptureViewModel
import com.prirero.android.universalcapture.MetadataParamField
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import common.CaptureNavigator
import common.FieldValidator
import common.HostBehavior
import kotlinx.coroutines.CoroutineScope
import o.AppColors
import o.LocalTranslator

/**
 * The universal capture screen: its tabs (QR scan, document scan, manual entry) over the page, and
 * the captured items in the bottom sheet, where a document's text can be sent on and a result closed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun UniversalCaptureScreen(
    scaffoldState: BottomSheetScaffoldState,
    uiState: UniversalCaptureUiState,
    sheetPeekHeight: Dp,
    viewModel: UniversalCaptureViewModel,
    scope: CoroutineScope,
    colors: AppColors,
    items: List<CaptureResult>,
    onQRCodeScanned: (String) -> Unit,
    onStartScanner: (Activity) -> Unit,
    navigator: CaptureNavigator,
    isDark: Boolean,
    hostBehavior: HostBehavior
) {
    val translator = LocalTranslator.current
    val activity = LocalActivity.current
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    var selectedTab by remember { mutableIntStateOf(0) }
    BottomSheetScaffold(
        scaffoldState = scaffoldState,
        sheetPeekHeight = sheetPeekHeight,
        sheetBackgroundColor = colors.background,
        backgroundColor = colors.background,
        contentColor = colors.foreground,
        topBar = if (hostBehavior.showsTopBar) null else {
            {
                TopAppBar(
                    title = { Text(uiState.title) },
                    navigationIcon = {
                        // Back as the system back does it: the sheet, then the navigator, then the screen.
                        IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                            Icon(painterResource(R.drawable.arrow_left), null)
                        }
                    },
                    backgroundColor = colors.background,
                    contentColor = colors.foreground
                )
            }
        },
        sheetContent = {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                items.forEach { item ->
                    when (item) {
                        is CaptureResult.OcrSummary -> {
                            Text(translator.translate(item.titleKey))
                            item.summaryItems.forEach { (param, text) -> Text("${param?.keyName ?: ""} $text") }
                            Button(onClick = { viewModel.submit(item.summaryItems, MetadataParamField.OCR) }) {
                                Text(uiState.actionTitle)
                            }
                        }
                        is CaptureResult.Scanned -> Text(translator.translate("leads.universal_capture.qr_scan"))
                    }
                    IconButton(onClick = { viewModel.dismissResult() }) { Icon(painterResource(R.drawable.close), null) }
                }
            }
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).background(colors.background)) {
            val tabs = uiState.tabs
            if (tabs.isEmpty()) return@Column
            val tab = tabs[selectedTab.coerceIn(tabs.indices)]
            TabRow(selectedTabIndex = tabs.indexOf(tab), backgroundColor = colors.background, contentColor = colors.accent) {
                tabs.forEachIndexed { index, each ->
                    Tab(
                        selected = each == tab,
                        onClick = { selectedTab = index },
                        text = { Text(translator.translate(each.key)) },
                        icon = { Icon(painterResource(each.iconRes), null) }
                    )
                }
            }
            when (tab) {
                UniversalCaptureTab.QrScanner -> QrCodeEntry(uiState, onQRCodeScanned)
                UniversalCaptureTab.OCRScanner -> Button(
                    onClick = { activity?.let(onStartScanner) },
                    enabled = uiState.ocrState?.isProcessing != true,
                    modifier = Modifier.padding(16.dp)
                ) { Text(translator.translate(tab.key)) }
                UniversalCaptureTab.ManualEntry -> ManualEntry(uiState, viewModel)
            }
        }
    }
}

/** The code that a scan reads, typed in where no camera scans it; it goes on as a scanned code. */
@Composable
private fun QrCodeEntry(uiState: UniversalCaptureUiState, onQRCodeScanned: (String) -> Unit) {
    var code by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        TextField(value = code, onValueChange = { code = it }, modifier = Modifier.fillMaxWidth())
        Button(onClick = { onQRCodeScanned(code) }, enabled = code.isNotBlank() && uiState.scannerState?.isReady != false) {
            Text(LocalTranslator.current.translate("leads.universal_capture.qr_scan"))
        }
    }
}

/**
 * One text field a metadata field of the manual entry, with its first value, checked by the form's
 * common.FieldValidator (a required field filled, an e-mail field an address); saving sends them on.
 */
@Composable
private fun ManualEntry(uiState: UniversalCaptureUiState, viewModel: UniversalCaptureViewModel) {
    val state = uiState.manualInputState
    val validator = remember(state) {
        FieldValidator(state.params.map { it to (state.initialValues[it.key]?.toString() ?: "") })
    }
    val fields = validator.state.value
    val translator = LocalTranslator.current
    Column(Modifier.padding(16.dp)) {
        state.leadHeader?.let { Text("${it.firstName} ${it.lastName}\n${it.subtitle}") }
        fields.forEachIndexed { index, (param, value) ->
            val invalid = !value.isNullOrEmpty() && !validator.isParamValid(param)
            TextField(
                value = value.orEmpty(),
                onValueChange = { validator.updateValue(index, it) },
                label = { Text(param?.keyName.orEmpty() + if (param?.required == true) " *" else "") },
                enabled = state.isEditable,
                isError = invalid,
                modifier = Modifier.fillMaxWidth()
            )
            // An invalid value shows its field's message, where the field has one.
            param?.let { FieldValidator.validationMessageKey(it.key) }?.takeIf { invalid }?.let { Text(translator.translate(it)) }
        }
        Button(
            onClick = { viewModel.submit(fields.map { (param, value) -> Pair(param, value.orEmpty()) }, MetadataParamField.ManualInput) },
            enabled = !uiState.isLoading && validator.isValid()
        ) {
            Text(uiState.actionTitle)
        }
    }
}
