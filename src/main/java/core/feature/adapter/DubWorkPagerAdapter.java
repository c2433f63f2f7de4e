/*
 * Feeds a ViewPager one image fragment per dubbed page of the work. The page count is 0 when the
 * work or its content is null, so getItem is asked only for positions below a non-null list's
 * size.
 */
package core.feature.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenvetix.bean.CourseWorkShowBean;
import com.zenvetix.bean.DubWorkDetailBean;
import com.cyrevel.wisdom.structure.normal.ImageViewFragment;

import java.util.List;

/**
 * The pages of a dubbing work, one picture per dubbed page, from the work's content.
 */
public class DubWorkPagerAdapter extends FragmentPagerAdapter {
    private final List<DubWorkDetailBean> pages;

    public DubWorkPagerAdapter(FragmentManager fm, CourseWorkShowBean workShow) {
        super(fm);
        // Keeps the list that getDubContent returns; it is null when the work is null.
        pages = workShow == null ? null : workShow.getDubContent();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment shows the page's picture from its URL.
        return ImageViewFragment.newInstance().setImgUrl(pages.get(position).getImageUrl());
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }
}
