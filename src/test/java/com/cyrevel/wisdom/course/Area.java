package com.cyrevel.wisdom.course;

/**
 * What the area's tests look for on a screen, and the screen a screen opens.
 */
final class Area {
    private Area() {
    }

    /** The first view under root that shows the text (or that contains a text view showing it). */
    static android.view.View showing(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            android.view.View found = showing(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity the given one started last, set up. */
    static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        T to = org.robolectric.Robolectric.buildActivity(type, next).setup().get();
        host.AppStart.settle(java.time.Duration.ofSeconds(2));
        return to;
    }

    /** The reading lists, as the home screen's book-list button opens them for the user signed in. */
    static android.app.Activity lists() {
        android.app.Activity lists = org.robolectric.Robolectric.buildActivity(
                com.cyrevel.wisdom.structure.bookList.activity.BookListActivity.class).setup().get();
        host.AppStart.settle(java.time.Duration.ofSeconds(2));
        return lists;
    }

    /** The row of the list that shows the task's title: the root_view that holds it. */
    static android.view.View task(android.app.Activity lists, String title) {
        android.view.View view = showing(lists.getWindow().getDecorView(), title);
        while (view != null && view.getId() != com.cyrevel.wisdom.read.R.id.root_view) {
            view = view.getParent() instanceof android.view.View ? (android.view.View) view.getParent() : null;
        }
        return view;
    }
}
