/*
 * Fetches one poll's results from the web service and draws each answer as a row with its share of
 * votes as text and as an animated coloured bar. A load starts from onResume while
 * shouldReloadData is set, or when the network reconnects; it shows the spinner and asks for the
 * poll view, and the success callback rebuilds all rows. Before the rows are built, a helper finds
 * the single most-voted answer and whether any answer is an image. The most-voted answer gets a
 * yellow bar and all others blue; failures hide the spinner and show a toast only while a network
 * is available.
 */
package com.belraren.zingpoll.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.wsclient.controller.IGetPollViewListener;
import com.belraren.zingpoll.wsclient.controller.IRequestImageListener;
import com.belraren.zingpoll.wsclient.controller.WSFactory;
import com.belraren.zingpoll.wsclient.controller.WebServiceWrapper;
import com.belraren.zingpoll.wsclient.wsobjects.Answer;
import com.belraren.zingpoll.wsclient.wsobjects.ReviewPollResponse;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Random;

public class VoteResultFragment extends BaseFragment {

    private String mPollUrl;
    private ProgressBar mProgressBar;
    /**
     * Each image answer's picture is requested from this base with the answer id appended.
     */
    private static final String BASE_IMAGE_ANSWER_URL = WebServiceWrapper.serviceUrl("https://polls.example/pollservice/vote/img/");
    
    /**
     * Must be set before the fragment resumes, because every load sends this value to getPollView.
     */
    public void setPollUrl(String pollUrl) {
        mPollUrl = pollUrl;
    }
    
