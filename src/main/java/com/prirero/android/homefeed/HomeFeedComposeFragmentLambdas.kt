/*
 * Function objects for the home feed's Compose toolbar, search and list. Each small Lambda
 * subclass captures state and forwards to a fragment helper, a SearchController or a list lookup.
 * The toolbar ones expand the toolbar, pack its offset, store the expanded flag, edit or clear the
 * query and draw the close icon. The list ones map an item to its key, turn an index into an item
 * or content type, and compose each feed item through toComposable. SearchButton1 either clears a
 * non-empty query or runs the given click.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import common.CollapsingToolbarState
import common.HomeFeedItem
import common.SearchController
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import o.AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1
import o.Poll
import o.a7
import o.d5
import o.de_2
import o.fold
import o.getNameId
import o.glGetBufferParameteriv
import o.h6
import o.i8
import o.processImageProxylambda10
import o.r5
import o.setScrollState
import o.xe
import o.y9

/**
 * Takes no arguments and only marks the captured toolbar state as expanded.
 */
private class CollapsingToolbar1(private val toolbarState: CollapsingToolbarState) : Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		this.toolbarState.setExpanded(true)
	}
}

private class CollapsingToolbar2Inner(private val valueState: fold<Float>) : Lambda<xe>(1), Function1<y9, xe> {
	/**
	 * The float is read from valueState on every call, so the result follows the latest offset.
	 */
	override fun invoke(density: y9): xe {
		// The rounded value is packed into the low 32 bits.
		val packed = valueState.BuiltInFictitiousFunctionClassFactory().roundToInt().toLong() and 4294967295L
		return xe.effectTypeIsVoIP(xe.native_onBookmarkMouseUpEvent(packed))
	}
}

private class CollapsingToolbar3Inner1Inner1Inner1(private val expanded: fold<Boolean>) : Lambda<Unit>(1), Function1<h6, Unit> {
	override fun invoke(state: h6) {
		// Passes the captured flag holder and a value read from the callback's argument to the
		// fragment's setter.
		HomeFeedComposeFragment.setCollapsingToolbarExpanded(this.expanded, state.BuiltInFictitiousFunctionClassFactory())
	}
}

private class CollapsingToolbar3Inner1Inner2(
	private val focusRequest: r5?,
	private val navigator: SearchController,
	private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(1), Function1<setScrollState, Unit> {
	override fun invoke(scope: setScrollState) {
		// When focusRequest is non-null it is called first; then the query is read as a String and
		// handed to navigate.
		focusRequest?.findIgnoreUnknownProperties()
		SearchController.navigate(this.navigator, (holder.queryState as d5<*>).BuiltInFictitiousFunctionClassFactory() as String)
	}
}

private class CollapsingToolbar3Inner1Inner3(private val holder: HomeFeedComposeFragment.BlocksListStateHolder) : Lambda<Unit>(1), Function1<String, Unit> {
	override fun invoke(text: String) {
		// Every edit of the field is written to the holder's query.
		this.holder.queryState.effectTypeIsVoIP(text)
	}
}

private class CollapsingToolbar3Inner2Inner1(
	private val focusRequest: r5?,
	private val navigator: SearchController,
	private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		// The close path: after the focusRequest call it clears the controller and then empties
		// the query.
		focusRequest?.findIgnoreUnknownProperties()
		navigator.clear()
		holder.queryState.effectTypeIsVoIP("")
	}
}

private class CollapsingToolbar3Inner2Inner2(private val elementsColor: d5<i8>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		// Nothing to redraw when the inputs are unchanged.
		if ((changed and 11) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The colour is read through the fragment helper on each call, so it follows the
		// elementsColor state.
		val color = HomeFeedComposeFragment.getCollapsingToolbarElementsColor(this.elementsColor)
		AgendaDayFragmentsubscribe3invokeSuspendinlinedmapNotNull1.native_onBookmarkMouseUpEvent(
			Poll.BuiltInFictitiousFunctionClassFactory(a7.ProtoBufTypeBuilder),
			"very empty",
			null,
			color,
			composer,
			48,
			4
		)
	}
}

private class CollapsingToolbar3Inner2(
	private val focusRequest: r5?,
	private val navigator: SearchController,
	private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
	private val elementsColor: d5<i8>
) : Lambda<Unit>(3), Function3<glGetBufferParameteriv, Composer, Int, Unit> {
	override fun invoke(scope: glGetBufferParameteriv, composer: Composer, changed: Int) {
		// The close lambda goes in as the click action, and the icon lambda goes in wrapped by
		// de_2 under a fixed group key.
		processImageProxylambda10.ProtoBufTypeBuilder(
			CollapsingToolbar3Inner2Inner1(this.focusRequest, this.navigator, this.holder),
			null,
			false,
			null,
			de_2.effectTypeIsVoIP(composer, -258031468,
				CollapsingToolbar3Inner2Inner2(this.elementsColor)
			),
			composer,
			24576,
			14
		)
	}
}

