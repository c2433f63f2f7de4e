/*
 * Loads and searches city rows for the city picker and reports each outcome to the presenter
 * callback given at construction. Loading first goes through DataBaseManger.addRegionData, which
 * may import the region table in the background. The query then runs in its completion callback,
 * and import progress is passed on as a "current/total" string. Searching queries the same table
 * directly on the calling thread.
 */
package com.cyrevel.wisdom.structure.login.model;

import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.cyrevel.wisdom.database.RegionDb;
import com.cyrevel.wisdom.structure.login.presenter.SelectCityPresenterListener;
import com.cyrevel.wisdom.structure.manger.DataBaseManger;

import java.util.List;

public class SelectCityModel {

    private DbUtils dbUtils;
    private SelectCityPresenterListener mPresenter;

    public SelectCityModel(SelectCityPresenterListener presenterListener) {
        // Fetching the shared handle here also sets DataBaseManger's static database before
        // addRegionData reads it in the background.
        this.dbUtils = DataBaseManger.getDataBase();
        mPresenter = presenterListener;
    }

    public void searchAllCity() {
        DataBaseManger.addRegionData(new DataBaseManger.OnAddDataBaseListener() {
            @Override
            public void onAdd(boolean add) {
                List<RegionDb> cityList;
                try {
                    // Only rows whose flag column is 2 are returned. They are sorted by full
                    // pinyin, which the presenter's letter grouping depends on.
                    cityList = dbUtils.findAll(Selector.from(RegionDb.class).where("flag", "=", 2 + "")
                            .orderBy("allpinyin"));
                    // A non-empty list counts as success. A null or empty list or a DbException
                    // falls through to the error callback.
                    if (cityList != null && cityList.size() != 0) {
                        mPresenter.onGetAllCitySuccess(cityList);
                        return;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                mPresenter.onGetAllCityError();
            }

            @Override
            public void onAdding(Integer current, Object total) {
                // For example, current 4 and total 120 become "4/120".
                mPresenter.onAddDataBase(current + "/" + total);
            }
        });
    }

    /**
     * 搜索城市
     */
    public void search(String str) {
        try {
            StringBuilder allPinYin = new StringBuilder();
            if (!TextUtils.isEmpty(str)) {
                // Each character is followed by %, so "bj" becomes "b%j%". That pattern matches an
                // allpinyin value such as "beijing", which starts with b and has a j later. Empty
                // pieces from the split are skipped.
                String[] strings = str.split("");
                if (strings.length > 0) {
                    for (String s : strings) {
                        if (!TextUtils.isEmpty(s)) {
                            allPinYin.append(s);
                            allPinYin.append("%");
                        }
                    }
                }
            }
            // A city matches when its name contains the raw text or its pinyin matches the
            // pattern. With empty text the name pattern is "%%", which matches every non-null
            // name.
            WhereBuilder nameOrPinYin = WhereBuilder.b("name", "like", "%" + str + "%");
            if (!TextUtils.isEmpty(allPinYin.toString())) {
                nameOrPinYin.or("allpinyin", "like", allPinYin.toString());
            }
            // The flag filter is ANDed with the whole name-or-pinyin group, so the OR cannot pull
            // in rows outside flag 2.
            Selector where = Selector.from(RegionDb.class).where("flag", "=", 2 + "")
                    .and(nameOrPinYin);
            List<RegionDb> cityList = dbUtils
                    .findAll(where.orderBy("allpinyin"));
            // Null or non-empty is success, empty is an error.
            if (cityList == null || cityList.size() != 0) {
                mPresenter.onSearchCitySuccess(cityList);
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        mPresenter.onSearchCityError();
    }
}
