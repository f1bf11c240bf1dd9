package com.prirero.android.homefeed

import androidx.fragment.app.viewModels
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.BlocksListNavDoc
import o.BlocksListViewModel

class HomeFeedComposeFragment : NavFrg<BlocksListNavDoc>() {

    private var cacheKeys = Pair("", "")

    private val viewModel: BlocksListViewModel by viewModels {
        BlocksListViewModel.Factory(this, arguments)
    }

    companion object {

        const val DEFAULT_BANNER_IMAGE_RATIO = 2.15f
        const val BANNER_MIN_HEIGHT = 45
    }
}
