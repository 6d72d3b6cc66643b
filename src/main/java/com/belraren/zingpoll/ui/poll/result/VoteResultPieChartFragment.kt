/*
 * Shows a poll's vote results as a pie chart. getInstance puts the Poll in the fragment arguments.
 * onViewCreated finds and styles the chart, then onActivityCreated, which the fragment lifecycle
 * runs after it, reads the Poll back and passes it to setData. setData builds one slice per answer
 * that has votes, folds the rest into an "Other" slice once more than 80% is shown, and hides the
 * chart when nobody has voted.
 */
package com.belraren.zingpoll.ui.poll.result

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.gone
import com.belraren.zingpoll.extension.visible
import com.belraren.zingpoll.wsclient.wsobjects.Answer
import com.belraren.zingpoll.wsclient.wsobjects.Poll
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.PieChartRenderer

class VoteResultPieChartFragment : Fragment() {
    private lateinit var chart: PieChart

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_vote_result_piechart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chart = view.findViewById(R.id.pie_chart_vote_result)
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.holeRadius = 20f
        chart.transparentCircleRadius = 25f
        // Slice values are shown as percentages of the total.
        chart.setUsePercentValues(true)
        chart.minAngleForSlices = 0.1f
        chart.animateXY(500, 500)
        (chart.renderer as PieChartRenderer).paintEntryLabels.color = Color.BLACK
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.run {
            getSerializable(ARG_POLL_DATA)?.run {
                setData(this as Poll)
            }
        }
    }

    private fun setData(poll: Poll) {
        val listAnswer = poll.listAnswers
        val cntListAnswer = listAnswer.size
        // Colors are taken from every answer in list order, including answers with no votes.
        val listAnswerColor = (0 until cntListAnswer)
            .map { index -> listAnswer[index].color }
        val numberOfVoter = poll.currentNumberOfVoter
        if (numberOfVoter > 0) {
            val listPieEntry = ArrayList<PieEntry>()
            var accumPercent = 0f
            val listDisplayedAnswer = listAnswer
                .filter { it.numberOfCurrentVotes != 0 }
            // Once more than 80% is shown, the remaining share is grouped into a single "Other" slice
            for ((index, answer) in listDisplayedAnswer.withIndex()) {
                // Treats percentChosen as a fraction of 1 and tests the total from the slices
                // already added, before adding this one. With shares 0.5, 0.35, 0.1 and 0.05, the
                // first two are added and reach 0.85. The third is not last, so it becomes "Other"
                // with 0.15. With shares 0.5, 0.35 and 0.15, the third is last and gets its own
                // slice. A single answer with votes always gets its own slice.
                if (accumPercent <= 0.8f || listDisplayedAnswer.size == 1 || (accumPercent > 0.8 && index == listDisplayedAnswer.size - 1)) {
                    val percent = answer.percentChosen
                    accumPercent += percent
                    listPieEntry.add(createPieAnswerEntry(answer, percent))
                } else {
                    val percentRemain = 1f - accumPercent
                    // break ends the loop, so no later answers are added after "Other".
                    listPieEntry.add(PieEntry(percentRemain, "Other"))
                    break
                }
            }
            val dataSet = PieDataSet(listPieEntry, null)
            dataSet.valueTextSize = 18f
            dataSet.sliceSpace = 3f
            dataSet.valueLinePart1OffsetPercentage = 80f
            dataSet.valueLinePart1Length = 0.2f
            dataSet.valueLinePart2Length = 0.4f
            dataSet.colors = listAnswerColor
            // Returning an empty string means no value text is drawn on the slices.
            dataSet.valueFormatter = object : ValueFormatter() {
                override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
                    return ""
                }
            }

            // invalidate forces a redraw with the new data.
            chart.data = PieData(dataSet)
            chart.visible()
            chart.invalidate()
        } else {
            chart.gone()
        }
    }

    private fun createPieAnswerEntry(answer: Answer, percent: Float): PieEntry {
        // The answer's description is used when present, otherwise its content.
        val label = if (answer.description != null) {
            answer.description!!
        } else {
            answer.answerContent
        }
        val binaryImage = answer.scaledImage
        // Labels longer than 10 characters are cut to 7 plus "...", so "Strawberries" (12) becomes
        // "Strawbe...".
        val shortenLabel = if (label.length > 10) {
            label.substring(0, 7) + "..."
        } else {
            label
        }
        // The answer's scaled image becomes the slice icon.
        return PieEntry(percent, shortenLabel, BitmapDrawable(resources, binaryImage))
    }

    companion object {
        const val TAG = "VoteResultPieChartFragment"
        private const val ARG_POLL_DATA: String = "ARG_POLL_DATA"
        /**
         * Use this factory rather than the constructor so the Poll reaches setData through the
         * arguments.
         */
        fun getInstance(poll: Poll): VoteResultPieChartFragment {
            val fragment = VoteResultPieChartFragment()
            // putSerializable needs Poll to be Serializable. onActivityCreated casts the value
            // back to Poll.
            fragment.arguments = Bundle().apply { putSerializable(ARG_POLL_DATA, poll) }
            return fragment
        }
    }
}
