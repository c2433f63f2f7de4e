/*
 * Lists tickets of one type in a RecyclerView so the user can pick one, and reports the choice
 * through OnBackClickListener. newInstance puts the type, the preselected id and the list into the
 * arguments, and initDataBeforeView unpacks them. initView sets up the back button, the usage text
 * and the layout manager. initData then builds the adapter from the unpacked values and registers
 * this fragment as its selection listener. Both report paths call the back listener without
 * checking it, so setOnBackClickListener has to be called before the user can tap.
 */
package com.cyrevel.wisdom.structure.picturebook.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.base.BaseFragment;
import com.cyrevel.wisdom.structure.picturebook.adapter.SelectTicketAdapter;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTicketFragment extends BaseFragment implements View.OnClickListener, SelectTicketAdapter.OnSelectTicketListener {
    public static final int TYPE_TICKET = 1;
    public static final int TYPE_VIP_TICKET = 2;
    private RecyclerView mRecyclerView;
    private List<TicketBean> dataList;
    private SelectTicketAdapter mAdapter;
    private OnBackClickListener onBackClickListener;
    private int selectId;
    private int type;

    public static SelectTicketFragment newInstance(int type, ArrayList<TicketBean> dataList, int selectId) {
        SelectTicketFragment fragment = new SelectTicketFragment();
        fragment.initLayoutId(R.layout.fragment_select_ticket);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", selectId);
        bundle.putSerializable("dataList", dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDataBeforeView() {
        openAnim = true;
        Bundle bundle = getArguments();
        // Without arguments, type and selectId stay 0 and dataList stays null unless setDataList
        // supplies them.
        if (bundle != null) {
            type = bundle.getInt("type");
            selectId = bundle.getInt("id");
            dataList = (List<TicketBean>) bundle.getSerializable("dataList");
        }
    }

    @Override
    protected void findView() {
        super.findView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    /**
     * Reaches the adapter only if it is called before initData, because the adapter takes the type
     * and list when it is created.
     */
    public void setDataList(int type, List<TicketBean> dataList) {
        this.type = type;
        this.dataList = dataList;
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.back).setOnClickListener(this);

        // The usage text appears only for TYPE_TICKET, so TYPE_VIP_TICKET or any other value hides
        // it.
        if (type != TYPE_TICKET) {
            findViewById(R.id.tv_introduce).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_introduce)).setText(Html.fromHtml("<font color = '#666666'>使用说明: </font>在有效期间内,专辑抵扣券可抵扣<font color = '#c7941e'>同等面额</font>的付费专辑或<font color = '#c7941e'>低于抵扣券面额</font>的付费专辑."));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    @Override
    protected void initData() {

        // Depends on findView having bound mRecyclerView and on initView having set its layout
        // manager.
        mAdapter = new SelectTicketAdapter(getActivity(), dataList, selectId, type);
        mAdapter.setOnSelectTicketListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }


    public void setLimitPrice() {

    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // If the adapter was never created, a null ticket is reported, still with statusOk
                // true.
                TicketBean selectTicketBean = mAdapter != null ? mAdapter.getSelectTicketBean() : null;
                onBackClickListener.onBackClick(selectTicketBean, type, true);
                break;
        }
    }

    @Override
    public void onSelectTicket(TicketBean ticketBean) {

        // A selection from the adapter is reported right away, with statusOk false when the
        // adapter passes null.
        onBackClickListener.onBackClick(ticketBean, type, ticketBean != null);
    }

    public interface OnBackClickListener {
        void onBackClick(TicketBean selectTicketBean, int type, boolean statusOk);
    }
}
