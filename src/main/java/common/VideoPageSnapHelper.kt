package common

import androidx.recyclerview.widget.PagerSnapHelper

/** Settles the call screen's list on whole pages. */
class VideoPageSnapHelper : PagerSnapHelper()
