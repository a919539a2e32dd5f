/*
 * Drives NGStateView through LOADING, CONTENT, ERROR and EMPTY and checks which of its children
 * are visible after each switch. visiblePanels collects every visible child other than the added
 * content view, so each state is judged by how many panels show. findText searches a panel
 * depth-first for a message. The retry listener counts clicks, showing that a tap on the error
 * panel reaches it.
 */
package cn.brivovia.library.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView.ContentState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A state view switches between loading, content, error and empty, and a tap on the error panel
 * retries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NGStateViewTest {

    @Test
    public void switchesStatesAndRetries() {
        NGStateView stateView = new NGStateView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        stateView.addView(content);
        // A one-element array, so the anonymous listener can change the count.
        final int[] retries = {0};
        stateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retries[0]++;
            }
        });

        // The second argument is text for the state; it is null here and set only for EMPTY below.
        stateView.setViewState(ContentState.LOADING, null);
        assertEquals(ContentState.LOADING, stateView.getState());
        assertEquals(View.GONE, content.getVisibility());
        // LOADING hides the content and shows exactly one panel.
        assertEquals(1, visiblePanels(stateView, content).size());

        stateView.setViewState(ContentState.CONTENT, null);
        assertEquals(View.VISIBLE, content.getVisibility());
        // CONTENT shows the content and hides every panel.
        assertEquals(0, visiblePanels(stateView, content).size());

        stateView.setViewState(ContentState.ERROR, null);
        assertEquals(View.GONE, content.getVisibility());
        // In ERROR the first visible non-content child is taken as the error panel, and a click on
        // it must reach the retry listener once.
        View errorPanel = visiblePanels(stateView, content).get(0);
        errorPanel.performClick();
        assertEquals(1, retries[0]);

        stateView.setViewState(ContentState.EMPTY, "nothing here");
        // The text passed with EMPTY shows up as a TextView somewhere inside the visible panel.
        assertNotNull(findText(visiblePanels(stateView, content).get(0), "nothing here"));
    }

    private static List<View> visiblePanels(NGStateView stateView, View content) {
        List<View> panels = new ArrayList<>();
        for (int i = 0; i < stateView.getChildCount(); i++) {
            View child = stateView.getChildAt(i);
            // The content view is left out by identity, so only the state panels are counted.
            if (child != content && child.getVisibility() == View.VISIBLE) {
                panels.add(child);
            }
        }
        return panels;
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters with any CharSequence, so styled text still matches.
        // The search returns the first match depth-first, or null if none is found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
