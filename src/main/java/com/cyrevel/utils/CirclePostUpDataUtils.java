/*
 * Applies one change to a post (removal, praise state, reply count) in an in-memory list, matched
 * by id, and returns the position so the caller can refresh just that row. Each method returns -1
 * for an empty id. Otherwise it returns the index of the first match, or the list size when no
 * post matches.
 */
package com.cyrevel.utils;

import android.text.TextUtils;

import com.cyrevel.wisdom.bean.HuiBenCirclePostBean;

import java.util.Iterator;
import java.util.List;

public class CirclePostUpDataUtils {

    /***
     * 数据更新操作完成后，返回一个postion,控制主页局部刷新
     * @param id
     * @param postBeans
     * @return
     */
    public static int  delete(String id, List<HuiBenCirclePostBean> postBeans){
        int index=-1;
            if (TextUtils.isEmpty(id) ) {
                return index;
            }
            // The index counts the posts before the match, because it is not increased on the
            // matching post. For example, with ids [a, b, c], "b" returns 1 and is removed, while
            // "z" returns 3 and removes nothing.
            index=0;
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            Iterator<HuiBenCirclePostBean> it = postBeans.iterator();
            while (it.hasNext()) {
                HuiBenCirclePostBean bean = it.next();
                if (bean.getId().equals(id)) {
                    it.remove();
                    break;
                }
                index++;
            }
            return index;
    }
    /**
     * Changes only the first post with this id, setting both its praise flag and its count.
     */
    public static int  praise(String id, String isPraise, int praiseNums, List<HuiBenCirclePostBean> postBeans){
        int index=-1;
        if (TextUtils.isEmpty(id) ) {
            return index;
        }
        index=0;
        for (HuiBenCirclePostBean bean : postBeans) {
            if (bean.getId().equals(id)) {
                bean.setIsPraise(isPraise);
                bean.setPraiseNums(praiseNums);
                break;
            }
            index++;
        }
        return index;
    }
    /**
     * Sets the reply count on the first post with this id; the index works as it does in delete.
     */
    public static int  replay(String id, int replyCount, List<HuiBenCirclePostBean> postBeans){
        int index=-1;
        if (TextUtils.isEmpty(id) ) {
            return index;
        }
        index=0;
        for (HuiBenCirclePostBean bean : postBeans) {
            if (bean.getId().equals(id)) {
                bean.setReplyCount(replyCount);
                break;
            }
            index++;

        }
        return index;
    }
}
