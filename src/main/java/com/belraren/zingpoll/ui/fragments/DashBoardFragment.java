/*
 * Fragment whose view is the fragment_result layout, inflated without attaching it to the
 * container; everything else is inherited from BaseFragment.
 */
package com.belraren.zingpoll.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belraren.zingpoll.R;

public class DashBoardFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return  inflater.inflate(R.layout.fragment_result, container,
				false);
	}
}
