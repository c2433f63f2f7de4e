package com.cyrevel.wisdom.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;

import host.AppStart;

/**
 * What the circle and VIP tests do as a user does: open a screen, read a row.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts the screen as Android does with the intent, and lets the server's answers arrive. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.settle(Duration.ofSeconds(1));
        return activity;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
