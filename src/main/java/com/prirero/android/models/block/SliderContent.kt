package com.prirero.android.models.block

/** The content of a slider block: its title alone; its pages come from its data source. */
class SliderContent : BlockContent()
