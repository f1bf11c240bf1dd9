/*
 * Hosts a conversation screen: a compose bar for typing replies above a list of messages stacked
 * from the bottom. Construction builds the ViewHolder from the root view and writes version 3 into
 * the nav doc's data source params. The owning fragment then calls setupInput, which sets the
 * hint, applies contrast, adds a text watcher and applies theming through setupView. After that it
 * calls setAdapter and setListener. Reading messageText both returns and clears the typed text,
 * and onError reports a failed send with a toast.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.recyclerviews.ConversationAdapter
import com.prirero.android.fragments.conversation.ConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MessageNavDoc
import common.ErrorNotifier

class ConversationNavPage(
	fragment: ConversationNavFragment,
	doc: MessageNavDoc,
	rootView: View
) : NavView<MessageNavDoc, ConversationNavFragment>(fragment, doc, rootView), FailureHandler {

	private val viewHolder: ViewHolder
	/**
	 * Taken from the ServiceLocator once per page and used only to apply contrast to the compose
	 * bar.
	 */
	private val contrastHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper
	/**
	 * Set only by setAdapter; reading it before that throws UninitializedPropertyAccessException.
	 */
	lateinit var conversationAdapter: ConversationAdapter

	override fun getViewHolder(): NavView.ViewHolder = viewHolder

	init {
		this.viewHolder = ViewHolder(rootView)

		// Mutates the params map held by the shared nav doc, so anything else reading those params
		// also sees version 3.
		this.navDoc.dataSource.params.put("version", 3)
	}

	fun setupInput() {
		viewHolder.composeBar.setHint(translator.translate("wv.mail.write_a_reply"))
		viewHolder.composeBar.applyContrast(contrastHelper)

		viewHolder.composeBar.editText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				// The compose bar is enabled only while it holds at least one character, so an
				// empty field leaves it disabled.
				val shouldEnable = s.length > 0
				this@ConversationNavPage.viewHolder.composeBar.isEnabled = shouldEnable
			}
			override fun afterTextChanged(s: Editable) {}
		})

		// Theming runs last, after the hint, contrast and watcher are in place.
		setupView()
	}

	val messageText: String
		get() {
			val text = viewHolder.composeBar.editText.text.toString().orEmpty()
			// Reading this property has a side effect: it clears the field, so a second read right
			// after returns an empty string.
			viewHolder.composeBar.setText("")
			return text
		}

	override fun setupView() {
		super.setupView()

		val theme = ThemeHelper.getInstance().currentTheme().getNav(navDoc)
		// The compose bar is themed with NullNode.instance rather than the nav theme, so only the
		// list picks up the nav-specific theme, under the "list" key.
		Themer.themeView(
			viewHolder.composeBar,
			NullNode.instance,
			ContrastModeColor.Background3
		)
		Themer.themeView(
			"list",
			viewHolder.recyclerView,
			theme,
			ContrastModeColor.Background3
		)
	}

	override fun clearReferences() {
		super.clearReferences()
	}

	override fun onError(e: Throwable) {
		// Calls FailureHandler's own onError before showing the send-failure toast.
		super<FailureHandler>.onError(e)
		ErrorNotifier.showToast(1282, "conversation_nav.send_message_failed")
	}

	/**
	 * Sets the primary RecyclerView adapter.
	 *
	 * @param adapter The adapter for the RecyclerView.
	 */
	fun setAdapter(adapter: ConversationAdapter) {
		this.conversationAdapter = adapter
		viewHolder.recyclerView.adapter = adapter
	}

	/**
	 * Scroll to the specified position.
	 *
	 * @param position The position to scroll to.
	 */
	fun scrollToPosition(position: Int) {
		// Only positive positions scroll, so position 0 or a negative value does nothing.
		if (position > 0) {
			viewHolder.recyclerView.smoothScrollToPosition(position)
		}
	}

	/**
	 * Sets the listener for the ComposeBar.
	 *
	 * @param listener The listener for the ComposeBar.
	 */
	fun setListener(listener: ContrastEditText.OnButtonClickListener) {
		viewHolder.composeBar.setListener(listener)
	}

	inner class ViewHolder(v: View) : NavView.ViewHolder(v) {
		val composeBar : ContrastEditText = v.findViewById(R.id.action_edit_text)

		val recyclerView : RecyclerView = v.findViewById(R.id.list)
		private val imageView : ImageView = v.findViewById(R.id.image)
		private val layoutManager : LinearLayoutManager

		init {
			//customize recyclerView
			layoutManager = LinearLayoutManager(v.context)
			// Lays items out from the end of the view, so a short conversation rests against the
			// bottom near the compose bar.
			layoutManager.setStackFromEnd(true)
			recyclerView.layoutManager = layoutManager
		}
	}
}
