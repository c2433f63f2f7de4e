/*
 * Listener that DubCommentModel calls with a page of comments or with the result of posting a
 * comment.
 */
package com.zenvetix.model;

import com.zenvetix.bean.DubCommentBean;

import java.util.ArrayList;

public interface IDubCommentModel {

    void getCommentData(ArrayList<DubCommentBean> list);

    void sendCommentSuccess();

    void sendCommentFail(String message);
}
