/*
 * Hosts a PooledWebView inside Compose through AndroidView and ties it to a WebViewNavViewModel
 * and the page properties. When the view is created, it moves the WebView into the new container,
 * loads the page only if the WebView has no url yet, resumes it and installs the navDoc scripts
 * and a listener. The listener sends script messages to onScriptMessage and lets the view model
 * decide each url load. Each update pass applies the first queued breakout event to the view. A
 * lifecycle observer follows the host's resume, pause and destroy events for as long as this
 * composable is in composition.
 */
package o

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.BreakoutEvent
import app.WebViewNavViewModel
import app.WebViewState.PrireRoWebView as WebViewProperties
import androidx.compose.ui.Modifier

@Composable
public fun PooledWebView.bindWebView(
   modifier: Modifier = Modifier,
   viewModel: WebViewNavViewModel,
   properties: WebViewProperties,
   onUrlRequested: (Uri?) -> Unit,
   onScriptMessage: (String) -> Unit
): Unit {
   val webView: PooledWebView = this
   val viewModifier = modifier.fillMaxSize()

   // An Android View can have only one parent, so a pooled WebView still attached elsewhere must
   // be removed before AndroidView adds it here.
   AndroidView(factory = { ctx ->
    // detach from a previous container, if any
    (webView.parent as? ViewGroup)?.removeView(webView)

    if (webView.url.isNullOrEmpty()) {
        // A reused WebView that already shows a page keeps it, so going back to a pooled view does
        // not reload the page.
        webView.loadUrl(properties.url, properties.requestParams)
    }

    // fill the container, activate and bind the navdoc's javascript hooks
    webView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    webView.isActive = true
    webView.onResume()

    webView.onLoadJs = properties.navDoc.onLoadJs
    webView.willAppearJs = properties.navDoc.willAppearJs
    webView.didAppearJs = properties.navDoc.didAppearJs

    // enable javascript and, when allowed, web debugging
    webView.settings.javaScriptEnabled = true
    if (webView.getIsWebDebugEnabled()) webView.enableWebDebugging()

    // handlers specific to navdoc instance
    webView.onUrlRequestedListener = object : PooledWebView.UrlListener {
        override fun onMessage(msg: String) {
            onScriptMessage(msg)
        }

        // Returns whatever shouldOverrideUrl decides, passing onUrlRequested so the view model can
        // hand the url back to the caller.
        override fun allowLoad(url: Uri): Boolean {
            return viewModel.shouldOverrideUrl(url, onUrlRequested)
        }
    }
    webView
}, modifier = viewModifier, update = { wv ->
    when (val event = viewModel.breakoutEvents.value.firstOrNull()) {
        // Only the head of breakoutEvents is read on each update pass; every handled case except
        // AutoJoin passes the event's timestamp to removeBreakouts.
        null -> {} // no event to process
        BreakoutEvent.AutoJoin -> {} // the screen opens the call
        is BreakoutEvent.LoadUrl -> {
            wv.loadUrl(event.url)
            viewModel.removeBreakouts(event.timestamp)
        }

        is BreakoutEvent.EvaluateJavascript -> {
            wv.evaluateJs(event.script)
            viewModel.removeBreakouts(event.timestamp)
        }

        BreakoutEvent.Reload -> {
            wv.reload()
            viewModel.removeBreakouts(event.timestamp)
        }
    }
})

   val lifecycleOwner = LocalLifecycleOwner.current
   // Keyed on the lifecycle owner, so if the owner changes, the observer is removed from the old
   // lifecycle and added to the new one.
   DisposableEffect(lifecycleOwner) {
      val observer = object : LifecycleEventObserver {
         override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
               Lifecycle.Event.ON_RESUME -> {
                  webView.setActive(true)
                  webView.onResume()
               }

               Lifecycle.Event.ON_PAUSE -> {
                  webView.setActive(false)
                  webView.onPause()
               }

               // Both disappear scripts run, willDisappear first, before the listeners are cleared
               // and the WebView is destroyed, because a destroyed WebView can no longer run
               // scripts.
               Lifecycle.Event.ON_DESTROY -> {
                  val willDisappearJs = properties.navDoc.willDisappearJs
                  if (willDisappearJs != null) {
                     webView.evaluateJs(willDisappearJs)
                  }

                  val didDisappearJs = properties.navDoc.didDisappearJs
                  if (didDisappearJs != null) {
                     webView.evaluateJs(didDisappearJs)
                  }

                  webView.setProgressListener(null)
                  webView.setOnUrlRequestedListener(null)
                  webView.removeAllViews()
                  webView.destroy()
               }

               else -> {
               }
            }
         }
      }
      lifecycleOwner.lifecycle.addObserver(observer)
      onDispose {
         lifecycleOwner.lifecycle.removeObserver(observer)
      }
   }
}
