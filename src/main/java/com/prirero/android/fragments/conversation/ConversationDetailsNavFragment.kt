/*
 * Shows the conversation details screen through ConversationDetailsPresenter and adds a tinted
 * checkmark Save action to the toolbar. The Save action starts hidden, and the presenter's focus
 * callback shows or hides it. Tapping it stores the typed chat name on the nav doc, sends the
 * rename action and closes the keyboard. setNavMenu must assign the Save item before the presenter
 * reports any focus change.
 */
package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.ConversationDetailsPresenter
import com.prirero.android.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.launch
import shared.ContextHolder
import o.DeviceUtils

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsPresenter>() {

    /**
     * Assigned only in setNavMenu and read by the focus callback, so a callback that fires before
     * the menu exists throws UninitializedPropertyAccessException.
     */
    private lateinit var saveDetailsMenuItem: MenuItem


    override fun setTitle() = setTitle(trHelper.translate("conversation_nav.details.title"))

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }

    override fun providesOptionsMenu(): Boolean = true

    override fun getViewName(): String = super.getViewName() + "/details"

    override fun setNavMenu() {

        val menu = toolbar!!.menu

        // The "Save" title is not displayed, because the custom action view set below replaces the
        // item's normal rendering.
        saveDetailsMenuItem = menu.add(0, 0, 0, "Save")

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.navigation_menu_item, null)
        val imageView: ImageView = view.findViewById(R.id.navIcon)

        val outValue = TypedValue()
        // Resolves the borderless ripple from the ContextHolder context's theme, not the
        // fragment's own context.
        ContextHolder.instance.getContext().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
        view.setBackgroundResource(outValue.resourceId)

        // Any non-default contrast appearance uses the primary contrast color; otherwise the
        // theme's navigation_bar title font_color is parsed, with white passed as the default.
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.colorOrDefault(ContrastModeColor.Primary)
        } else {
            ThemeHelper.getInstance().parseColor(
                navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(),
                Color.WHITE
            )
        }
        // SRC_ATOP paints the color only over the icon's opaque pixels, so its shape is kept.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        imageView.setImageDrawable(resources.getDrawable(R.drawable.vector_done))

        saveDetailsMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        saveDetailsMenuItem.actionView = view
        // The name goes to the nav doc before the rename action is sent, then is written back into
        // the field, and focus is cleared after the keyboard is hidden.
        saveDetailsMenuItem.actionView?.setOnClickListener {
            val name = navView!!.holder.rename.editText.text.toString()
            navView!!.navDoc!!.setChatName(name)

            val action: AppScriptInfo = navView!!.navDoc!!.actions.renameChatRoom
            navView!!.sendParticipantAction(action, "chat_name", name)
            navView!!.holder.rename.setText(name)
            DeviceUtils.hideKeyboard(navView!!.holder.rename.context, navView!!.holder.rename)
            navView!!.holder.rename.clearFocus()
        }
        // Stays hidden until the presenter's focus callback makes it visible.
        saveDetailsMenuItem.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_conversation_details_nav) as ViewGroup


        navView = ConversationDetailsPresenter(this, navDoc, view)
        navView!!.actionListener = object : ConversationDetailsPresenter.ActionListener {
            override fun onFocusChanged(isValid: Boolean) {
                // Save stays available while the input is valid or the name field is not blank
                saveDetailsMenuItem.isVisible = isValid ||
                    navView!!.holder.rename.editText.text.toString().isNotBlank()

            }
        }

        // Tied to the view lifecycle, so this work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            navView!!.clearParticipants()
        }

        return view
    }

    override fun onReloadTriggered() {
        // A reload repeats the same participant clearing done when the view is created.
        navView!!.clearParticipants()
    }

}
