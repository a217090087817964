// Stand-in for the Facebook SDK's SuggestedEventViewHierarchy: clickable views and the text they show.
package com.facebook.appevents.suggestedevents;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class SuggestedEventViewHierarchy {
    /**
     * Unlike the Facebook SDK, which skips some view types such as text inputs and adapter views,
     * this stub walks and collects every view.
     */
    public static List<View> getAllClickableViews(View view) {
        List<View> views = new ArrayList<>();
        if (view.hasOnClickListeners()) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(getAllClickableViews(group.getChildAt(i)));
            }
        }
        return views;
    }

    public static String getTextOfViewRecursively(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = getTextOfViewRecursively(group.getChildAt(i));
                if (!child.isEmpty()) {
                    text.append(text.length() == 0 ? "" : " ").append(child);
                }
            }
        }
        return text.toString();
    }
}
