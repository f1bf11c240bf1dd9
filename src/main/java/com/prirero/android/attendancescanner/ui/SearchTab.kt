/*
 * Renders an attendance search screen: a search field with a hint and a clear button, then a body
 * chosen from the state. The body is a spinner, a prompt to start, a no-match message or a results
 * table. SearchTab keeps the typed text itself and passes every change to onSearchTextChange,
 * while the isSearching and searchResults fields of SearchTabState decide what the body shows.
 * MessageBox draws the prompt and no-match panels. SearchList lays out the table: each label
 * column is weighted by its longest text, the status column has a fixed measured width, and
 * tapping a row passes that person's pid to onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.attendancescanner.ui.container.LocalSessionAttendanceColors
import o.LocalTranslator as LocalTrHelper

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchTab(
    searchTabState: SearchTabState?,
    onSearchTextChange: (String) -> Unit,
    onPaxClicked: (String) -> Unit,
) {
    // A null state draws nothing at all, not even the search field.
    if (searchTabState == null) return
    val trHelper = LocalTrHelper.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The typed text lives only in this composable, kept across recompositions by remember. It is
    // never read back from searchTabState, so the field and the caller stay in step only through
    // the callback calls below.
    var textState by remember(Unit) { mutableStateOf("") }
    var focused by remember(Unit) { mutableStateOf(false) }

    val colors = LocalSessionAttendanceColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F7F7))
    ) {
        // Search field row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.primaryBackground)
                .padding(horizontal = 12.dp, vertical = 16.dp)
                .height(40.dp)
                .background(colors.primaryBackground, shape = RoundedCornerShape(4.dp))
                .border(
                    1.dp,
                    if (textState.isEmpty()) Color(0xFFDDDDDD) else Color(0xFF7D8082),
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row's modifier order sets the layout. It applies the outer 12/16dp padding
            // first, then fixes the height at 40dp, then draws the rounded background and border,
            // then insets the content by 12/8dp. The border is light grey while the text is empty
            // and darker once something is typed.
            Icon(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = colors.primaryText
            )
            // weight(1f) gives this box all the row width left after the search icon and the clear
            // button. Its children are stacked, so the hint below is drawn over the empty text
            // field at its start.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Each edit goes to the callback first and then to the local text. The Done key
                // only hides the keyboard and starts no extra search.
                BasicTextField(
                    value = textState,
                    onValueChange = {
                        onSearchTextChange(it)
                        textState = it
                    },
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(min = 0.dp, max = 56.dp)
                        .onFocusChanged { focusState ->
                            focused = focusState.isFocused
                        },
                    textStyle = LocalTextStyle.current.copy(
                        color = colors.primaryText,
                        fontSize = 14.sp
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                    }),
                    singleLine = true,
                    maxLines = 1,
                    cursorBrush = SolidColor(colors.primaryText),
                )
                // The hint shows only while nothing is typed. It is rebuilt only when
                // searchableLabels changes. joinToString uses its default ", " separator, so
                // labels "Name" and "Email" give "Name, Email".
                if (textState.isEmpty()) {
                    // Hint listing the labels that can be searched
                    val hintText = remember(searchTabState.searchableLabels) {
                        searchTabState.searchableLabels.joinToString { it.keyName }
                    }
                    Text(
                        text = hintText,
                        color = Color(0xE6B1B3B8),
                        fontSize = 14.sp
                    )
                }
            }
            // The clear button fades in as soon as any text is typed and fades out when the text
            // is empty again.
            AnimatedVisibility(
                visible = textState.isNotEmpty(),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Clearing hides the keyboard, reports an empty query to the caller and resets the
                // local text. This brings the hint, the light border and the start-searching
                // prompt back.
                IconButton(
                    onClick = {
                        keyboardController?.hide()
                        onSearchTextChange("")
                        textState = ""
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = colors.primaryText
                    )
                }
            }
        }

        // With its height set to 16dp, the divider draws a 16dp band of secondaryBackground
        // between the field and the body.
        Divider(
            modifier = Modifier.height(16.dp),
            color = colors.secondaryBackground
        )

        // Branch order matters. isSearching wins even when the text is empty. Empty text then
        // shows the prompt whatever results are still held. Only after that are the results
        // checked.
        when {
            searchTabState.isSearching -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = colors.eventPrimary)
                }
            }
            textState.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    MessageBox(
                        message = trHelper.translate("attendance_nav.start_searching"),
                        icon = R.drawable.session_attendance_search,
                        tint = colors.secondaryText,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            // The isNotEmpty test always holds here, because empty text was caught by the branch
            // above. A null result list counts the same as an empty one.
            textState.isNotEmpty() && searchTabState.searchResults.isNullOrEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.secondaryBackground),
                    contentAlignment = Alignment.Center,
                ) {
                    MessageBox(
                        message = trHelper.translate("attendance_nav.no_match_found"),
                        icon = R.drawable.session_attendance_no_results,
                        tint = Color(0xFFFF3E33),
                        fontWeight = FontWeight.Bold,
                        fontColor = colors.primaryText
                    )
                }
            }
            else -> {
                // Here searchResults is known to be non-null and non-empty, so the elvis fallback
                // only satisfies the type.
                SearchList(
                    searchLabels = searchTabState.searchLabels,
                    searchResults = searchTabState.searchResults ?: emptyList(),
                    onPaxClicked = onPaxClicked
                )
            }
        }
    }
}

/**
 * fontColor defaults to tint. The start-searching panel therefore uses secondaryText for both the
 * icon and the text, while the no-match panel passes a red tint with primaryText for the message.
 */
