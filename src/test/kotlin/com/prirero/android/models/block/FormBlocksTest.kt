/*
 * Opens blocks screens with a single input block each and a "send_data" toolbar action, and checks
 * how the block's creator draws it and what the form sends. form() builds the screen through
 * BlocksNavFragmentTest.open, and each test reaches the block's view holder through
 * blockCreators.single(). sent() handles the toolbar action and returns its params map, where the
 * tests find each block's value under its block_input_key. Inputs are changed through clicks,
 * focus and popups, running the main looper where a dialog or popup has to appear.
 */
package com.prirero.android.models.block

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import com.prirero.android.homefeed.texts
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.BlocksNavFragmentTest
import com.prirero.android.models.block.common.HintEditTextBlockCreator
import com.prirero.android.models.block.common.ListBlockCreator
import com.prirero.android.models.block.common.SelectBlockCreator
import com.prirero.android.models.block.common.ToggleBlockCreator
import o.SuggestionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The input blocks of a blocks screen (select, edit_text, toggle, list): each drawn by its creator, its input sent by the form. */
@RunWith(RobolectricTestRunner::class)
class FormBlocksTest {

    /** Opens a blocks screen by opennav with [block] and a "send_data" toolbar action. */
    private fun form(block: String): BlocksNavFragment = BlocksNavFragmentTest.open("""{"id":"form","navtype":"blocks_nav","title":"Form",
        "navigation_bar_actions":[{"title":"Send","path":"forms/send","action_key":"send_data","params":{}}],
        "data_source":{"source_type":"Enum","source":[$block]}}""").second

    /** What the form's "send_data" action sends. */
    private fun sent(screen: BlocksNavFragment): Map<String, Any?> {
        // single() requires exactly one toolbar action, the Send action that form() declares.
        val send = screen.navDoc.navigationBarActions.single()
        // Handling the action is what makes the form write its inputs.
        screen.handleNavigationAction(send)
        // Returns the action's own params map, which is declared as {} in form(). The assertions
        // find each block's value in it after handling, so the map is read only after this call.
        return send.params!!
    }

    @Test
    fun aSelectBlockShowsTheOptionChosenInItsListAndTheFormSendsItsValue() {
        // Two options and no choice made, so the title text is shown in place of an option.
        val screen = form("""{"id":"room","type":"select","block_input_key":"room","data":{"content":{"title_text":"Pick a room",
            "options":[{"title_text":"Hall A","value":"a"},{"title_text":"Lounge","value":"b"}]}}}""")
        val holder = screen.blockCreators.single().viewHolder as SelectBlockCreator.SelectViewHolder
        assertEquals("Pick a room", holder.binding.selectBlockText.text.toString())
        // With nothing chosen, the value sent for "room" is the empty string.
        assertEquals("", sent(screen)["room"])

        holder.blockView.performClick()
        // The click opens the options dialog, which only appears after the looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.selectableBlockListRecyclerView)
        // A RecyclerView creates its child rows only when measured and laid out. 800×800 exact
        // leaves room for both rows so children can list them.
        options.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 800, 800)
        assertEquals(listOf("Hall A", "Lounge"), options.children.map { it.findViewById<TextView>(R.id.selectableBlockTextView).text.toString() }.toList())
        // The second row is "Lounge", so the block shows that title and the form sends its value
        // "b".
        options.getChildAt(1).performClick()
        assertEquals("Lounge", holder.binding.selectBlockText.text.toString())
        assertEquals("b", sent(screen)["room"])
    }

    @Test
    fun anEditTextBlocksSuggestionsAreStoredAndOfferedWhileItHasTheFocusAndTheFormSendsItsText() {
        val screen = form("""{"id":"diet","type":"edit_text","block_input_key":"diet","data":{"content":{"title_text":"Diet",
            "suggestions":["Vegan","Vegetarian"]}}}""")
        val holder = screen.blockCreators.single().viewHolder as HintEditTextBlockCreator.HintEditTextViewHolder
        assertEquals("Diet", holder.binding.editTextInput.hint.toString())
        // The suggestions are stored under the input key "diet" as soon as the block is drawn,
        // before any focus.
        assertEquals(listOf("Vegan", "Vegetarian"), SuggestionStore.getInstance().suggestions["diet"]!!.suggestions)

        holder.binding.editText.requestFocus()
        // The suggestions popup appears only after focus and a looper run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(holder.suggestions.isShowing)
        // Item 1 is "Vegetarian". Choosing it fills the edit text, and the form sends that text.
        holder.suggestions.performItemClick(1)
        assertEquals("Vegetarian", holder.binding.editText.text.toString())
        assertEquals("Vegetarian", sent(screen)["diet"])
    }

    @Test
    fun aToggleBlockIsASwitchOrACheckBoxAndTheFormSendsWhetherItIsOn() {
        // No style is given, so the switch is used and the checkbox stays gone.
        val screen = form("""{"id":"news","type":"toggle","block_input_key":"news","data":{"content":{"title_text":"Newsletter",
            "subtitle_text":"Once a week","checked":true}}}""")
        val holder = screen.blockCreators.single().viewHolder as ToggleBlockCreator.ToggleViewHolder
        assertEquals(listOf("Newsletter", "Once a week"), listOf(holder.binding.toggleTitle.text.toString(), holder.binding.toggleSubtitle.text.toString()))
        assertEquals(View.GONE, holder.binding.toggleCheckbox.visibility)
        // checked true is sent as the Boolean true. One click on the switch turns it to false.
        assertEquals(true, sent(screen)["news"])
        holder.binding.toggleSwitch.performClick()
        assertEquals(false, sent(screen)["news"])

        // With style "checkbox" the checkbox is visible. With no checked value, one click makes it
        // send true.
        val terms = form("""{"id":"terms","type":"toggle","block_input_key":"terms","data":{"content":{"style":"checkbox"}}}""")
        val box = (terms.blockCreators.single().viewHolder as ToggleBlockCreator.ToggleViewHolder).binding.toggleCheckbox
        assertEquals(View.VISIBLE, box.visibility)
        box.performClick()
        assertEquals(true, sent(terms)["terms"])
    }

    @Test
    fun aListBlockDrawsItsTitleItsRightButtonAndItsRowsUnderThem() {
        val screen = form("""{"id":"speakers","type":"list","data":{"content":{"title_text":"Speakers","blocks":[
            {"id":"ada","type":"list_row","data":{"content":{"title_text":"Ada Lovelace","subtitle_text":"Analyst"}}},
            {"id":"bob","type":"list_row","data":{"content":{"title_text":"Bob"}}}]},
            "actions":{"right_actions":[{"label":"All","action":{"path":"speakers/all"}}]}}}""")
        val binding = (screen.blockCreators.single().viewHolder as ListBlockCreator.ListViewHolder).binding
        // The list's rows are read only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Speakers", "All"), listOf(binding.blockTitle.text.toString(), binding.blockRightButton.text.toString()))
        // Each row is a ComposeView read through texts(). The row without a subtitle gives a
        // single text.
        assertEquals(listOf(listOf("Ada Lovelace", "Analyst"), listOf("Bob")),
            binding.listRowBlocksContainer.children.map { (it as ComposeView).texts() }.toList())
    }
}
