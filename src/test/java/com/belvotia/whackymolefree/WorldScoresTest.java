package com.belvotia.whackymolefree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import worldscores.WorldScoresServer;

@RunWith(RobolectricTestRunner.class)
public class WorldScoresTest {
    private static final List<String> NO_SCORES = Arrays.asList("NO SCORES AVAILABLE...");

    private final String address = Utils.SCORES_SERVER;
    private WorldScoresServer server;

    @Before
    public void startServer() throws Exception {
        server = new WorldScoresServer(0);
        Utils.SCORES_SERVER = "http://localhost:" + server.getPort();
        // The tasks' background work runs at once, so that the tests need not wait for it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
        Utils.SCORES_SERVER = address;
    }

    @Test
    public void scoresSubmittedOnlineShowInTheWorldListBestFirst() {
        submit(1234.0, "Alice", true);
        submit(2500.0, "Bob", true);
        submit(9000.0, "Carol", false);

        RankingsScreen rankings = new RankingsScreen();
        rankings.tap(RankingsScreen.DIFFICULTY, 1);
        rankings.tap(RankingsScreen.SOURCE, 1);
        assertEquals(Arrays.asList("1ST", "BOB", "2,500", "2ND", "ALICE", "1,234"), world(rankings));

        rankings.tap(RankingsScreen.MODE, 1);
        assertEquals(NO_SCORES, world(rankings));
    }

    @Test
    public void anUnreachableServerLeavesTheListEmpty() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            Utils.SCORES_SERVER = "http://localhost:" + closed.getLocalPort();
        }
        RankingsScreen rankings = new RankingsScreen();
        rankings.tap(RankingsScreen.SOURCE, 1);
        assertEquals(NO_SCORES, world(rankings));
    }

    @Test
    public void withoutAConnectionTheWorldListSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RankingsScreen rankings = new RankingsScreen();
        rankings.tap(RankingsScreen.SOURCE, 1);
        assertEquals(Arrays.asList(), world(rankings));
        assertEquals("No data connection.", ShadowToast.getTextOfLatestToast());
    }

    private static void submit(double score, String name, boolean online) {
        GameOver screen = GameOverTest.gameOver(score, 1, "classic");
        ((CheckBox) screen.findViewById(R.id.submit_internet_checkbox)).setChecked(online);
        ((EditText) screen.findViewById(R.id.username_text_box)).setText(name);
        screen.findViewById(R.id.submit_button).performClick();
    }

    /** The World list once its download has finished: the first draw after it swaps the loading background back. */
    private static List<String> world(RankingsScreen rankings) {
        shadowOf(Looper.getMainLooper()).idle();
        rankings.texts();
        return rankings.texts();
    }
}
