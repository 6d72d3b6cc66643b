/*
 * Supplies the two pages of a ViewPager2 result view: position 0 creates a bar chart fragment and
 * position 1 a pie chart fragment, with FragmentStateAdapter keeping their state.
 */
package com.belraren.zingpoll.ui.poll.management

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.belraren.zingpoll.ui.poll.result.VoteResultBarChartFragment
import com.belraren.zingpoll.ui.poll.result.VoteResultPieChartFragment

class VoteResultAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) VoteResultBarChartFragment() else VoteResultPieChartFragment()
    }
}
