/*
 * Holds the values captured for one draw of the offline home screen and, when invoked with a
 * composer and change flags, either skips its group or draws it. Drawing first installs a callback
 * built on the fragment and then renders a container whose content is built from every captured
 * field. The fields are only passed on and never changed.
 */
package com.prirero.android.offline

import kotlin.jvm.internal.Lambda
import o.AppBarLayoutBehavior
import o.BannerView
import o.CallbackEffect
import o.ComposableLambdaHelper
import o.ComposeContainer
import o.FragmentActivationPagePublicLoginBinding
import o.UiComposer

/** Compose content of the offline home screen. */
internal class OfflineHomeFragmentLambda(
    private val fragment: OfflineHomeFragment,
    private val isEnabled: Boolean,
    private val viewModel: AppBarLayoutBehavior,
    private val lastSyncTimestamp: Long,
    private val secondsSinceLastSync: Long,
    private val binding: FragmentActivationPagePublicLoginBinding,
    private val resetDate: Long,
    private val secondsLeftToday: Long,
    private val bannerView: BannerView
) : Lambda<Unit>(2), (UiComposer, Int) -> Unit {

    /**
     * The low bits of changed are masked with 0xb; the group is skipped only if they equal 2 and
     * the composer also allows skipping.
     */
    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed: skip to the end of the group.
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            // The callback is set up before the render call on every pass that does not skip.
            CallbackEffect.install(false, OfflineHomeFragmentCallback(fragment), composer, 0, 1)
            // Each non-skipped pass builds a fresh content object from the current field values.
            ComposeContainer.render(
                null, null, null,
                ComposableLambdaHelper.lambdaOf(
                    composer, 470225095,
                    OfflineHomeFragmentContent(
                        isEnabled, viewModel, lastSyncTimestamp, secondsSinceLastSync, binding,
                        resetDate, secondsLeftToday, fragment, bannerView
                    )
                ),
                composer, 3072, 7
            )
        }
    }
}
