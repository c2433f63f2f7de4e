package com.lornevik.widget.turnPage;

/**
 * The pages of a PageTurningView: each page is an image, a local file or a URL.
 */
public interface PageTurningAdapter {
    int getCount();

    String getImg(int position);

    boolean isFile(int position);

    void onPageSelected(int position);
}
