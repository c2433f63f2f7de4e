/*
 * Converts reading-statistics beans into the row objects that chart widgets and string lists
 * consume, using only static methods with no shared state. The two pie converters read the
 * color_pie string array from the application resources and give the item at index i the color at
 * index i modulo the array length, so colors repeat once the data outnumbers them. The histogram
 * converter never returns an empty list. The book-name converter returns null rather than an empty
 * list when it has nothing to convert.
 */
package com.cyrevel.wisdom.structure.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.lornevik.widget.HistogramEntity;
import com.lornevik.widget.PieView2;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.bean.UserReadGuiJiBean;
import com.cyrevel.wisdom.structure.user.bean.UserReadTypeBean;

import java.util.ArrayList;
import java.util.List;

public class DataTransUtils {
    /**
     * 实体转饼状数据
     */
    public static List<PieView2.PieViewDataBean> transToPieData2(List<UserReadTypeBean.SubBean> subBeans) {
        // Resources come from the application singleton, so the application must already exist
        // before any call.
        Resources resources = WisDomApplication.getInstance().getResources();
        String[] colors = resources.getStringArray(R.array.color_pie);
        List<PieView2.PieViewDataBean> pieViewDataBeans = new ArrayList<>();
        // The null check is part of the loop condition, so a null list yields an empty result
        // instead of an exception.
        for (int i = 0; subBeans != null && i < subBeans.size(); i++) {
            UserReadTypeBean.SubBean subBean = subBeans.get(i);
            PieView2.PieViewDataBean item = new PieView2.PieViewDataBean();
            item.setRatio(subBean.getRate());
            // Colors cycle by index: if the array holds five colors, the sixth item (index 5)
            // reuses colors[0]. Each entry must be a string Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            item.setColor(Color.parseColor(colors[i % colors.length]));
            item.setName(subBean.getCatalogName());
            pieViewDataBeans.add(item);
        }
        return pieViewDataBeans;
    }

    /**
     * 实体转饼状数据1
     */
    public static List<PieView2.PieViewDataBean> transToPieData1(ArrayList<UserReadTypeBean> subBeans) {
        Resources resources = WisDomApplication.getInstance().getResources();
        String[] colors = resources.getStringArray(R.array.color_pie);
        List<PieView2.PieViewDataBean> pieViewDataBeans = new ArrayList<>();
        for (int i = 0; subBeans != null && i < subBeans.size(); i++) {
            UserReadTypeBean subBean = subBeans.get(i);
            PieView2.PieViewDataBean item = new PieView2.PieViewDataBean();
            // Unlike transToPieData2, which uses a rate, the ratio here is the raw count of each
            // type.
            item.setRatio(subBean.getCount());
            item.setColor(Color.parseColor(colors[i % colors.length]));
            item.setName(subBean.getTypeStr());
            pieViewDataBeans.add(item);
        }
        return pieViewDataBeans;
    }

    /**
     * 数据转化
     */
    public static List<HistogramEntity> transToHistogramData(ArrayList<UserReadGuiJiBean> subBeans) {
        List<HistogramEntity> histogramEntities = new ArrayList<>();
        // With null or empty input the chart still gets seven zero-valued bars labelled "0", so it
        // always has bars to draw.
        if (subBeans == null || subBeans.size() == 0) {
            for (int i = 0; i < 7; i++) {
                HistogramEntity histogramEntity = new HistogramEntity(0, "0");
                histogramEntities.add(histogramEntity);
            }
        } else {
            for (int i = 0; i < subBeans.size(); i++) {
                UserReadGuiJiBean info = subBeans.get(i);
                // Each bar takes its value from the count and its label from the time string, in
                // list order.
                HistogramEntity histogramEntity = new HistogramEntity(info.getCount(), info.getTime());
                histogramEntities.add(histogramEntity);
            }

        }
        return histogramEntities;
    }

    /**
     * 数据转化
     * 阅读轨迹->String 列表
     */
    public static List<String> transStudentGuiJiToStringList(UserReadGuiJiBean guiJiBean) {
        if (guiJiBean != null) {
            ArrayList<UserReadGuiJiBean.SubBean> bookList = guiJiBean.getBookList();
            // A null bean, or a null or empty book list, gives null rather than an empty list, so
            // callers must check for null.
            if (bookList != null && bookList.size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < bookList.size(); i++) {
                    list.add(bookList.get(i).getBookName());
                }
                return list;
            }
        }
        return null;
    }


    /**
     * 数据转换  (只转换了名称)
     */
    public static ArrayList<String> classInfoTransToStringList(List<UserModule.ClassInfoListBean> userModuleClassInfoListBean) {
        ArrayList<String> classNames = new ArrayList<>();
        // A null input gives an empty list, not null, and only the class names are copied.
        if (userModuleClassInfoListBean != null) {
            for (int i = 0; i < userModuleClassInfoListBean.size(); i++) {
                classNames.add(userModuleClassInfoListBean.get(i).getClassName());
            }
        }
        return classNames;
    }
}
