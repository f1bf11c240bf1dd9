package o

import com.prirero.android.appscripts.AppScriptsExecutor

/**
 * Hands the executor's Espresso idling resource to [IdlingWaiter.await], leaving its optional argument at the default
 */
suspend fun AppScriptsExecutor.awaitIdle(){
    IdlingWaiter.await(espressoIdlingResource)
}