@Composable
fun MessageBox(
    message: String,
    @DrawableRes icon: Int,
    tint: Color,
    fontWeight: FontWeight,
    fontColor: Color = tint,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = tint
        )
        Text(
            text = message,
            modifier = Modifier.padding(top = 16.dp),
            color = fontColor,
            fontWeight = fontWeight
        )
    }
}

/**
 * Columns come from searchLabels in their given order. Each person's displayData is matched to
 * them by position, not by key, so its entries must follow the same order as the labels.
 */
@Composable
fun SearchList(
    searchLabels: List<MetadataParam>,
    searchResults: List<ListPerson>,
    onPaxClicked: (String) -> Unit,
) {
    val colors = LocalSessionAttendanceColors.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.primaryBackground)
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {
        val trHelper = LocalTrHelper.current
        // The status column width is the measured pixel size of the translated walk-in label at
        // 14sp normal weight. It is measured again on each recomposition and used for both the
        // header and every status cell.
        val textMeasurer = rememberTextMeasurer()
        // Width of the status column is taken from its longest label
        val textSize = textMeasurer.measure(
            AnnotatedString(trHelper.translate("attendance_nav.checked_in_walk_in")),
            style = LocalTextStyle.current.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        ).size
        // density turns the measured pixel width into dp for the width modifier.
        val density = LocalDensity.current

        // Each column is weighted by the longest of its label and its values
        val displayParams = searchResults.map { it.displayData }.flatten()
        // Each label's weight is the larger of its name length and the length of the longest value
        // with its key across all results. Example: for "Name" with values "Al" and "Bernadette",
        // the weight is 10. For "ID" with values "7" and "12", it is 2. Name then gets 10/12 of
        // the width left beside the status column. Every label key must appear in some result, or
        // maxBy throws NoSuchElementException.
        val weights = searchLabels.map { label ->
            maxOf(
                displayParams.filter { it.key == label.key }.maxBy { it.value.length }.value.length,
                label.keyName.length
            )
        }

        // The header row uses the same weights and the same fixed status width as the data rows,
        // so the headers line up above their columns.
        Row(modifier = Modifier.fillMaxWidth()) {
            searchLabels.forEachIndexed { index, param ->
                Text(
                    text = param.keyName,
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 12.dp)
                        .weight(weights[index].toFloat()),
                    color = colors.primaryText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Text(
                text = trHelper.translate("attendance_nav.check_in_status"),
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 12.dp)
                    .width(with(density) { textSize.width.toDp() }),
                color = colors.primaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        LazyColumn {
            // The whole row is clickable and reports only the person's pid, not the row index.
            items(searchResults) { person ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaxClicked(person.pid) }
                ) {
                    // zip pairs values with weights by position and stops at the shorter list.
                    // Extra displayData entries or missing trailing values leave cells out of that
                    // row.
                    person.displayData.zip(weights).forEach { (param, weight) ->
                        Text(
                            text = param.value,
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 12.dp)
                                .weight(weight.toFloat()),
                            color = colors.primaryText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // checkInStatus.title is used as a translation key. The cell has no maxLines,
                    // so a translated title wider than the measured walk-in label wraps inside the
                    // fixed width.
                    Text(
                        text = trHelper.translate(person.checkInStatus.title),
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 12.dp)
                            .width(with(density) { textSize.width.toDp() }),
                        color = colors.primaryText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