private class CollapsingToolbar4(
	private val navigator: SearchController,
	private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		// The same navigation as CollapsingToolbar3Inner1Inner2, but with no focus step.
		SearchController.navigate(this.navigator, (holder.queryState as d5<*>).BuiltInFictitiousFunctionClassFactory() as String)
	}
}

/**
 * Returns one of two fixed colour values, chosen by whether the toolbar is expanded.
 */
private class CollapsingToolbarElementsColor1(private val expanded: fold<Boolean>) : Lambda<Any>(0), Function0<Any> {
	override fun invoke(): Any {
		// The ARGB value is kept in the upper 32 bits.
		return i8.ProtoBufTypeBuilder(
			if (HomeFeedComposeFragment.isCollapsingToolbarExpanded(this.expanded)) i8.native_onBookmarkMouseUpEvent((0xffffffffUL and 4279769370UL) shl 32) else i8.native_onBookmarkMouseUpEvent((0xffffffffUL and 3870405560UL) shl 32)
		)
	}
}

private class HomeFeedContentKey : Lambda<Any?>(1), Function1<HomeFeedItem, Any?> {
	override fun invoke(item: HomeFeedItem): Any? {
		// Returns the item's own key, which may be null.
		return item.key()
	}

	companion object {
		/**
		 * One shared instance, since the lambda captures nothing.
		 */
		val INSTANCE = HomeFeedContentKey()
	}
}

class HomeFeedContentItemsKey : Lambda<Void?>(1), Function1<Any?, Void?> {
	override fun invoke(item: Any?): Void? {
		// Returns null for every item.
		return null
	}

	companion object {
		val INSTANCE = HomeFeedContentItemsKey()
	}
}

class HomeFeedContentItemsContent(
	private val items: Function1<Any?, Any?>,
	private val list: List<Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
	/**
	 * Takes the list element at index and maps it through items; an index outside the list throws.
	 */
	fun itemAt(index: Int): Any? {
		return this.items.invoke(this.list[index])
	}

	override fun invoke(index: Any?): Any? {
		// The index arrives boxed, so it is cast to Number first.
		return this.itemAt((index as Number).toInt())
	}
}

class HomeFeedContentItemsType(
	private val items: Function1<Any?, Any?>,
	private val list: List<Any?>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
	/**
	 * Same lookup as itemAt, used to supply the content type for each index.
	 */
	fun typeAt(index: Int): Any? {
		return this.items.invoke(this.list[index])
	}

	override fun invoke(index: Any?): Any? {
		return this.typeAt((index as Number).toInt())
	}
}

class HomeFeedContentItemContent(
	private val list: List<HomeFeedItem>,
	private val fragment: HomeFeedComposeFragment,
	private val stateHolder: d5<*>
) : Lambda<Unit>(4), Function4<getNameId, Int, Composer, Int, Unit> {

	override fun invoke(scope: getNameId, index: Int, composer: Composer, changed: Int) {
		itemContent(scope, index, composer, changed)
	}

	/**
	 * The dirty mask takes the scope bit and the index bit from composer.changed, unless the
	 * caller's changed bits already state them.
	 */
	fun itemContent(scope: getNameId, index: Int, composer: Composer, changed: Int) {
		var dirty: Int
		if ((changed and 14) == 0) {
			dirty = changed or (if (composer.changed(scope)) 4 else 2)
		} else {
			dirty = changed
		}
		// Nothing to redraw when the inputs are unchanged.
		if (((if ((changed and 112) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 731) == 146 && composer.skipping) {
			composer.skipToGroupEnd()
			return
		}
		// The item at index is rendered through the fragment with the state read from stateHolder.
		val item = this.list[index]
		this.fragment.toComposable(item,
			HomeFeedComposeFragment.getHomeFeedContentState(this.stateHolder),
			composer,
			520)
	}
}

private class SearchButton1(
	private val enabled: Boolean,
	private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
	private val fragment: HomeFeedComposeFragment,
	private val focusRequest: r5?,
	private val onClick: Function0<Unit>
) : Lambda<Unit>(0), Function0<Unit> {
	override fun invoke() {
		// While enabled with a non-empty query, a tap clears the presenter's search and the query,
		// and the click is not run.
		if (this.enabled && ((this.holder.queryState as d5<*>).BuiltInFictitiousFunctionClassFactory() as String).length > 0) {
			HomeFeedComposeFragment.getViewModel(this.fragment).clear()
			this.holder.queryState.effectTypeIsVoIP("")
		} else {
			// Otherwise the focusRequest call runs only while enabled, and the click runs in both
			// cases.
			if (this.enabled) {
				focusRequest?.findIgnoreUnknownProperties()
			}
			this.onClick.invoke()
		}
	}
}
