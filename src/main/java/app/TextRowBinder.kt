/*
 * Binds and themes text rows. createViewHolder builds a TextViewHolder and looks up the body and
 * caption views. bindRow copies the title and value into them and hides each view whose text is
 * null or empty. applyTheme colors the title and subtitle with the TextRow color set. Both bindRow
 * and applyTheme cast their arguments, so they expect holders from createViewHolder.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.BaseRowInflater as BaseRowBinder
import o.RowColors

class TextRowBinder : BaseRowBinder<BaseRowBinder.ViewHolder, BaseRowInfo>() {

    class TextViewHolder(view: View) : BaseRowBinder.ViewHolder(view) {
        var captionView: TextView? = null
    }

    /**
     * A null holder or a holder of another type makes the cast throw before any binding happens.
     */
    override fun bindRow(holder: BaseRowBinder.ViewHolder?, info: BaseRowInfo?) {
        val _holder = holder as TextViewHolder
        val _info = info as TextRowInfo

        super.bindRow(_holder, _info)

        _holder.titleView?.text = _info.title
        _holder.captionView?.text = _info.value
        // Subtitle visibility follows info.subtitle, but its text is not set in this method.
        _holder.subtitleView?.isVisible = !_info.subtitle.isNullOrEmpty()
        _holder.captionView?.isVisible = !_info.value.isNullOrEmpty()

        _holder.titleView?.isVisible = !_info.title.isNullOrEmpty()
    }

    override fun createViewHolder(view: View): BaseRowBinder.ViewHolder {
        return TextViewHolder(view).apply {
            // The title is shown in the body view and the value in the caption view.
            titleView = view.findViewById(R.id.body)
            captionView = view.findViewById(R.id.caption)
        }
    }

    override fun applyTheme(holder: BaseRowBinder.ViewHolder?, info: BaseRowInfo?) {
        val _holder = holder as TextViewHolder
        val _info = info as TextRowInfo

        super.applyTheme(_holder, _info)

        // Only the title and subtitle are themed here; the caption keeps whatever color the base
        // theming gives it.
        _holder.titleView?.let {
            Themer.applyTextColor("title", it, buildRowNode(), RowColors.colorsFor(RowRenderType.TextRow).get("title"))
        }
        _holder.subtitleView?.let {
            Themer.applyTextColor("subtitle", it, buildRowNode(), RowColors.colorsFor(RowRenderType.TextRow).get("subtitle"))
        }
    }
}
