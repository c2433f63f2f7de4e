package com.cyrevel.wisdom.structure.user.view;

import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import java.util.ArrayList;

/**
 * Screen contract for the works list; showData receives the list together with a separate size
 * value.
 */
public interface SampleReelsListView {
    void showTitle(String title);

    void showStarLevel(int level, int type);


    void showStarView(int type);

    void hideDeleteButton();

    void setLastStarLevel();

    void showData(int size, ArrayList<MyZuoPinBean> recycleList);

    void setTVScoreText(String s);

    void setCanStarViewChange(boolean canStarLevelChange);
}
