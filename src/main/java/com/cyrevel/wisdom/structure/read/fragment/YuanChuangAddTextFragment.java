/*
 * Declares a BaseFragment subclass with a static factory method typed as BaseFragment.
 */
package com.cyrevel.wisdom.structure.read.fragment;

import com.cyrevel.wisdom.structure.base.BaseFragment;

public class YuanChuangAddTextFragment extends BaseFragment {
    public static BaseFragment newInstance() {
        return null;
    }


}
