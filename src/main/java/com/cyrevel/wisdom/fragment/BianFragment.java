package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.read.R;

/**
 * The "编一编" editor: a title and a story text typed by the child. The hosting screen reads both
 * and uploads them.
 */
public class BianFragment extends BaseFragment {

    @BindView(R.id.reading_bian_title)
    EditText readingBianTitle;
    @BindView(R.id.reading_bian_content)
    EditText readingBianContent;

    public static BianFragment newInstance() {
        BianFragment fragment = new BianFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reading_bian, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The typed title without surrounding spaces; empty before the view exists.
     */
    public String getTitle() {
        return readingBianTitle == null ? "" : readingBianTitle.getText().toString().trim();
    }

    public String getMessage() {
        return readingBianContent == null ? "" : readingBianContent.getText().toString().trim();
    }
}
