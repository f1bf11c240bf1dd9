/*
 * Stores a received block list on the fragment and then rebuilds its view from that stored list,
 * using the saved instance state captured at construction; calling the object as a function does
 * the same.
 */
package com.prirero.android.fragments

import android.os.Bundle
import com.prirero.android.models.block.BlockInfo

internal class BlocksUpdateAction(private val fragment: BlocksNavFragment,
                                  private val savedInstanceState: Bundle?) : (List<BlockInfo<*, *>>) -> Unit {

    override fun invoke(blocks: List<BlockInfo<*, *>>) {
        updateBlocks(blocks)
    }

    fun updateBlocks(value: List<BlockInfo<*, *>>?) {
        with(fragment) {
            this.blocks = value
            setupView(blocks, savedInstanceState)
        }
    }
}
