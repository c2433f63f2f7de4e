package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.read.R;

/**
 * The rest reminder shown over the reading screen when the eye-protect time is up. Closing it, by
 * its close button or the back key, tells the listener, which restarts the rest countdown.
 */
public class EyeProtectFragment extends BaseFragment {

    @BindView(R.id.rest_close)
    ImageView restClose;
    @BindView(R.id.yun1)
    ImageView yun1;
    @BindView(R.id.yun2)
    ImageView yun2;

    private HaveAChatFragment.ReadingBookFragmentListener listener;

    public static EyeProtectFragment newInstance() {
        EyeProtectFragment fragment = new EyeProtectFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setOnCloseListener(HaveAChatFragment.ReadingBookFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eye_protect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rest_close)
    public void onClick(View view) {
        if (listener != null) {
            listener.onFragmentClose();
        }
        // Like the other reading panels, it leaves by the back stack it was added to.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Called by the host for the back key; the host's own back handling then pops this panel.
     */
    public void onBackClick() {
        if (listener != null) {
            listener.onFragmentClose();
        }
    }
}
