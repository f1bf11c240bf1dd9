package o

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

/** The plain row: the base binding of title, subtitle, badge and image. */
open class DefaultRowInflater : BaseRowInflater<BaseRowInflater.ViewHolder, BaseRowInfo>()
