/*
 * Binds PieTableFragment's five annotated views. The constructor fetches each id from the inflated
 * source with findRequiredViewAsType, which throws when a view is absent or of another type, and
 * assigns it to the matching fragment field. unbind nulls all five fields and the target
 * reference, so a second call throws IllegalStateException.
 */
package com.zenvetix.activity.usercenter.tablefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornevik.widget.PieView2;
import com.lornevik.widget.SelfMenuImgView;

public class PieTableFragment_ViewBinding implements Unbinder {
  private PieTableFragment target;

  public PieTableFragment_ViewBinding(PieTableFragment target, View source) {
    this.target = target;

    target.myReadType = Utils.findRequiredViewAsType(source, 2131297422, "field 'myReadType'", TextView.class);
    target.pieView = Utils.findRequiredViewAsType(source, 2131297487, "field 'pieView'", PieView2.class);
    target.pieEmptyImg = Utils.findRequiredViewAsType(source, 2131297486, "field 'pieEmptyImg'", ImageView.class);
    target.menuReadType = Utils.findRequiredViewAsType(source, 2131297371, "field 'menuReadType'", SelfMenuImgView.class);
    target.backReadType = Utils.findRequiredViewAsType(source, 2131296432, "field 'backReadType'", ImageView.class);
  }

  @Override
  public void unbind() {
    PieTableFragment target = this.target;
    // The null target marks a binding already released and blocks a repeat unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myReadType = null;
    target.pieView = null;
    target.pieEmptyImg = null;
    target.menuReadType = null;
    target.backReadType = null;
  }
}
