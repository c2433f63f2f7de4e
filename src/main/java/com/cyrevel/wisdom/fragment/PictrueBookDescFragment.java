/*
 * Reads the book from the fragment arguments in onCreate. In onCreateView it puts the book's
 * description into a text view with the app font, or a fixed placeholder when there is none.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.read.R;

/**
 * The intro tab of the book detail page: the book's description, scrolling when it is long.
 */
public class PictrueBookDescFragment extends BaseFragment {

    /**
     * Null when the arguments lack the key; onCreateView then shows the placeholder.
     */
    private PictureBookBean pictureBookBean;

    /**
     * The book travels as a Parcelable under "PictureBookBean", as for the comment tab.
     */
    public static PictrueBookDescFragment newInstance(PictureBookBean pictureBook) {
        PictrueBookDescFragment fragment = new PictrueBookDescFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PictureBookBean", pictureBook);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // The null check and containsKey cover a fragment built without newInstance's bundle,
        // which leaves the book null instead of failing.
        if (arguments != null && arguments.containsKey("PictureBookBean")) {
            pictureBookBean = arguments.getParcelable("PictureBookBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictrue_book_desc, container, false);
        TextView bookDesc = (TextView) view.findViewById(R.id.book_desc_text);
        FontUtils.setFontType(bookDesc);
        // A missing book and an empty description both end at the placeholder. A null book gives
        // "", and TextUtils.isEmpty treats null and "" alike, so a null description also falls
        // back.
        String desc = pictureBookBean == null ? "" : pictureBookBean.getBookDesc();
        bookDesc.setText(TextUtils.isEmpty(desc) ? "暂无简介" : desc);
        return view;
    }
}
