/*
 * Turns city rows from SelectCityModel into a grouped list for the view and forwards search
 * results, errors and import progress to it. getAllCity and searchCity only start the model, which
 * later calls back into the listener methods here. onGetAllCitySuccess also records each letter
 * heading's index so that getLetterPos can answer jumps.
 */
package com.cyrevel.wisdom.structure.login.presenter;

import android.text.TextUtils;

import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.recyclerview.expand.ExpandBean;
import com.cyrevel.wisdom.database.RegionDb;
import com.cyrevel.wisdom.structure.login.model.SelectCityModel;
import com.cyrevel.wisdom.structure.login.view.SelectCityView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityPresenter implements SelectCityPresenterListener {
    private SelectCityModel mModel;
    private SelectCityView selectCityView;
    private List<ExpandBean> dataList;
    private HashMap<String, Integer> letterPos;

    public SelectCityPresenter(SelectCityView selectCityView) {
        mModel = new SelectCityModel(this);
        this.selectCityView = selectCityView;
        letterPos = new HashMap<>();
    }

    //获取全部城市
    public void getAllCity() {
        mModel.searchAllCity();
    }

    /**
     * Returns the list index of the heading for an uppercase letter, or null if no loaded city
     * started with it.
     */
    public Integer getLetterPos(String letter) {
        return letterPos.get(letter);
    }

    public void searchCity(String str) {
        mModel.search(str);
    }

    @Override
    public void onGetAllCitySuccess(List<RegionDb> cityList) {
        dataList = new ArrayList<>();
        RegionDb lastCity = null;
        for (int i = 0; i < cityList.size(); i++) {
            RegionDb city = cityList.get(i);
            //拼音的第一个字母
            final String allPinYin = city.getAllPinYin();
            // A city with empty pinyin keeps an empty first letter and gets a heading with empty
            // text.
            String firstLetter = "";
            if (!TextUtils.isEmpty(allPinYin)) {
                firstLetter = allPinYin.substring(0, 1);
            }
            city.setFirstLetter(firstLetter);
            // A heading is added each time the first letter differs from the last heading's city.
            // For "anqing", "baoding", "beijing" the list is A(0), anqing, B(2), baoding, beijing,
            // and letterPos holds A to 0 and B to 2.
            if (lastCity == null || !TextUtils.equals(city.getFirstLetter(), lastCity.getFirstLetter())) {
                //开头字母不相同,插入标题
                String letter = city.getFirstLetter().toUpperCase();
                ExpandBean title = new ExpandBean(0, letter);
                dataList.add(title);
                letterPos.put(letter, dataList.size() - 1);
                //更新lastCity
                lastCity = city;
            }
            //每个市的子Item
            ExpandBean child = new ExpandBean(1, city);
            dataList.add(child);
        }
        showCity();
    }

    private void showCity() {
        selectCityView.showCity(dataList);
    }

    @Override
    public void onGetAllCityError() {
        selectCityView.onGetAllCityError();
        ToastUtils.show("获取城市数据失败");
    }

    @Override
    public void onGetAreaError() {
        ToastUtils.show("获取城市地区数据失败");
    }

    @Override
    public void onSearchCitySuccess(List<RegionDb> cityList) {
        selectCityView.showSearchCity(cityList);
    }

    @Override
    public void onSearchCityError() {
        // On error the view gets null, the same value a successful search can pass when the query
        // returned null.
        selectCityView.showSearchCity(null);
    }

    @Override
    public void onGetAreaSuccess(List<RegionDb> cityList) {

    }

    @Override
    public void onAddDataBase(String msg) {
        selectCityView.showLoadingText(msg);
    }
}
