/*
 * Draws a poll's vote counts as a horizontal bar chart, with one single-bar data set for each
 * answer that has votes, in ascending order of votes. The Poll travels serialized in the fragment
 * arguments. onViewCreated styles the chart and its axes, then onActivityCreated reads the Poll
 * back and passes it to setData. setData builds the data sets and groups them so that each bar
 * gets its own unit slot, labelled with a shortened answer text. When there are no voters the
 * chart is hidden.
 */
package com.belraren.zingpoll.ui.poll.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.gone
import com.belraren.zingpoll.extension.visible
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class VoteResultBarChartFragment : Fragment() {

    companion object {
        const val TAG = "VoteResultBarChartFragment"
        private const val ARG_POLL_DATA = "ARG_POLL_DATA"
        private const val BAR_WIDTH = 0.7f
        private const val TEXT_SIZE = 14f

        /**
         * The poll is kept in the arguments bundle, so it is available again when the fragment is
         * recreated; this needs Poll to be Serializable.
         */
        fun getInstance(poll: Poll): VoteResultBarChartFragment {
            return VoteResultBarChartFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_POLL_DATA, poll)
                }
            }
        }
    }

    private lateinit var chart: HorizontalBarChart

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vote_result_barchart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart = view.findViewById(R.id.chart_vote_result)
        chart.description = null
        chart.setDrawValueAboveBar(true)
        chart.setExtraBottomOffset(14f)

        chart.xAxis.apply {
            textSize = TEXT_SIZE
            setDrawGridLines(false)
            setCenterAxisLabels(true)
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
        }

        chart.axisLeft.apply {
            // Starting the value axis at zero keeps bar lengths proportional to vote counts; its
            // labels are hidden and the right axis shows the count scale in whole steps.
            axisMinimum = 0f
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
        }

        chart.axisRight.apply {
            axisMinimum = 0f
            granularity = 1f
            textSize = TEXT_SIZE
        }

        chart.legend.apply {
            isEnabled = false
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            orientation = Legend.LegendOrientation.VERTICAL
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so chart is already set up when setData uses it. Without
        // the argument, the chart stays configured but has no data.
        arguments?.let { data ->
            data.getSerializable(ARG_POLL_DATA)?.let {
                setData(it as Poll)
            }
        }
    }

    private fun setData(data: Poll) {
        if (data.currentNumberOfVoter > 0) {
            // The answers are copied into a new ArrayList, so sorting does not reorder the Poll's
            // own list.
            val answers = ArrayList(data.listAnswers)
            if (answers.size > 1) {
                answers.sortBy { it.numberOfCurrentVotes }
            }

            // Answers with zero or null votes get no bar, which is why the !! below cannot meet a
            // null.
            val filteredAnswerList = answers.filter { (it.numberOfCurrentVotes ?: 0) != 0 }
            val dataSets = filteredAnswerList.mapIndexed { _, item ->
                val entries = ArrayList<BarEntry>().apply {
                    add(BarEntry(0f, item.numberOfCurrentVotes!!.toFloat()))
                }
                // The data set label falls back to the answer content when the answer has no
                // description.
                BarDataSet(entries, item.description ?: item.getAnswerContent()).apply {
                    valueFormatter = object : ValueFormatter() {
                        override fun getFormattedValue(value: Float): String {
                            return value.roundToInt().toString()
                        }
                    }
                    setValueTextSize(TEXT_SIZE)
                    color = item.color
                }
            }.toMutableList()

            // Grouping needs at least two data sets, so pad with an empty one
            if (filteredAnswerList.size < 2) {
                // The padding set is a zero-height bar; the axis range below still uses the
                // unpadded count, so it falls outside the visible slots.
                val entries = arrayListOf(BarEntry(0f, 0f))
                val blankDataSet = BarDataSet(entries, "")
                dataSets.add(blankDataSet)
            }
            val barData = BarData(dataSets.toList())
            barData.barWidth = BAR_WIDTH
            chart.data = barData

            chart.xAxis.axisMinimum = 0f
            // Each answer gets one unit of x, from 0 up to the number of voted answers, and one
            // label per answer.
            chart.xAxis.axisMaximum = filteredAnswerList.size.toFloat()
            chart.xAxis.labelCount = filteredAnswerList.size
            chart.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // The axis value is rounded to an index into the filtered and sorted answers;
                    // anything outside that range falls back to the formatter's default label.
                    val index = value.roundToInt()
                    if (index >= 0 && index < filteredAnswerList.size) {
                        with(filteredAnswerList[index]) {
                            val answerContent = description ?: getAnswerContent()
                            // Texts longer than 10 characters are cut to their first 7 plus "...",
                            // so a 12-character answer shows as 10 characters.
                            return if (answerContent.length > 10) {
                                answerContent.substring(0, 7) + "..."
                            } else {
                                answerContent
                            }
                        }
                    }
                    return super.getAxisLabel(value, axis)
                }
            }
            // With groupSpace 0 and barSpace 0.3, each set takes 0.7 + 0.3 = 1 unit: for three
            // answers the bars are centred at 0.5, 1.5 and 2.5, inside the 0 to 3 axis range.
            chart.groupBars(0f, 0f, 0.3f)
            chart.visible()
            chart.invalidate()
        } else {
            // With no voters, no data is set and the chart is only hidden.
            chart.gone()
        }
    }
}
