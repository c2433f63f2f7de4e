/*
 * Callbacks through which SelectCityModel reports loaded cities, search results, errors and region
 * import progress back to its presenter.
 */
package com.cyrevel.wisdom.structure.login.presenter;

import com.cyrevel.wisdom.database.RegionDb;

import java.util.List;

public interface SelectCityPresenterListener {
    void onGetAllCitySuccess(List<RegionDb> regionDbList);

    void onGetAllCityError();


    void onGetAreaSuccess(List<RegionDb> regionDbList);

    void onGetAreaError();


    void onSearchCitySuccess(List<RegionDb> regionDbList);

    void onSearchCityError();

    void onAddDataBase(String msg);
}
