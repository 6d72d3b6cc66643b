/*
 * Supplies the two pages of a poll result pager, each built from the Poll passed to the
 * constructor: position 0 holds the bar chart and the other position holds the pie chart.
 */
package com.belraren.zingpoll.ui.poll.result

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belraren.zingpoll.wsclient.wsobjects.Poll

class VoteResultPageAdapter(val activity: FragmentActivity,
                            private val poll: Poll) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            return VoteResultBarChartFragment.getInstance(poll)
        }
        return VoteResultPieChartFragment.getInstance(poll)
    }

}
