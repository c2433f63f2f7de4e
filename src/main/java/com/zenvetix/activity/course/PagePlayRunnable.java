/*
 * Plays the audio for the listener's page through CoursePlayActivity.playPage, on the UI thread
 * where it is posted.
 */
package com.zenvetix.activity.course;

class PagePlayRunnable implements Runnable {
    final AudioLoadListener listener;

    PagePlayRunnable(AudioLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.playPage(listener.position);
    }
}
