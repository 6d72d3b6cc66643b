/*
 * Common base for the fragments shown inside MainActivity. onCreate takes the analytics tracker
 * from the application. On each resume the fragment registers itself as MainActivity's current
 * fragment, reports a screen view named after its concrete subclass and sets the shared toolbar to
 * match that subclass. The class also toggles the shared empty-list guide views and shows a toast
 * when no network is available. The web service is not created here; it arrives from outside
 * through setWebService.
 */
package com.belraren.zingpoll.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.belraren.zingpoll.R;
import com.belraren.zingpoll.analytics.Tracker;
import com.belraren.zingpoll.ui.MainActivity;
import com.belraren.zingpoll.ui.ZingPollApp;
import com.belraren.zingpoll.ui.poll.result.VoteResultWrapperFragment;
import com.belraren.zingpoll.ui.recyclebin.RecycleBinFragment;
import com.belraren.zingpoll.utils.NetworkUtils;
import com.belraren.zingpoll.utils.ToastUtils;
import com.belraren.zingpoll.wsclient.controller.IWebService;

public class BaseFragment extends Fragment  {

	/**
	 * Holds getActivity() cast to MainActivity, so these fragments must be hosted by a
	 * MainActivity or the cast throws ClassCastException.
	 */
	protected MainActivity mActivity;
	protected View mRootView;
	protected IWebService mWebService;
	protected Tracker mTracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the Application object is a ZingPollApp.
		ZingPollApp application = (ZingPollApp) getActivity().getApplication();
		mTracker = application.getDefaultTracker();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) getActivity();
	}

	public void setWebService(IWebService webService) {
		System.out.println("AAA:setWebService");
		mWebService = webService;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on resume so that the current-fragment registration uses the activity the
		// fragment is attached to now.
		mActivity = (MainActivity) getActivity();
		mActivity.setCurrentFragement(this);

		// The screen name is the runtime subclass name, for example "MyPollsFragment", not
		// "BaseFragment".
		mTracker.setScreenName(mActivity, this.getClass().getSimpleName());

		// Recent polls, my polls and my votes show the add-poll button and the menu icon. Poll
		// view and result hide add-poll and show a back icon. The recycle bin hides add-poll but
		// keeps the menu icon. Any other subclass leaves the toolbar unchanged.
		if (this instanceof RecentPollFragment) {
			getActivity().findViewById(R.id.main_button_add_poll).setVisibility(View.VISIBLE);
			((ImageButton) getActivity().findViewById(R.id.main_imagebutton_master_menu)).setImageResource(R.drawable.menu_white_48);
			((TextView) getActivity().findViewById(R.id.main_text_view_screen_title)).setText(R.string.title_recent_polls);
		} else if (this instanceof ViewPollFragment) {
			getActivity().findViewById(R.id.main_button_add_poll).setVisibility(View.GONE);
			((ImageButton) getActivity().findViewById(R.id.main_imagebutton_master_menu)).setImageResource(R.drawable.ic_goback);
			((TextView) getActivity().findViewById(R.id.main_text_view_screen_title)).setText(R.string.title_poll);
		} else if (this instanceof VoteResultWrapperFragment) {
			getActivity().findViewById(R.id.main_button_add_poll).setVisibility(View.GONE);
			((ImageButton) getActivity().findViewById(R.id.main_imagebutton_master_menu)).setImageResource(R.drawable.ic_goback);
			((TextView) getActivity().findViewById(R.id.main_text_view_screen_title)).setText(R.string.title_result);
		} else if (this instanceof MyPollsFragment) {
			getActivity().findViewById(R.id.main_button_add_poll).setVisibility(View.VISIBLE);
			((ImageButton) getActivity().findViewById(R.id.main_imagebutton_master_menu)).setImageResource(R.drawable.menu_white_48);
			((TextView) getActivity().findViewById(R.id.main_text_view_screen_title)).setText(R.string.title_my_polls);
		} else if (this instanceof MyVotesFragment) {
			getActivity().findViewById(R.id.main_button_add_poll).setVisibility(View.VISIBLE);
			((ImageButton) getActivity().findViewById(R.id.main_imagebutton_master_menu)).setImageResource(R.drawable.menu_white_48);
			((TextView) getActivity().findViewById(R.id.main_text_view_screen_title)).setText(R.string.title_my_votes);
		} else if (this instanceof RecycleBinFragment) {
			getActivity().findViewById(R.id.main_button_add_poll).setVisibility(View.GONE);
			((ImageButton) getActivity().findViewById(R.id.main_imagebutton_master_menu)).setImageResource(R.drawable.menu_white_48);
			((TextView) getActivity().findViewById(R.id.main_text_view_screen_title)).setText(R.string.recycle_bin);
		}

		// This only warns the user; the fragment still resumes while offline.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils
					.showCenterToast(mActivity,
							getText(R.string.title_cannot_connect_to_internet));
		}
	}

	/**
	 * Finds views through the activity rather than mRootView, so these ids must be in the
	 * activity's current view hierarchy. When empty, it shows the guide text and arrow on a gray
	 * background and hides the question list; otherwise it does the reverse on white.
	 */
	public void showEmptyScreen(boolean isEmpty) {
		if (isEmpty) {
			getActivity().findViewById(R.id.text_tap_to_add_poll).setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.arrow_to_add_poll).setVisibility(View.VISIBLE);
			getActivity().findViewById(R.id.fragment_root).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray));
			getActivity().findViewById(R.id.fragment_history_list_view_questions).setVisibility(View.GONE);

		} else {
			getActivity().findViewById(R.id.text_tap_to_add_poll).setVisibility(View.GONE);
			getActivity().findViewById(R.id.arrow_to_add_poll).setVisibility(View.GONE);
			getActivity().findViewById(R.id.fragment_root).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
			getActivity().findViewById(R.id.fragment_history_list_view_questions).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides only the guide text and arrow; background colour and list visibility stay unchanged.
	 */
	public void hideUserGuide() {
		getActivity().findViewById(R.id.text_tap_to_add_poll).setVisibility(View.GONE);
		getActivity().findViewById(R.id.arrow_to_add_poll).setVisibility(View.GONE);
	}

	/**
	 * Call when there is network connection available
	 */
	public void onNetworkConnected() {

	}
}
