package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.prirero.android.ui.livestream.state.QnASorting

/** The Q&A's own state: the order its questions are listed in. */
class QnaViewModel {
    val sorting: MutableState<QnASorting> = mutableStateOf(QnASorting.Upvotes)
}
