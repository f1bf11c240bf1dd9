/*
 * Finds the fragment that owns a view by delegating to FragmentManager.findFragment.
 */
@file:JvmName("FragmentLookup")

package o

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The result is cast to the caller's type F, so a mismatched type fails at the call site.
 */
public fun <F : Fragment> View.findFragment(): F = FragmentManager.findFragment(this)