    public String getPollUrl() {
        return mPollUrl;
    }
    
    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        loadData();
    }
    
    /**
     * Static, so every instance shares it; onCreate and each onResume set it back to true, so a
     * load is skipped only if it is cleared between resumes.
     */
    public static boolean shouldReloadData = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldReloadData = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_result, container, false);
        
        mRootView.findViewById(R.id.fragment_main_button_vote).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                FragmentManager fm = getParentFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // The vote button returns to the previous screen by popping the back stack; the
                // transaction begun above holds no operations.
                fm.popBackStackImmediate();
                ft.commit();
            }
        });
        mProgressBar = mRootView.findViewById(R.id.progressBar);
        return mRootView;
    }
    
    /**
     * The spinner and the main result container are shown one at a time; hideProgressBar reverses
     * this.
     */
    private void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.fragment_result_main_contain).setVisibility(View.GONE);
    }
    
    private void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mRootView.findViewById(R.id.fragment_result_main_contain).setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (shouldReloadData) {
            loadData();
        }
        // Re-armed after each resume so the next resume loads again by default.
        shouldReloadData = true;
    }
    
    private void loadData() {
        showProgressBar();
        // A new client is built for each load and kept in mWebService, so the image requests for
        // the answer rows use the same client.
        mWebService = WSFactory.buildWSClientInstance(getActivity());
        mWebService.getPollView(mPollUrl, -1, new IGetPollViewListener() {
            
            @Override
            public void onSuccess(ReviewPollResponse response) {
                // The answer list is shown and the no-votes message hidden before the response is
                // checked, so a malformed response leaves an empty list on screen.
                hideProgressBar();
                mRootView.findViewById(R.id.result_poll_scrollview_answers).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.result_poll_textview_message).setVisibility(View.GONE);
                //some thing bad happen
                if (response == null || response.poll == null || response.poll.listAnswers == null) return;
                
                // create content for view answers
                LinearLayout answerContainer = mRootView.findViewById(R.id.result_poll_linearlayout_answers);
                // Old rows are removed first so that a reload does not stack a second copy of the
                // answers.
                answerContainer.removeAllViews();
                
                // set question
                TextView questionText = mRootView.findViewById(R.id.result_poll_textview_question);
                questionText.setText(response.poll.pollContent);
                
                // calculate number of vote
                int totalVotes = 0;
                // Null answers are skipped; each non-null answer must have a vote count, since it
                // is unboxed. For example, votes 3, 1 and 0 give a total of 4.
                for (Answer answer : response.poll.listAnswers) {
                    if (answer == null) continue;
                    totalVotes += answer.numberOfCurrentVotes.intValue();
                }
                // With no votes there are no shares to show and the divisions below would divide
                // by zero, so the message replaces the list.
                if (totalVotes == 0) {
                    mRootView.findViewById(R.id.result_poll_scrollview_answers).setVisibility(View.GONE);
                    mRootView.findViewById(R.id.result_poll_textview_message).setVisibility(View.VISIBLE);
                    return;
                }
                
                // This pattern keeps at most two decimals and drops trailing zeros: 1 of 3 votes
                // gives 33.333… and shows "33.33", and 4 of 4 shows "100".
                NumberFormat decimalFormat = new DecimalFormat("##.##");
                ResultHolder temp = getAnswerIdHasHighestVoteAndCheckHasImage(response.poll.listAnswers);
                // If any answer is an image, every row keeps its image slot so the columns line
                // up; otherwise each row hides the image and zeroes the left margins.
                boolean checkShowImageOnVoteScreen = temp.mHasImage;
                long highestVoteAnwserId = temp.mHighestVoteAnwserId;
                // add new answers
                for (int i=0, size = response.poll.listAnswers.size(); i < size; i++) {
                    Answer answer = response.poll.listAnswers.get(i);
                    if (answer == null) continue;
                    
                    RelativeLayout layoutAnswer = (RelativeLayout)
                            getActivity().getLayoutInflater().inflate(R.layout.item_result_poll_anwser, null);
                    
                    // hide image if there is no image existed
                    if (!checkShowImageOnVoteScreen) {
                        layoutAnswer.findViewById(R.id.item_result_poll_image_view).setVisibility(View.GONE);
                        ((LinearLayout.LayoutParams)layoutAnswer.findViewById(R.id.item_result_poll_textview_answer).getLayoutParams()).leftMargin = 0;
                        ((LinearLayout.LayoutParams)layoutAnswer.findViewById(R.id.item_result_progress_bar).getLayoutParams()).leftMargin = 0;
                        ((LinearLayout.LayoutParams)layoutAnswer.findViewById(R.id.item_result_poll_textview_percent).getLayoutParams()).leftMargin = 0;
                    }
                    
                    // answer type 0 is a text answer
                    if (answer.answerType.intValue() == Answer.ANSWER_TYPE_TEXT) {
                        ((TextView) layoutAnswer.findViewById(R.id.item_result_poll_textview_answer)).setText(answer.getAnswerContent());
                    } else {
                        ((TextView) layoutAnswer.findViewById(R.id.item_result_poll_textview_answer)).setText(answer.description);
                        ImageView answerImage = layoutAnswer.findViewById(R.id.item_result_poll_image_view);
                        answerImage.setBackgroundResource(R.color.progress_gray);
                        // The image view gets a grey background while its picture loads; on error
                        // it is swapped for a placeholder icon, and the success callback does
                        // nothing.
                        mWebService.requestImageByUrl(answerImage, BASE_IMAGE_ANSWER_URL + answer.answerId,
                                new IRequestImageListener() {
                            
                            @Override
                            public void onSuccess(Bitmap bitmap) {

                            }
                            
                            @Override
                            public void onError(ImageView imageView, String response) {
                                if (imageView == null) return; //something bad happen
                                
                                //Load error image
                                imageView.setBackgroundResource(R.drawable.ic_image);
                            }
                        });
                        // Once a non-text row is drawn, later rows keep their image slot even if
                        // the helper found no image answer.
                        checkShowImageOnVoteScreen = true;
                    }
                    
                    // set number of votes
                    TextView votePercentText = layoutAnswer.findViewById(R.id.item_result_poll_textview_percent);
                    String voteText;
                    // Counts below 2 use the singular label and others the plural one: 1 of 4
                    // votes shows "25%  (1 …)", and 3 of 4 shows "75%  (3 …)".
                    if (answer.numberOfCurrentVotes.intValue() < 2) {
                        voteText = decimalFormat.format(answer.numberOfCurrentVotes.intValue() * 100.0 / totalVotes) + "%"
                                + "  (" + answer.numberOfCurrentVotes + " " + getString(R.string.vote_normal) + ")";
                    } else {
                        voteText = decimalFormat.format(answer.numberOfCurrentVotes.intValue() * 100.0 / totalVotes) + "%"
                                + "  (" + answer.numberOfCurrentVotes + " " + getString(R.string.vote_plural_normal) + ")";
                    }
                    votePercentText.setText(voteText);
                    ProgressBar progressBar = layoutAnswer.findViewById(R.id.item_result_progress_bar);

                    Random random = new Random();
                    
                    // Only a unique top answer matches, since a tie sets the id to -1, so when
                    // answers tie every bar is blue.
                    if (answer.answerId == highestVoteAnwserId) {
                        progressBar.setProgressDrawable(createProgressBarDrawable(ContextCompat.getColor(mActivity, R.color.graph_yellow)));
                    } else {
                        progressBar.setProgressDrawable(createProgressBarDrawable(ContextCompat.getColor(mActivity, R.color.graph_blue)));
                    }
                    
                    //Animation
                    ProgressBarAnimation anim = new ProgressBarAnimation(progressBar, answer.numberOfCurrentVotes * 10000 / totalVotes);
                    // Each bar fills over 400 ms.
                    anim.setDuration(400);
                    progressBar.startAnimation(anim);
                    
                    answerContainer.addView(layoutAnswer);
                }
            }
            
            @Override
            public void onError(String message) {
                hideProgressBar();
                // The spinner is hidden first, and no toast is shown if the activity is closing.
                if (mActivity.isFinishing()) return;
                
                // When offline no toast is shown here; onNetworkConnected starts a new load once
                // the network returns.
                if (NetworkUtils.isNetworkAvailable(mActivity)) {
                    ToastUtils.showCenterToast(mActivity, getText(R.string.msg_cannot_connect_to_server));
                }
                
            }
        });
    }
    
    /**
     * The first pass keeps the first answer with the strictly highest count and notes any image
     * answer. The second pass counts answers with that count and sets the id to -1 on a tie. For
     * example, votes 5, 2 and 5 pick the first answer, then the second 5 brings the count to 2 and
     * gives -1. A null or empty list yields no image and id -1.
     */
    private ResultHolder getAnswerIdHasHighestVoteAndCheckHasImage(List<Answer> listAnswers) {
        ResultHolder result = new ResultHolder(false, -1);
        if (listAnswers == null) return result;
        
        int highestVote = -1;
        boolean checkShowImageOnVoteScreen = false;
        for (Answer a : listAnswers) {
            if (a == null) continue;
            //check show image (answer type 1 is an image answer)
            if (a.answerType.intValue() == Answer.ANSWER_TYPE_IMAGE) {
                checkShowImageOnVoteScreen = true;
            }
            
            //get anwser which have highest vote
            if (a.numberOfCurrentVotes > highestVote) {
                result.mHighestVoteAnwserId = a.answerId;
                highestVote = a.numberOfCurrentVotes;
            }
        }
        
        int count = 0;
        for (Answer a : listAnswers) {
            if (a == null) continue;
            if (highestVote == a.numberOfCurrentVotes) {
                count++;
            }
            
            if (count >= 2) {
                //more than one answers have highest vote
                result.mHighestVoteAnwserId = -1;
                break;
            }
        }
        
        
        result.mHasImage = checkShowImageOnVoteScreen;
        return result;
    }
    
    /**
     * Carries both results of the helper pass, so the answer list is scanned once before the rows
     * are built.
     */
    private class ResultHolder {
        public long mHighestVoteAnwserId;
        public boolean mHasImage;
        
        public ResultHolder(boolean hasImage, long highestVoteAnwserId) {
            this.mHighestVoteAnwserId = highestVoteAnwserId;
            this.mHasImage = hasImage;
        }
    }

    /**
     * All corner radii are zero, so the bar has square corners. The shape sits in a left-anchored
     * horizontal ClipDrawable, so the bar is drawn from the left and its visible width grows with
     * the progress bar's level.
     */
    private Drawable createProgressBarDrawable(final int color) {
        float outerR[] = new float[] {0,0,0,0,0,0,0,0}; // Round rect
        android.graphics.RectF insets = null;
        float radiuses[] = null;

        RoundRectShape rr = new RoundRectShape(outerR, insets, radiuses);

        ShapeDrawable sd = new ShapeDrawable(rr);
        sd.getPaint().setColor(color);
        return new ClipDrawable(sd,
                Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    /**
     * Grows a bar from 0 to the given progress: each frame sets progress to the target scaled by
     * the interpolated time, and the float is cut to an int.
     */
    public class ProgressBarAnimation extends Animation {
        private final float to;
        private final ProgressBar progressBar;

        public ProgressBarAnimation(ProgressBar progressBar, float to) {
            this.progressBar = progressBar;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            float value = to * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }

}
