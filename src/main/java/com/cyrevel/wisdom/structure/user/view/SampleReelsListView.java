package com.cyrevel.wisdom.structure.user.view;

import com.cyrevel.wisdom.structure.user.bean.MyZuoPinBean;

import java.util.ArrayList;

/**
 * Screen contract for the works list; showData receives the list together with the type it was
 * queried for.
 */
public interface SampleReelsListView {
    void showTitle(String title);

    void showStarLevel(int startType, int levelData);


    void showStarView(int visibility);

    void hideDeleteButton();

    void setLastStarLevel();

    void showData(int type, ArrayList<MyZuoPinBean> recycleList);

    void setTVScoreText(String s);

    void setCanStarViewChange(boolean canStarLevelChange);
}
