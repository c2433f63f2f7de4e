/*
 * Display operations the city presenter drives: the grouped city list, search results, a load
 * failure and import progress text.
 */
package com.cyrevel.wisdom.structure.login.view;

import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.wisdom.database.RegionDb;

import java.util.List;

public interface SelectCityView {
    void showCity(List<ExpandBean> dataList);

    void onGetAllCityError();

    void showSearchCity(List<RegionDb> cityList);

    void showLoadingText(String message);
}
