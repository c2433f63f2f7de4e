/*
 * Shows one VIP feature introduction: the tag and image resource come from the fragment arguments,
 * the tag picks an XML asset that is parsed into a node, and the node fills the title and the rich
 * text while Glide loads the image. onViewCreated runs getExtra, findView, initData and iniView in
 * that order. setData can replace the tag and the image later. When the view already exists it
 * re-parses the XML, but it does not call iniView.
 */
package com.cyrevel.wisdom.structure.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.utils.AssetsUtils;
import com.lornevik.widget.XmlTextView;
import com.lornevik.xmlParser.XmlAttrBean;
import com.lornevik.xmlParser.XmlNodeBean;
import com.lornevik.xmlParser.XmlParser;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragmentTop;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class VipIntroduceFragment extends BaseFragmentTop {

    private TextView mTVTitle;
    private XmlTextView xmlTextView;
    private ImageView imageView;
    private XmlNodeBean xmlNodeBean;
    /**
     * A tag of -1 means no document, and initData skips parsing for it. imgRes is a resource id
     * that Glide loads as it is.
     */
    private int tag = -1, imgRes;
    /**
     * Set once onViewCreated runs, so setData re-parses only after the fragment has a view and an
     * activity.
     */
    boolean isViewCreate;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreate = true;
        // The order matters: the tag must be read before initData builds the asset path from it,
        // and the views must be found before iniView fills them.
        getExtra();
        findView();
        initData();
        iniView();
    }

    private void getExtra() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "tag" load
            // introduce_0.xml instead of skipping the load.
            tag = arguments.getInt("tag");
            imgRes = arguments.getInt("imgRes");
        }
    }

    private void findView() {
        mTVTitle = ((TextView) findViewById(R.id.title_introduce));
        xmlTextView = ((XmlTextView) findViewById(R.id.text_introduce));
        imageView = (ImageView) findViewById(R.id.img_introduce);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_introduce, container, false);
    }

    public void setData(int tag, int imgRes) {
        this.tag = tag;
        this.imgRes = imgRes;
        if (isViewCreate) {
            initData();
        }
    }

    /**
     * For example, tag 3 reads "xml/vipIntroduce/introduce_3.xml". If reading or parsing fails,
     * the trace is printed and xmlNodeBean keeps its earlier value, which is null the first time,
     * so iniView then shows nothing.
     */
    private void initData() {
        if (tag != -1) {
            try {
                xmlNodeBean = XmlParser.getPullHashMapParser().readXml(
                        AssetsUtils.getIS(getActivity(), "xml/vipIntroduce/introduce_" + tag + ".xml"));
            } catch (IOException | XmlPullParserException e) {
                e.printStackTrace();
            }
        }
    }

    private void iniView() {
        if (xmlNodeBean != null) {
            xmlTextView.setXmlNode(xmlNodeBean);
            // The value of the parsed node's first attribute becomes the title.
            mTVTitle.setText(((XmlAttrBean) xmlNodeBean.getAttrBeans().get(0)).getAttrValue());
            View view = findViewById(R.id.img_introduce);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The weight is set to half the screen width in pixels, for example 540 on a
            // 1080-pixel screen. LinearLayout uses only its ratio to the sibling weights.
            layoutParams.weight = getResources().getDisplayMetrics().widthPixels / 2;
            view.setLayoutParams(layoutParams);
            ImageView imageView = (ImageView) findViewById(R.id.img_introduce);
            Glide.with(this).load(imgRes).into(imageView);
        }
    }

    /**
     * Putting both values in the arguments lets them survive fragment recreation. getExtra reads
     * them back under the same keys.
     */
    public static VipIntroduceFragment newInstance(int tag, int imgRes) {
        VipIntroduceFragment vipIntroduceFragment = new VipIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putInt("imgRes", imgRes);
        vipIntroduceFragment.setArguments(bundle);
        return vipIntroduceFragment;
    }
}
