/*
 * Shows a PDF in Compose by hosting a PDF UI fragment. The Uri overload builds a default
 * configuration and saveable args, then hands off to the args overload. That overload builds the
 * fragment, places a container view, commits the fragment into it and, once the fragment is
 * started, forwards page changes to args.listener on the IO dispatcher. A new fragment is built
 * only when the uri or configuration changes. The Context must be a FragmentActivity.
 */
package com.pspdfkit.jetpack.compose

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import com.pspdfkit.R
import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PdfUiFragmentBuilder
import common.DocumentArgs
import common.DocumentListenerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Wraps the lambda in DocumentListenerAdapter, so callers pass only a page-change callback.
 */
fun PdfFragment.addDocumentListener(onPageChanged: (pageIndex: Int) -> Unit) {
    addDocumentListener(DocumentListenerAdapter(onPageChanged))
}

/**
 * `DocumentView` is a Composable that displays a PDF document.
 */
@Composable
fun DocumentView(
    uri: Uri,
    modifier: Modifier = Modifier,
) {
    val configuration = PdfActivityConfiguration.Builder(LocalContext.current).build()
    // Keyed on uri and configuration, so the args survive recreation through DocumentArgs.Saver
    // and are rebuilt when either key changes.
    val args = rememberSaveable(uri, configuration, saver = DocumentArgs.Saver) {
        DocumentArgs(uri, configuration)
    }
    DocumentView(args = args, modifier = modifier)
}

/**
 * `DocumentView` is a Composable that displays a PDF document.
 */
@Composable
fun DocumentView(
    args: DocumentArgs,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Committing a fragment needs supportFragmentManager, so any other Context type throws
    // NonFragmentActivityException.
    val activity = context as? FragmentActivity
        ?: throw NonFragmentActivityException()

    val fragment = remember(args.uri, args.configuration) {
        PdfUiFragmentBuilder.fromUri(activity, args.uri).configuration(args.configuration).build()
    }

    AndroidView(
        modifier = modifier,
        factory = { viewContext ->
            // Container that the PDF fragment is committed into below.
            FragmentContainerView(viewContext).apply {
                // This fixed id is the target of the replace call below; a different id would
                // leave the fragment without a container.
                id = R.id.pspdf__compose_fragment_container
            }
        },
        update = {
            val currentLifecycleState = fragment.lifecycle.currentState
            if (currentLifecycleState >= Lifecycle.State.CREATED) {
                // This runs only once the fragment has reached at least CREATED; updates before
                // that skip the call.
                fragment.native_onBookmarkMouseUpEvent(args.listener.containerId())
            }
        },
    )

    val coScope = rememberCoroutineScope()
    // Restarts whenever a new fragment instance is remembered, and the replace call swaps out the
    // previous fragment.
    LaunchedEffect(fragment) {
        activity.supportFragmentManager.commit {
            replace(R.id.pspdf__compose_fragment_container, fragment)
        }
        // Suspends until STARTED, so requirePdfFragment runs only after the inner fragment exists.
        fragment.lifecycle.withStarted {
            fragment.requirePdfFragment().addDocumentListener { newPageIndex ->
                coScope.launch(Dispatchers.IO) {
                    // Launched in the composition's scope, so pending callbacks are cancelled when
                    // DocumentView leaves the composition.
                    args.listener.onPageChanged(newPageIndex)
                }
            }
        }
    }
}
