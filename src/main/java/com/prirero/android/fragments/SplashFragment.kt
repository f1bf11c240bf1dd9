package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import com.prirero.android.R
import o.ViewNameProvider

class SplashFragment : Fragment(R.layout.fragment_splash), ViewNameProvider {

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.window?.setBackgroundDrawableResource(android.R.color.white)
    }

    override fun getViewName(): String = "splash"
}
