/*
 * Supplies a Spinner with class names from a list of ClassInfoListBean. The closed view and the
 * drop-down rows both come from one layout through setView, and a flag chooses the look. The
 * closed view gets the custom font, green text, a background and a visible arrow. Drop-down rows
 * instead get top and bottom margins. The text size is read once in the constructor and applied in
 * pixels in both cases.
 */
package com.cyrevel.wisdom.structure.user.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.read.R;

import java.util.List;

public class ClassSpinnerAdapter implements SpinnerAdapter {
    private Context context;
    private List<UserModule.ClassInfoListBean> listBeen;
    private int textSize;
    private int paddingHeight;

    public ClassSpinnerAdapter(Context context, List<UserModule.ClassInfoListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
        // getDimensionPixelSize converts the dimen to whole pixels, which is why setView applies
        // it with COMPLEX_UNIT_PX. The drop-down margins reuse that value, so a 30px size gives
        // 30px above and below the text.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_spinner);
        paddingHeight = textSize;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return setView(position, convertView, parent, false);
    }

    @Override
    public int getCount() {
        return listBeen != null ? listBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return setView(position, convertView, container, true);
    }

    /**
     * showArrow is true for the closed view from getView and false for drop-down rows. The text
     * and styling are applied again whether convertView was reused or newly inflated.
     */
    private View setView(int position, View convertView, ViewGroup container, boolean showArrow) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spinner_class_info, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(com.airbnb.lottie.R.id.text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (showArrow) {
            FontUtils.setFontType(textView);
            textView.setTextColor(context.getResources().getColor(R.color.text_user_center_green));
            convertView.setBackgroundResource(R.drawable.style_spinner_class);
            View imgView = convertView.findViewById(R.id.arrow);
            imgView.setVisibility(View.VISIBLE);
        } else {
            // The cast assumes the text view's parent in item_spinner_class_info is a
            // RelativeLayout; otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = paddingHeight;
            layoutParams.bottomMargin = paddingHeight;
            textView.setLayoutParams(layoutParams);
        }
        textView.setText(listBeen.get(position).getClassName());
        return convertView;
    }

    /**
     * With a single view type, any recycled view can be reused at any position.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
