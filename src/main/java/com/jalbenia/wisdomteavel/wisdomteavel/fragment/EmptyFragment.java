/*
 * Placeholder fragment that shows nothing: its whole content is a bare View, with no layout
 * inflated.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenia.wisdomteavel.wisdomteavel.base.BaseFragment;

/**
 * 占位页面，只显示一个空 View
 */

public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new empty View is built on each call; the inflater and container are not used.
        return new View(getContext());
    }
}
