package com.android.lexin.model.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.android.lexin.model.R;

public class HomePageFragment extends BaseFragment {
    @Override
    protected View setContentView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.rc_fr_conversationlist, null);
    }

}
