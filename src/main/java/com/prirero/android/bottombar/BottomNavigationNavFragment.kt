package com.prirero.android.bottombar

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.EventHolder
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.databinding.FragmentBottomNavBinding
import common.Logger
import o.MessageType

/**
 * The bottom bar (tag "bottom_navigation" in the activity): the event's tabs from [BottomNavigationViewModel], greyed
 * out where they don't work offline, with their badges; a tab runs its actions, a tap on the tab shown asks its
 * screen to scroll to the top; the screens' messages show above the bar.
 */
class BottomNavigationNavFragment : Fragment() {
    private val viewModel: BottomNavigationViewModel by activityViewModels()
    private var binding: FragmentBottomNavBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentBottomNavBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bar = binding!!.bottomNavigation
        bar.visibility = View.GONE
        viewModel.bottomNavItems.observe(viewLifecycleOwner) { items ->
            bar.menu.clear()
            items.forEach { bar.menu.add(Menu.NONE, it.position, it.position, it.title) }
            bar.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.tabStates.observe(viewLifecycleOwner) { states ->
            states.forEach { bar.menu.findItem(it.position)?.isEnabled = it is BottomNavigationViewModel.Enabled }
        }
        viewModel.badgeEvents().observe(viewLifecycleOwner) { event ->
            if (event.type == BottomNavigationViewModel.BadgeEvent.Event.Show) bar.getOrCreateBadge(event.position).number = event.count
            else bar.removeBadge(event.position)
        }
        bar.setOnItemSelectedListener { viewModel.selectItem(it.title.toString()) }
        bar.setOnItemReselectedListener {
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
        }
        viewModel.registerDataReplicatedReceiver()
        // The tabs load once an event is shown (a failed load is logged).
        EventHolder.getInstance().readyFlag.observe(viewLifecycleOwner) { loaded ->
            if (loaded) runCatching { viewModel.fetchSource() }.onFailure { Logger.error(it) }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Shows a screen's message above the bar. */
    fun displaySnackbar(message: String, duration: Int, type: MessageType?) {
        Snackbar.make(binding!!.snackbarContainer, message, duration).show()
    }
}
