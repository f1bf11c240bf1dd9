package com.prirero.android.homefeed

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BlocksListNavDoc
import java.lang.reflect.Method

import o.BlocksListViewModel
import o.ComposableLambdaHolder
import o.ComposableLambdas
import o.ComposeContainerView
import o.ComposeContext
import o.CompositionStrategy
import o.DecodeState
import o.DefaultValueLocal
import o.LocalProviders
import o.LocalValue
import o.MethodCache
import o.NavLocal
import o.ProvidableLocal
import o.ProvidedDefaults

import org.joda.time.DateTime

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    companion object {
        @JvmField
        internal var flowState = 0

        @JvmField
        internal var flowSeed = 0
    }

    private val viewModelLazy: Lazy<BlocksListViewModel>

    private lateinit var cacheKeys: Pair<String, String>

    internal val viewModel: BlocksListViewModel
        get() {
            val step = flowSeed + 95
            flowState = step % 128
            val value = viewModelLazy.value
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            return value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val compView = ComposeContainerView(requireContext())
        // The previous second key moves to the first slot; the second gets a fresh timestamped key.
        cacheKeys = cacheKeys.copy(first = cacheKeys.second, second = "AVATAR_${DateTime.now()}")
        compView.setViewCompositionStrategy(CompositionStrategy.DisposeOnDetachedFromWindow)

        val content: (ComposeContext, Int) -> Unit = { composer, changed ->
            // Nothing changed and the composer may skip: leave the group as it is.
            if ((changed and 0xb) == 2 && composer.canSkip()) {
                composer.skipGroup()
            } else {
                val nav: JsonNode = ThemeHelper.Companion.getInstance().getNavResolver().getNav(navDoc)
                val defaultLocal = DefaultValueLocal.getDefaultLocal()
                val defaultValue = ProvidedDefaults.value()
                val defaultProvided = LocalValue(defaultLocal as ProvidableLocal<Any?>, defaultValue, true)
                val navLocal = NavLocal.getNavLocal()
                LocalProviders.provide(
                    arrayOf(defaultProvided, LocalValue(navLocal as ProvidableLocal<Any?>, nav, true)),
                    ComposableLambdas.createLambda(
                        composer,
                        -1810133061,
                        HomeFeedContent(this, nav)
                    ) as (ComposeContext, Int) -> Unit,
                    composer,
                    56
                )
            }
        }

        val lambdaHolder = ComposableLambdaHolder(673885307, true)
        lambdaHolder.update(content)
        compView.setContent(lambdaHolder)
        val step = flowSeed + 67
        flowState = step % 128
        return compView
    }

    override fun onStart() {
        val entry = flowState + 39
        flowSeed = entry % 128
        super.onStart()
        viewModel.fetchFirstPageIfEmpty()
        val exit = flowState + 103
        flowSeed = exit % 128
        if (exit % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onStop() {
        val entry = flowState + 83
        flowSeed = entry % 128
        super.onStop()
        var currentActivity = activity
        if (currentActivity != null) {
            val check = flowSeed + 39
            flowState = check % 128
            if (currentActivity.isChangingConfigurations) {
                val changing = flowState + 21
                flowSeed = changing % 128
                if (changing % 2 == 0) {
                    throw NullPointerException()
                }
                currentActivity = null
            }
            if (currentActivity != null) {
                viewModel.removeDataForTab()
                val exit = flowState + 79
                flowSeed = exit % 128
            }
        }
    }

    override fun onDestroyView() {
        val entry = flowSeed + 39
        flowState = entry % 128
        super.onDestroyView()
        viewModel.removeDataForTab()
        val exit = flowSeed + 59
        flowState = exit % 128
    }
}
