/*
 * Lets an activity create a ComposeViewHolder by passing itself and a style to ComposeViewFactory.
 */
package o

import android.app.Activity

fun Activity.createComposeView(style: Int): ComposeViewHolder =
    ComposeViewFactory.create(this, style)
