/*
 * Fragment with no behaviour of its own that only inflates fragment_blank.
 */
package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import com.prirero.android.R

class BlankFragment : Fragment(R.layout.fragment_blank)
