package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for coverflow's CoverFlow: builds a page transformer for a ViewPager that shrinks,
 * shifts and turns the pages beside the current one.
 */
public class CoverFlow {

    private CoverFlow() {
    }

    public static class Builder {
        private ViewPager viewPager;
        private float scale;
        private float pagerMargin;
        private float spaceSize;
        private float rotationY;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        /** How much smaller a page one position away is (0.1 gives 90 %). */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        /** Pixels between pages. */
        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        /** Pixels a page one position away is pulled towards the current one. */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        /** Degrees a page one position away is turned about its vertical axis. */
        public Builder rotationY(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public void build() {
            if (viewPager == null) {
                throw new IllegalStateException("CoverFlow.Builder needs with(viewPager)");
            }
            final float scale = this.scale;
            final float spaceSize = this.spaceSize;
            final float rotationY = this.rotationY;
            viewPager.setPageMargin((int) pagerMargin);
            viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float distance = Math.min(1f, Math.abs(position));
                    float pageScale = 1f - scale * distance;
                    page.setScaleX(pageScale);
                    page.setScaleY(pageScale);
                    page.setTranslationX(-Math.signum(position) * spaceSize * distance);
                    page.setRotationY(-Math.signum(position) * rotationY * distance);
                }
            });
        }
    }
}
