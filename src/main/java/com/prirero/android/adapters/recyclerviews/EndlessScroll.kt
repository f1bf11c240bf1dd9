package com.prirero.android.adapters.recyclerviews

/** A list that loads more as it scrolls (the blocks list); nothing calls a member of it. */
interface EndlessScroll
