package com.belvotia.whackymolefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Test
    public void scoresEnteredShowInTheLocalListOfTheirModeAndDifficulty() {
        GameOver first = gameOver(1234.0, 1, "classic");
        assertEquals("1234", ((TextView) first.findViewById(R.id.score)).getText().toString());
        submitOffline(first, "Alice");
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        submitOffline(gameOver(2500.0, 1, "classic"), "Bob");
        submitOffline(gameOver(800.0, 1, "classic"), "Carol");
        submitOffline(gameOver(300.0, 1, "endurance"), "Dave");

        RankingsScreen rankings = new RankingsScreen();
        assertEquals(Arrays.asList(), rankings.texts());
        rankings.tap(RankingsScreen.DIFFICULTY, 1);
        assertEquals(Arrays.asList("1ST", "BOB", "2,500", "2ND", "ALICE", "1,234", "3RD", "CAROL", "800"),
                rankings.texts());
        rankings.tap(RankingsScreen.MODE, 1);
        assertEquals(Arrays.asList("1ST", "DAVE", "300"), rankings.texts());
    }

    @Test
    public void aFullTableTakesOnlyABetterScoreAndDropsItsTenth() {
        DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 10; i++) {
            db.addRow("classic_scores_hard", "P" + i, i * 100);
        }

        GameOver tie = gameOver(100.0, 2, "classic");
        assertEquals(View.GONE, tie.findViewById(R.id.username_text_box).getVisibility());
        assertEquals(View.GONE, tie.findViewById(R.id.submit_button).getVisibility());
        tie.findViewById(R.id.main_menu_button).performClick();
        assertEquals(MainMenu.class.getName(), shadowOf(tie).getNextStartedActivity().getComponent().getClassName());

        submitOffline(gameOver(150.0, 2, "classic"), "Zed");
        List<String> names = new ArrayList<String>();
        for (ArrayList<Object> row : db.getAllRowsAsArrays("classic_scores_hard", true)) {
            names.add(row.get(1) + " " + row.get(2));
        }
        assertEquals(Arrays.asList("P10 1000", "P9 900", "P8 800", "P7 700", "P6 600", "P5 500", "P4 400",
                "P3 300", "P2 200", "Zed 150"), names);
        db.close();
    }

    @Test
    public void aBlankNameIsRefused() {
        GameOver screen = gameOver(500.0, 0, "classic");
        ((EditText) screen.findViewById(R.id.username_text_box)).setText("   ");
        screen.findViewById(R.id.submit_button).performClick();

        assertEquals("Must supply name.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, new DatabaseManager(screen).getAllRowsAsArrays("classic_scores_easy", true).size());
    }

    @Test
    public void theSubmitOnlineChoiceIsRemembered() {
        CheckBox online = gameOver(500.0, 0, "classic").findViewById(R.id.submit_internet_checkbox);
        assertTrue(online.isChecked());
        online.performClick();
        CheckBox nextTime = gameOver(600.0, 3, "endurance").findViewById(R.id.submit_internet_checkbox);
        assertFalse(nextTime.isChecked());
    }

    static GameOver gameOver(double score, int difficulty, String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOver.class)
                .putExtra("score", score).putExtra("difficulty", difficulty).putExtra("mode", mode);
        return Robolectric.buildActivity(GameOver.class, intent).setup().get();
    }

    private static void submitOffline(Activity screen, String name) {
        ((CheckBox) screen.findViewById(R.id.submit_internet_checkbox)).setChecked(false);
        ((EditText) screen.findViewById(R.id.username_text_box)).setText(name);
        screen.findViewById(R.id.submit_button).performClick();
    }
}
