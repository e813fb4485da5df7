package com.belvotia.whackymolefree;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

/** Drives RankingsList as a user does: taps its buttons and reads the text it draws. */
class RankingsScreen {
    static final int SOURCE = 0, MODE = 1, DIFFICULTY = 2;

    final RankingsList activity = Robolectric.buildActivity(RankingsList.class).setup().get();
    final View view = activity.findViewById(R.id.rankings_list_view);

    RankingsScreen() {
        texts(); // the first draw places the buttons
    }

    /** Taps button i, from the left, of a row of buttons that share the screen's width evenly. */
    void tap(int row, int i) {
        Bitmap top = BitmapFactory.decodeResource(activity.getResources(), R.drawable.high_scores_top);
        Bitmap button = BitmapFactory.decodeResource(activity.getResources(), R.drawable.high_scores_local_button);
        float topHeight = (float) view.getWidth() * top.getHeight() / top.getWidth();
        float y = topHeight + (row + 0.5f) * button.getHeight() * topHeight / top.getHeight();
        float x = (i + 0.5f) * view.getWidth() / (row == DIFFICULTY ? 4 : 2);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Draws the screen and returns the texts drawn on it, in order. */
    List<String> texts() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
