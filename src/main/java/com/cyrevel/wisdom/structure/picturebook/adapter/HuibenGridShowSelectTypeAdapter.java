/*
 * Lists catalog grades as plain, centred TextViews built in code and keeps one selection that
 * moves when a row is tapped. selectPos holds the chosen index, and selectTextView holds the view
 * last styled as selected. A tap can therefore unstyle the old view and style the tapped one
 * without rebinding. getType returns the grade at selectPos.
 */
package com.cyrevel.wisdom.structure.picturebook.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.utils.FontUtils;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.CatalogGradeInfo;

import java.util.List;

public class HuibenGridShowSelectTypeAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CatalogGradeInfo> mDataList;
    private int dimensionPixelSize;
    /**
     * Index of the selected row; it starts at 0, so the first grade begins selected.
     */
    private int selectPos;
    /**
     * Assigned by setTextViewStyle whenever a view is styled as selected, including during bind.
     */
    private TextView selectTextView;

    public HuibenGridShowSelectTypeAdapter(Context context, List<CatalogGradeInfo> newCatalogGrade) {
        this.mContext = context;
        this.mDataList = newCatalogGrade;
        dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp8);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the item is a TextView styled entirely in onBindViewHolder.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CatalogGradeInfo info = mDataList.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        FontUtils.setFontType(textView);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
        // Binding the selected position also records this view as selectTextView, through
        // setTextViewStyle.
        setTextViewStyle(textView, position == selectPos);
        textView.setText(info.getCatalogname());
        // The position is stored in the tag so the click handler can compare it with selectPos.
        textView.setTag(position);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Tapping the already selected row does nothing. Otherwise the old view must be
                // unstyled before the new one is styled, because styling reassigns selectTextView.
                if (pos != selectPos) {
                    selectPos = pos;
                    setTextViewStyle(selectTextView, false);
                    setTextViewStyle((TextView) view, true);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Selecting also updates selectTextView, which ties the visible selection to the field the
     * click handler reads.
     */
    private void setTextViewStyle(TextView textView, boolean isSelect) {
        if (isSelect) {
            selectTextView = textView;
            textView.setBackgroundResource(R.drawable.style_bg_huiben_grid_select_item);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackground(null);
            textView.setTextColor(mContext.getResources().getColor(R.color.colorTextMain));
        }
    }

    /**
     * With the default of 0, this returns the first grade even if the user never tapped a row.
     */
    public CatalogGradeInfo getType() {
        return mDataList.get(selectPos);
    }
}
