/*
 * Listener contract that receives a ranking list of a class's students by reading, or an error
 * signal instead.
 */
package com.zenvetix.model;

import com.cyrevel.wisdom.structure.user.bean.UserReadRankingBean;

import java.util.ArrayList;

public interface IReadRankModel {

    void onGetClassStudentReadRanking(ArrayList<UserReadRankingBean> rankList);

    void onGetClassStudentReadRankingError();

}
