/*
 * Hosts the album payment dialog as a stack of fragments in one frame layout. The album bean
 * arrives as a serializable intent extra and must be read before the payment fragment is built
 * from it. The payment fragment is the base layer and gets no back-stack entry. When it asks for a
 * ticket choice, a ticket-selection fragment is stacked on top with a back-stack entry. A
 * successful opening reported back pops every entry, so the payment fragment shows again.
 */
package com.cyrevel.wisdom.structure.picturebook.activity;

import android.os.Bundle;
import android.view.View;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.read.R;
import com.cyrevel.wisdom.structure.picturebook.bean.PictureBookAlbumBean;
import com.cyrevel.wisdom.structure.picturebook.fragment.PayAlbumFragment;
import com.cyrevel.wisdom.structure.picturebook.fragment.SelectTicketFragment;
import com.cyrevel.wisdom.structure.user.bean.TicketBean;

import java.util.ArrayList;

/**
 * 支付系列绘本弹窗
 */

public class PayAlbumActivity extends BaseActivity implements PayAlbumFragment.OnSelectTicketListener, SelectTicketFragment.OnBackClickListener {

    private PayAlbumFragment payAlbumFragment;
    private SelectTicketFragment selectTicketFragment;
    private PictureBookAlbumBean mAlbumBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_album);
        // Must run before initFragment, because the payment fragment is created from mAlbumBean.
        // Reversed, the fragment would receive null.
        getExtra();
        initFragment();

    }

    private void initFragment() {
        payAlbumFragment = PayAlbumFragment.nesInstance(mAlbumBean);
        // No addToBackStack here, so the back stack never holds the base fragment and popping it
        // empty still leaves this fragment on screen.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, payAlbumFragment).commitAllowingStateLoss();
    }

    private void getExtra() {
        mAlbumBean = (PictureBookAlbumBean) getIntent().getSerializableExtra("PictureBookAlbumBean");
    }

    /**
     * Any view routed here closes the whole dialog, whichever fragment is showing.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onSelectTicket(int type, ArrayList<TicketBean> ticketList, int selectIndex) {
        selectTicketFragment = SelectTicketFragment.newInstance(type, ticketList, selectIndex);
        selectTicketFragment.setOnBackClickListener(this);
        // The "vip" entry lets the back button remove just this fragment and return to payment.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, selectTicketFragment).addToBackStack("vip").commitAllowingStateLoss();
    }

    @Override
    public void onBackClick(TicketBean ticketBean, int selectIndex, boolean isOpenSuccess) {
        // On false nothing is popped and the selection fragment stays. popBackStackImmediate is
        // synchronous, so the count drops on each pass and the loop ends at zero.
        if (isOpenSuccess) {
            while (getSupportFragmentManager().getBackStackEntryCount() > 0 && isOpenSuccess) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
