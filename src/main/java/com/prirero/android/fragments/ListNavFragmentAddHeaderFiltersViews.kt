/*
 * Holds a private function value that reads a view's tag.
 */
package com.prirero.android.fragments

import android.view.View

private val readTag: (View) -> Any? = { view -> view.tag }
