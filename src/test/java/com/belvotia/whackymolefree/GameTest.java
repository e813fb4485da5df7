package com.belvotia.whackymolefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private Game game;
    private GameView view;
    private GameView.GameThread thread;
    private int holesPerRow, tile, gridTop;
    private Bitmap lastFrame;

    @After
    public void stopRound() {
        if (thread != null && thread.isAlive()) {
            view.surfaceDestroyed(shadowOf(view).getFakeSurfaceHolder());
        }
    }

    @Test
    public void classicThenEasyStartsAThirtySecondRound() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        Intent chooseDifficulty = tapAndFollow(menu, R.id.main_menu_view, R.drawable.main_menu_top, 5);
        assertEquals(DifficultySelectionMenu.class.getName(), chooseDifficulty.getComponent().getClassName());
        assertEquals("classic", chooseDifficulty.getStringExtra("mode"));

        Activity difficulties = Robolectric.buildActivity(DifficultySelectionMenu.class, chooseDifficulty).setup().get();
        Intent round = tapAndFollow(difficulties, R.id.difficulty_selection_view, R.drawable.difficulty_menu_top, 5);
        assertEquals(Game.class.getName(), round.getComponent().getClassName());
        assertEquals("classic", round.getStringExtra("mode"));
        assertEquals(GameView.GameThread.DIFFICULTY_EASY, round.getIntExtra("difficulty", -1));

        start(round);
        assertGrid(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(GameView.GameThread.RUNNING, thread.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GameView.GameThread.GAME_OVER, thread.getStatus());
    }

    @Test
    public void gridGrowsWithDifficulty() {
        for (int difficulty = 0; difficulty <= 3; difficulty++) {
            startRound("classic", difficulty);
            assertGrid(difficulty + 3);
            stopRound();
        }
    }

    @Test
    public void tapPokesAMoleAndScoresByItsFrame() {
        startRound("classic", GameView.GameThread.DIFFICULTY_HARD);
        int mole = awaitTile(colour(R.drawable.poking_out_image));
        tap(mole);
        assertEquals(200, thread.getScore(), 0);
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(colour(R.drawable.dead_mole_image), colourAt(frame(), mole));

        tap(awaitTile(colour(R.drawable.all_out_image)));
        assertEquals(350, thread.getScore(), 0);
        tap(awaitTile(colour(R.drawable.smiling_image)));
        assertEquals(450, thread.getScore(), 0);
    }

    @Test
    public void everyFifthHitInARowEarnsAStreakBonus() {
        startRound("classic", GameView.GameThread.DIFFICULTY_HARD);
        int hits = hitMoles(5);
        assertEquals(200 * hits + 500, thread.getScore(), 0);

        // Past a streak of 40 the bonus stays at 4000.
        double before = thread.getScore();
        view.mStreak = 44;
        hitMoles(1);
        assertTrue(thread.getScore() >= before + 200 + 4000);
    }

    @Test
    public void aMoleThatGetsAwayEndsTheStreak() {
        startRound("classic", GameView.GameThread.DIFFICULTY_HARD);
        hitMoles(1);
        assertTrue(view.mStreak > 0);
        long end = System.currentTimeMillis() + 4000;
        while (view.mStreak > 0 && System.currentTimeMillis() < end) {
            frame();
        }
        assertEquals(0, view.mStreak);
    }

    @Test
    public void tapsOutsideTheGridDoNothing() {
        startRound("classic", GameView.GameThread.DIFFICULTY_EASY);
        // The first mole comes up in the top left hole.
        view.random = new Random() {
            boolean steered;

            @Override
            public int nextInt(int bound) {
                if (bound == 9 && !steered) {
                    steered = true;
                    return 0;
                }
                return super.nextInt(bound);
            }
        };
        assertEquals(0, awaitTile(colour(R.drawable.poking_out_image)));

        tapAt(tile / 2, gridTop - 5);
        tapAt(tile / 2, (int) (lastFrame.getWidth() * 1.3 / 10)); // where the score is drawn
        tapAt(tile / 2, gridTop + 3 * tile + 5);
        assertEquals(0, thread.getScore(), 0);

        tap(0);
        assertEquals(200, thread.getScore(), 0);
    }

    @Test
    public void endOfTheClockLeadsToGameOver() throws Exception {
        startRound("endurance", GameView.GameThread.DIFFICULTY_NIGHTMARE);
        hitMoles(1);
        double score = thread.getScore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(GameView.GameThread.RUNNING, thread.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(GameView.GameThread.GAME_OVER, thread.getStatus());

        // "Game over!" stays up two seconds, then the thread opens GameOver.
        Thread.sleep(2100);
        frame();
        thread.join(5000);
        Intent gameOver = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOver.class.getName(), gameOver.getComponent().getClassName());
        assertEquals(score, gameOver.getDoubleExtra("score", -1), 0);
        assertEquals(3, gameOver.getIntExtra("difficulty", -1));
        assertEquals("endurance", gameOver.getStringExtra("mode"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void comingBackToTheGameStartsANewRoundAndStopsTheOldClock() {
        startRound("classic", GameView.GameThread.DIFFICULTY_EASY);
        hitMoles(1);
        GameView.GameThread left = thread;
        view.surfaceDestroyed(shadowOf(view).getFakeSurfaceHolder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        view.surfaceCreated(shadowOf(view).getFakeSurfaceHolder());
        thread = view.getThread();
        assertTrue(thread.isAlive());
        assertEquals(0, thread.getScore(), 0);
        assertGrid(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(GameView.GameThread.RUNNING, left.getStatus());
        assertEquals(GameView.GameThread.RUNNING, thread.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GameView.GameThread.GAME_OVER, thread.getStatus());
    }

    /** Draws the menu, taps the first button of its button row and returns the activity it starts. */
    private Intent tapAndFollow(Activity activity, int viewId, int topDrawable, int x) {
        View menuView = activity.findViewById(viewId);
        menuView.draw(new Canvas(Bitmap.createBitmap(menuView.getWidth(), menuView.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap top = BitmapFactory.decodeResource(activity.getResources(), topDrawable);
        int y = menuView.getWidth() * top.getHeight() / top.getWidth() + 10;
        menuView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void startRound(String mode, int difficulty) {
        start(new Intent(RuntimeEnvironment.getApplication(), Game.class)
                .putExtra("mode", mode).putExtra("difficulty", difficulty));
    }

    /** Starts the round's activity, then creates its surface as Android does. */
    private void start(Intent round) {
        game = Robolectric.buildActivity(Game.class, round).setup().get();
        view = game.findViewById(R.id.game);
        thread = view.getThread();
        view.surfaceCreated(shadowOf(view).getFakeSurfaceHolder());

        Display display = game.getWindowManager().getDefaultDisplay();
        holesPerRow = round.getIntExtra("difficulty", -1) + 3;
        tile = display.getWidth() / holesPerRow;
        gridTop = (display.getHeight() - tile * holesPerRow) / 2;
    }

    private void assertGrid(int n) {
        assertEquals(n, holesPerRow);
        Bitmap shot = frame();
        for (int t = 0; t < n * n; t++) {
            assertEquals("hole " + t, colour(R.drawable.hole_image), colourAt(shot, t));
        }
        assertNotEquals(colour(R.drawable.hole_image), shot.getPixel(tile / 2, gridTop + n * tile + tile / 2));
    }

    private Bitmap frame() {
        Display display = game.getWindowManager().getDefaultDisplay();
        lastFrame = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        thread.doDraw(new Canvas(lastFrame));
        return lastFrame;
    }

    /** Draws frames until a hole shows the colour, and returns that hole. */
    private int awaitTile(int colour) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Bitmap shot = frame();
            for (int t = 0; t < holesPerRow * holesPerRow; t++) {
                if (colourAt(shot, t) == colour) {
                    return t;
                }
            }
        }
        fail("no hole showed the colour");
        return -1;
    }

    /** Draws frames and taps each mole as it comes up, until at least n are hit; returns how many. */
    private int hitMoles(int n) {
        int hits = 0;
        long end = System.currentTimeMillis() + 10000;
        Bitmap before = lastFrame == null ? frame() : lastFrame;
        while (hits < n) {
            assertTrue("too few moles came up", System.currentTimeMillis() < end);
            Bitmap now = frame();
            List<Integer> fresh = new ArrayList<Integer>();
            for (int t = 0; t < holesPerRow * holesPerRow; t++) {
                int was = colourAt(before, t);
                if (colourAt(now, t) == colour(R.drawable.poking_out_image)
                        && (was == colour(R.drawable.hole_image) || was == colour(R.drawable.dead_mole_image))) {
                    fresh.add(t);
                }
            }
            for (int t : fresh) {
                tap(t);
            }
            hits += fresh.size();
            before = now;
        }
        return hits;
    }

    private void tap(int t) {
        tapAt(t / holesPerRow * tile + tile / 2, gridTop + t % holesPerRow * tile + tile / 2);
    }

    private void tapAt(int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private int colourAt(Bitmap shot, int t) {
        return shot.getPixel(t / holesPerRow * tile + tile / 2, gridTop + t % holesPerRow * tile + tile / 2);
    }

    private int colour(int drawable) {
        Bitmap b = BitmapFactory.decodeResource(game.getResources(), drawable);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
