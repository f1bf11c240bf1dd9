/*
 * Function object that hands each decoded slide list to the fragment's displaySlides.
 */
package com.prirero.android.fragments

class SlidesDisplayer(private val carouselNavFragment: CarouselNavFragment) : (List<Map<String, Any?>>) -> Unit {

    override fun invoke(list: List<Map<String, Any?>>) {
        carouselNavFragment.displaySlides(list)
    }
}
