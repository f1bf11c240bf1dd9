/*
 * Returns the id of the given Question, widened to Any?.
 */
package o

import com.prirero.android.ui.livestream.model.Question
import kotlin.jvm.internal.Lambda

internal object QuestionIdKey : Lambda<Any?>(1), Function1<Question, Any?> {

    override fun invoke(question: Question): Any? = question.id
}
