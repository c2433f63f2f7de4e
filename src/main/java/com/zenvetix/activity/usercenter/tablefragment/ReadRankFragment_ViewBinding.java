/*
 * Binds ReadRankFragment's eight annotated views: the ranking list, the own-rank panel and its two
 * texts, the no-data text, the menu, the back image and a title text. The constructor finds each
 * one by id in the inflated source with findRequiredViewAsType, which throws if a view is missing
 * or has the wrong type, and writes it into the fragment. unbind clears all eight fields and the
 * target, so any callback that runs after it finds null views, and a second unbind throws
 * IllegalStateException.
 */
package com.zenvetix.activity.usercenter.tablefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.SelfMenuImgView;

public class ReadRankFragment_ViewBinding implements Unbinder {
  private ReadRankFragment target;

  public ReadRankFragment_ViewBinding(ReadRankFragment target, View source) {
    this.target = target;

    target.myReadType = Utils.findRequiredViewAsType(source, 2131297422, "field 'myReadType'", TextView.class);
    target.classRankingRecyclerView = Utils.findRequiredViewAsType(source, 2131296642, "field 'classRankingRecyclerView'", RecyclerView.class);
    target.myRanking = Utils.findRequiredViewAsType(source, 2131297420, "field 'myRanking'", TextView.class);
    target.myReadBookNum = Utils.findRequiredViewAsType(source, 2131297421, "field 'myReadBookNum'", TextView.class);
    target.menuReadType = Utils.findRequiredViewAsType(source, 2131297371, "field 'menuReadType'", SelfMenuImgView.class);
    target.backReadType = Utils.findRequiredViewAsType(source, 2131296432, "field 'backReadType'", ImageView.class);
    target.reRank = Utils.findRequiredViewAsType(source, 2131297619, "field 'reRank'", RelativeLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, 2131297432, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadRankFragment target = this.target;
    // The null target marks a binding already released, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myReadType = null;
    target.classRankingRecyclerView = null;
    target.myRanking = null;
    target.myReadBookNum = null;
    target.menuReadType = null;
    target.backReadType = null;
    target.reRank = null;
    target.noData = null;
  }
}
