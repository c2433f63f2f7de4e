/*
 * Shows age groups as a wrapping column of buttons inside a frame and reports the group the user
 * picks. The list travels through the fragment arguments under "Data" and is read back in
 * onCreate. In onCreateView the entry with an empty grade is moved to the front and each entry
 * becomes a button. The host must be a PictureBookGirdActivity: its lastGrade decides which button
 * is highlighted and is updated by a click. A click also posts a PictureBookEventMessage on the
 * default EventBus and closes the fragment through a back press. Tapping the surrounding frame
 * pops the back stack without posting anything.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.event.PictureBookEventMessage;
import com.cyrevel.wisdom.read.PictureBookGirdActivity;
import com.cyrevel.wisdom.read.R;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AgeFragment extends BaseFragment {

    @BindView(R.id.age_frame)
    PercentFrameLayout ageFrame;
    @BindView(R.id.lableViewGroup)
    FlexboxLayout flexboxLayout;
    /**
     * Starts empty, so a fragment created without arguments renders no buttons.
     */
    private ArrayList<AgeGroupBean> ageGroupBeanList;
    private List<Button> buttons;
    /**
     * Set on the first button click and never reset, so one fragment instance posts at most one
     * selection event.
     */
    private boolean hasClick;


    public AgeFragment() {
        ageGroupBeanList = new ArrayList<>();
        buttons = new ArrayList<>();

    }

    public static AgeFragment newInstance(ArrayList<AgeGroupBean> ageGroupBeanList) {
        AgeFragment f = new AgeFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("Data", ageGroupBeanList);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments, or arguments without "Data", leave the empty list from the
        // constructor in place.
        if (bundle != null && bundle.containsKey("Data"))
            ageGroupBeanList = bundle.getParcelableArrayList("Data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_picture_book_age_layout, null, false);
        ButterKnife.bind(this, view);
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        // A column direction with wrapping fills each column from top to bottom before starting
        // the next one beside it.
        flexboxLayout.setFlexDirection(FlexDirection.COLUMN);
        sortList();//按规定顺序排序

        showCatalogBeanList(ageGroupBeanList);
        return view;
    }

    /**
     * 按规定栏目顺序排序
     */
    private void sortList() {
        // Example: grades "1", empty, "2" become empty, "1", "2". Only the first entry with an
        // empty grade moves, and the break ends the loop right after the removal, so iteration
        // never continues over the changed list.
        boolean isExist = false;
        AgeGroupBean temp = new AgeGroupBean();
        for (AgeGroupBean ageGroupBean : ageGroupBeanList) {
            if (ageGroupBean.getGrade().equals("")) {
                isExist = true;
                temp = ageGroupBean;
                ageGroupBeanList.remove(ageGroupBean);
                break;
            }
        }
        if (isExist)
            ageGroupBeanList.add(0, temp);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The buttons belong to the destroyed view; without clearing them, the next onCreateView
        // would try to add them to the new layout too.
        buttons.clear();
    }

    public void showCatalogBeanList(List<AgeGroupBean> ageGroupBeanList) {
        for (final AgeGroupBean ageGroupBean : ageGroupBeanList) {
            Button button = new Button(getActivity());
            final FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(layoutParams);
            // Each button gets margins of 10 dp left and right and 5 dp top and bottom, with the
            // padding the other way round, all converted to pixels by DisplayUtil.dip2px.
            int dip10 = DisplayUtil.dip2px(10);
            int dip5 = DisplayUtil.dip2px(5);
            int textSize = 12;
            layoutParams.setMargins(dip10, dip5, dip10, dip5);
            // setTextSize with a float takes the value in scaled pixels.
            button.setTextSize(textSize);
            button.setMaxLines(1);
            button.setGravity(Gravity.CENTER);
            button.setPadding(dip5, dip10, dip5, dip10);
            buttons.add(button);
            String gradeName = ageGroupBean.getGradeName();
            button.setText(CommonUtils.nullToString(gradeName));
            // The click stores the raw grade name in lastGrade, while the button shows that name
            // through nullToString, so the next opening highlights by comparing that text.
            button.setOnClickListener(v -> {
                if (!hasClick) {
                    hasClick = true;
                    ((PictureBookGirdActivity) getActivity()).lastGrade = ageGroupBean.getGradeName();
                    EventBus.getDefault().post(new PictureBookEventMessage(ageGroupBean, 0));
                    onCloseWindows();
                }
            });
        }
        // Colouring runs after every button exists and before any is added, so each button appears
        // with its selected or normal look from the start.
        changeButtonColor();
        for (int i = 0; i < buttons.size(); i++) {
            flexboxLayout.addView(buttons.get(i));
        }
    }

    private void changeButtonColor() {
        for (int i = 0; i < buttons.size(); i++) {
            // A button is selected when its text equals the host's lastGrade; TextUtils.equals
            // treats null compared with text as unequal.
            if (TextUtils.equals(buttons.get(i).getText(), ((PictureBookGirdActivity) getActivity()).lastGrade)) {
                buttons.get(i).setTextColor(Color.WHITE);
                buttons.get(i).setBackgroundResource(R.drawable.circle_type_select_bg);

            } else {
                buttons.get(i).setTextColor(Color.parseColor("#ff6a00"));
                buttons.get(i).setBackgroundResource(R.drawable.circle_type_normal_bg);

            }
        }
    }

    public void onCloseWindows() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.age_frame)
    public void onClick() {
        // Pops the back stack directly rather than through onBackPressed, and no event is posted.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
