/*
 * Shows a full-screen picker of four circle-type buttons and highlights the one that matches the
 * circle id passed in through the arguments. onCreate reads that id before onCreateView styles the
 * buttons, so newInstance must be used to supply it. A button tap reads the id stored in the
 * button's tag and posts it on the default EventBus in a HuiBenCirclePageEvent with what set to 2.
 * The fragment then closes itself by going back. Tapping the root frame also goes back, without
 * posting anything.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.event.HuiBenCirclePageEvent;
import com.cyrevel.wisdom.read.R;

import org.greenrobot.eventbus.EventBus;

public class CircleTypeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.all)
    Button all;
    @BindView(R.id.pyq)
    Button pyq;
    @BindView(R.id.ycq)
    Button ycq;
    @BindView(R.id.alq)
    Button alq;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    /**
     * Defaults to the empty string, so a fragment created without the argument highlights the
     * "all" button.
     */
    private String circleId="";

    public CircleTypeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the id under "circleId", the same key onCreate reads back; fragment arguments are
     * kept when the fragment is recreated.
     */
    public static CircleTypeFragment newInstance(String circleId) {
        CircleTypeFragment fragment = new CircleTypeFragment();
        Bundle args = new Bundle();
        args.putString("circleId",circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // Without the key, the empty default stays in place.
        if (bundle!=null&&bundle.containsKey("circleId")){
            circleId=bundle.getString("circleId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_type_layout, null, false);
        ButterKnife.bind(this, view);
        all.setOnClickListener(this);
        pyq.setOnClickListener(this);
        ycq.setOnClickListener(this);
        alq.setOnClickListener(this);
        // All four buttons are first reset to the normal background and text color, so that at
        // most one ends up highlighted by the chain below.
        all.setBackgroundResource(R.drawable.circle_type_normal_bg);
        all.setTextColor(Color.parseColor("#ff6a00"));
        pyq.setBackgroundResource(R.drawable.circle_type_normal_bg);
        pyq.setTextColor(Color.parseColor("#ff6a00"));
        ycq.setBackgroundResource(R.drawable.circle_type_normal_bg);
        ycq.setTextColor(Color.parseColor("#ff6a00"));
        alq.setBackgroundResource(R.drawable.circle_type_normal_bg);
        alq.setTextColor(Color.parseColor("#ff6a00"));
        // The id is compared as a string: empty selects "all", and each of the three fixed ids
        // selects one button. For example, "32322" highlights ycq. Any other id leaves all four
        // buttons in the normal style.
        if (circleId.equals("")){
            all.setTextColor(Color.parseColor("#ffffff"));
            all.setBackgroundResource(R.drawable.circle_type_select_bg);
        }else if (circleId.equals("32320")){
            pyq.setTextColor(Color.parseColor("#ffffff"));
            pyq.setBackgroundResource(R.drawable.circle_type_select_bg);
        }else if (circleId.equals("32322")){
            ycq.setTextColor(Color.parseColor("#ffffff"));
            ycq.setBackgroundResource(R.drawable.circle_type_select_bg);
        }else if (circleId.equals("32324")){
            alq.setTextColor(Color.parseColor("#ffffff"));
            alq.setBackgroundResource(R.drawable.circle_type_select_bg);
        }
        // A tap on the root frame, outside the buttons, behaves like the back key.
        rootView.setOnClickListener(v -> getActivity().onBackPressed());
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onCloseWindows() {
        getActivity().onBackPressed();
    }


    @Override
    public void onClick(View v) {
        // String.valueOf on the tag turns a null tag into the text "null" instead of throwing.
        String circleId = String.valueOf(v.getTag());
        HuiBenCirclePageEvent huiBenCirclePageEvent = new HuiBenCirclePageEvent();
        huiBenCirclePageEvent.setWhat(2);
        huiBenCirclePageEvent.setCircleId(circleId);
        EventBus.getDefault().post(huiBenCirclePageEvent);
        // Closes only after the event has been posted, so the selection is sent before the
        // fragment goes away.
        onCloseWindows();

    }
}
