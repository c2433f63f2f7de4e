/*
 * Shows the user-center buttons, each an icon and an outlined label, and opens a screen when an
 * icon is tapped. getDataList builds the button list from an embedded JSON string and picks the
 * teacher set or the other set. The caller hands that list to the constructor. onBindViewHolder
 * looks up each icon by the button's name and stores "name_id" on the image view. onClick reads
 * that string back and switches on the name part to choose the activity and extras to start.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornevik.widget.StrokeTextView;
import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.user.UserModelManger;
import com.cyrevel.wisdom.structure.user.activity.BaseFragment1Activity;
import com.cyrevel.wisdom.structure.user.activity.MyOrderActivity;
import com.cyrevel.wisdom.structure.user.activity.SelectBookForSampleReelsActivity;
import com.cyrevel.wisdom.structure.user.bean.CenterButton;
import com.cyrevel.wisdom.structure.user.presenter.SelectBookForSampleReelsPresenter;
import com.cyrevel.wisdom.structure.widget.ScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CenterButtonAdapter extends RecyclerView.Adapter<CenterButtonAdapter.ViewHolder> implements View.OnClickListener {
    private Activity activity;
    /**
     * Keys must match the name values produced by getDataList exactly, because binding looks up
     * each icon by the button's name.
     */
    private HashMap<String, Integer> mButtonHashMap;//按钮图标赋值集合
    private List<CenterButton> dataList;
    private boolean isAll;
    private boolean isTeacher;
    private String userId = UserModelManger.getInstance().getUserId();

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it only show once
     * the adapter is notified.
     */
    public CenterButtonAdapter(Activity activity, List<CenterButton> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        isTeacher = UserModelManger.getInstance().isTeacher();
        mButtonHashMap = new HashMap<>();
        mButtonHashMap.put("班级作品", R.mipmap.icon_my_class_product);
        mButtonHashMap.put("我的阅读", R.mipmap.icon_my_reading);
        mButtonHashMap.put("我的勋章", R.mipmap.icon_my_medal);
        mButtonHashMap.put("我的作品", R.mipmap.icon_my_product);
        mButtonHashMap.put("我的订单", R.mipmap.icon_my_order);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_center_button, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int id = dataList.get(position).getId();
        String buttonName = dataList.get(position).getName();
        // The resource id found by name is the Glide model, so each icon is loaded through Glide
        // like any other image.
        Glide.with(activity).load(mButtonHashMap.get(buttonName)).into(holder.mImg);
        holder.strokeTextView.setText(buttonName);
        holder.strokeTextView.fresh();
        // The adapter itself is the one listener for every icon; the string set on the next line
        // is what tells the clicks apart.
        holder.mImg.setOnClickListener(this);
        // Example: a button named 我的阅读 with id 175 stores "我的阅读_175". onClick splits this on "_"
        // and switches on the part before it.
        holder.mImg.setObject(buttonName + "_" + id);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View v) {
        // Precondition: the clicked view is a ScaleImageView carrying the string set in
        // onBindViewHolder, otherwise the cast or the split fails.
        ScaleImageView iv = (ScaleImageView) v;
        String object = (String) iv.getObject();
        String[] split = object.split("_");
        String name = split[0];

        // A name with no matching case starts nothing. 班级作品 and 我的作品 open the same activity and
        // differ only by the type extra, TYPE_CLASS or TYPE_MY. 我的阅读 and 我的勋章 open
        // BaseFragment1Activity with a tag and a title.
        switch (name) {
            case "班级作品":
                Intent intent2 = new Intent(activity, SelectBookForSampleReelsActivity.class);
                intent2.putExtra("type", SelectBookForSampleReelsPresenter.TYPE_CLASS);
                activity.startActivity(intent2);
                break;
            case "我的阅读":
                Intent intent3 = new Intent(activity, BaseFragment1Activity.class);
                intent3.putExtra("tag", BaseFragment1Activity.TAG_MY_READING);
                intent3.putExtra("title", "我的阅读");
                activity.startActivity(intent3);
                break;
            case "我的勋章":
                Intent intent4 = new Intent(activity, BaseFragment1Activity.class);
                intent4.putExtra("tag", BaseFragment1Activity.TAG_MEDAL);
                intent4.putExtra("title", "我的勋章");
                activity.startActivity(intent4);
                break;
            case "我的作品":
                Intent intent5 = new Intent(activity, SelectBookForSampleReelsActivity.class);
                intent5.putExtra("type", SelectBookForSampleReelsPresenter.TYPE_MY);
                activity.startActivity(intent5);
                break;
            case "我的订单":
                Intent intent6 = new Intent(activity, MyOrderActivity.class);
                activity.startActivity(intent6);
                break;
        }
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    /**
     * Styling set once here lasts across rebinds, because onBindViewHolder only changes the text
     * and the image. That styling is the green text colour, the font from FontUtils and stroke
     * width 4.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ScaleImageView mImg;
        private StrokeTextView strokeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = (ScaleImageView) itemView.findViewById(R.id.img);
            strokeTextView = (StrokeTextView) itemView.findViewById(R.id.textView);
            strokeTextView.setColor(Color.parseColor("#00961b"));
            FontUtils.setFontType(strokeTextView);
            strokeTextView.setStrokeWidth(4);
        }
    }

    /**
     * Teachers get three buttons (ids 174, 175, 178) and everyone else gets four (ids 298, 297,
     * 296, 299), in the order written, which is the order the adapter shows them. The teacher
     * check runs on every call, and every call returns a new list. Gson reads the string in
     * lenient mode, which accepts the unquoted keys name and id.
     */
    public static ArrayList<CenterButton> getDataList() {
        String allBtStr;
        if (UserModelManger.getInstance().isTeacher()) {
            allBtStr = "[\n" +
                    "{\n" +
                    "name: \"班级作品\",\n" +
                    "id: 174\n" +
                    "},\n" +
                    "{\n" +
                    "name: \"我的阅读\",\n" +
                    "id: 175\n" +
                    "},\n" +
                    "{\n" +
                    "name: \"我的订单\",\n" +
                    "id: 178\n" +
                    "}\n" +
                    "]";
        } else {
            allBtStr = "[\n" +
                    "{\n" +
                    "name: \"我的阅读\",\n" +
                    "id: 298\n" +
                    "},\n" +
                    "{\n" +
                    "name: \"我的作品\",\n" +
                    "id: 297\n" +
                    "},\n" +
                    "{\n" +
                    "name: \"我的勋章\",\n" +
                    "id: 296\n" +
                    "},\n" +
                    "{\n" +
                    "name: \"我的订单\",\n" +
                    "id: 299\n" +
                    "}\n" +
                    "]";
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CenterButton objects rather than maps.
        return new Gson().fromJson(allBtStr, new TypeToken<ArrayList<CenterButton>>() {
        }.getType());
    }
}
