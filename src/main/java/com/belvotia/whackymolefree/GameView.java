package com.belvotia.whackymolefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

/**
 * Surface view for one round. A GameThread draws every frame and advances the game, and touches go
 * to its handleClick. At game over the thread opens GameOver and finishes the hosting activity, so
 * the context must be an Activity.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {
    /** The thread that actually draws the animation */
    private GameThread thread;
    Random random = new Random();
    Vibrator vibrator;

    protected double mMolesKilled = 0;
    protected double mScore = 0;
    protected int mStreak = 0;
    /**
     * Milliseconds the streak bonus text stays on screen after getStreakBonus last returned a
     * bonus.
     */
    private final long mStreakBonusDuration = 1000;
    private long mStreakBonusStartTime;
    private long mStreakBonusDisplay;
    private BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
    private boolean mRun = true;

    public GameView(Context context, AttributeSet attrs) {
      super(context, attrs);

      mContext = context;

      // register our interest in hearing about changes to our surface
      SurfaceHolder holder = getHolder();
      holder.addCallback(this);

      // create thread only; it's started in surfaceCreated()
      thread = new GameThread(holder, context);

      setOnTouchListener(new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
          thread.handleClick(event.getX(), event.getY());
          // Returning false leaves the event unconsumed. Every touch action, not only the first
          // press, reaches handleClick; poke() ignores repeat hits on a mole already poked.
          return false;
        }
      });
    }

    public void setVibrator(Vibrator vibrator) {
      this.vibrator = vibrator;
    }

    /**
     * Fetches the animation thread corresponding to this GameView.
     *
     * @return the animation thread
     */
    public GameThread getThread() {
      return thread;
    }

    public void setMode(String mode) {
      this.thread.setMode(mode);
    }

    /**
     * Sets the current difficulty on the provided thread
     */
    public void setDifficulty(int difficulty) {
      this.thread.setDifficulty(difficulty);
    }

    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // pass in new width/height to the GameThread
      thread.setSurfaceSize(width, height);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) {
      // A thread starts only once. When the surface comes back after the player left, a new thread
      // plays a new round with the same mode, difficulty and screen size.
      if (thread.getState() != Thread.State.NEW) {
        GameThread left = thread;
        thread = new GameThread(holder, mContext);
        thread.setMode(left.mMode);
        thread.setDifficulty(left.mDifficulty);
        thread.setSurfaceSize(left.screenWidth, left.screenHeight);
        mMolesKilled = 0;
        mStreak = 0;
        thread.setRunning(true);
      }
      // doStart sets up the grid, the moles and the countdown before the drawing loop begins.
      thread.doStart();
      thread.start();
    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
      boolean retry = true;
      // Clear the flag first so run() leaves its loop, then block until it has ended. The retry
      // keeps an interrupt from letting this return while the thread may still draw. The round's
      // clock stops too; surfaceCreated starts a new round.
      thread.setRunning(false);
      thread.timer.cancel();

      while (retry) {
        try {
          thread.join();
          retry = false;
        }
        catch (InterruptedException e) {
         Utils.error(e.toString());
        }
      }
    }

    // Handle to owning application's context
    Context mContext;


    /**
     * Thread that controls the animation
     */
    public class GameThread extends Thread {
      public static final int DIFFICULTY_EASY = 0;
      public static final int DIFFICULTY_MEDIUM = 1;
      public static final int DIFFICULTY_HARD = 2;
      public static final int DIFFICULTY_NIGHTMARE = 3;
      /**
       * Defaults are medium and "classic". setDifficulty and setMode must be called before doStart
       * reads them.
       */
      private int mDifficulty = DIFFICULTY_MEDIUM;
      private int numHoles;
      private String mMode = "classic";

      public static final int STATE_LOSE = 1;
      public static final int STATE_PAUSE = 2;
      public static final int STATE_READY = 3;
      public static final int STATE_RUNNING = 4;
      public static final int STATE_WIN = 5;

      /**
       * mStatus is not assigned until the timer ends, so it starts at the int default 0, which is
       * RUNNING.
       */
      public static final int RUNNING = 0;
      public static final int PAUSED = 1;
      public static final int GAME_OVER = 2;

      /** The state of the game. One of RUNNING, PAUSED, GAME_OVER */
      private int mStatus;

      /** Current width of the surface/canvas */
      private int screenWidth = 1;

      /** Current height of the surface/canvas */
      private int screenHeight = 1;

      private int imageWidth;
      private int imageHeight;
      private int holesPerRow;
      private int timeBetweenMoles;
      private int moleVariation;
      private float topLeftDY;
      private float topLeftDX;

      private Resources res;

      private Bitmap backgroundImage;
      private Bitmap holeImage;
      private Bitmap pokedMoleImg;
      private Bitmap[] animationImgs;
      private Bitmap[] images;

      private MoleAnimation[] moleAnimations;

      /** Handle to the surface manager object we interact with */
      private SurfaceHolder mSurfaceHolder;

      private long startTime;
      private long activityEndTime;
      private long timeRemaining;
      private CountDownTimer timer;

      /**
       * Milliseconds the "Game over!" overlay stays up before run() opens GameOver.
       */
      int GAME_OVER_TIME = 2000;

      public GameThread(SurfaceHolder surfaceHolder, Context context) {
        mSurfaceHolder = surfaceHolder;
        res = context.getResources();
        // Set on the shared options before any decode, so all sprites load as ARGB_8888.
        bmpOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // cache handles to our key sprites & other drawables
        backgroundImage = BitmapFactory.decodeResource(res,
            R.drawable.background_image, bmpOpts);

        holeImage = BitmapFactory.decodeResource(res,
            R.drawable.hole_image, bmpOpts);

        animationImgs = new Bitmap[] {
          BitmapFactory.decodeResource(res,
              R.drawable.poking_out_image, bmpOpts),
          BitmapFactory.decodeResource(res,
              R.drawable.all_out_image, bmpOpts),
          BitmapFactory.decodeResource(res,
              R.drawable.smiling_image, bmpOpts)
        };

        pokedMoleImg = BitmapFactory.decodeResource(res,
            R.drawable.dead_mole_image, bmpOpts);
      }

      public void setMode(String mode) {
        this.mMode = mode;
      }

      public void setDifficulty(int difficulty) {
        this.mDifficulty = difficulty;
      }

      /**
       * Starts the game, setting parameters for the current difficulty
       */
      public void doStart() {
        synchronized (mSurfaceHolder) {
          // Difficulty must be 0 to 3. Any other value leaves holesPerRow at 0, and the division
          // below throws ArithmeticException.
          switch (mDifficulty) {
            case DIFFICULTY_EASY:
              numHoles = 9; // 3
              holesPerRow = 3;
              timeBetweenMoles = 750;
              moleVariation = 50;
              break;

            case DIFFICULTY_MEDIUM:
              numHoles = 16; // 4
              holesPerRow = 4;
              timeBetweenMoles = 500;
              moleVariation = 250;
              break;

            case DIFFICULTY_HARD:
              numHoles = 25; // 5
              holesPerRow = 5;
              timeBetweenMoles = 300;
              moleVariation = 350;
              break;

            case DIFFICULTY_NIGHTMARE:
              numHoles = 36; // 6
              holesPerRow = 6;
              timeBetweenMoles = 300;
              moleVariation = 450;
              break;

          }

          // diff is the remainder of screenWidth / holesPerRow, so it is below holesPerRow and the
          // integer division makes divider 0. Example: width 480 with 4 per row gives 120-pixel
          // tiles starting at x 0.
          int widthPerImg = screenWidth / holesPerRow;
          int diff = screenWidth - holesPerRow*widthPerImg;
          float divider = diff/holesPerRow;

          imageWidth = (int)(widthPerImg - divider);
          imageHeight = imageWidth;
          topLeftDX = divider;
          // Centres the square grid vertically: height 800 with 4 tiles of 120 gives (800 - 480) /
          // 2 = 160.
          topLeftDY = (screenHeight - imageHeight * holesPerRow)/2;


          animationImgs = new Bitmap[] { Utils.scaleBmp(animationImgs[0], imageWidth, imageHeight),
                                         Utils.scaleBmp(animationImgs[1], imageWidth, imageHeight),
                                         Utils.scaleBmp(animationImgs[2], imageWidth, imageHeight) };

          pokedMoleImg =   Utils.scaleBmp(pokedMoleImg, imageWidth, imageHeight);

          images = new Bitmap[numHoles];
          Bitmap holeImageBMP = Utils.scaleBmp(holeImage, imageWidth, imageHeight);

          for (int i = 0; i < this.numHoles; i++) {
            images[i] = holeImageBMP;
          }

          // One animation per hole, all sharing the scaled frames. Each starts done, so every hole
          // begins empty.
          moleAnimations = new MoleAnimation[this.numHoles];

          for (int i = 0; i < this.numHoles; i++) {
            moleAnimations[i] = new MoleAnimation(animationImgs, 0, 0);
          }

          mScore = 0;
          // Base time for the next mole spawn.
          startTime = System.currentTimeMillis();

          // Round lengths in milliseconds. onTick shows l / 1000 rounded down, so the extra second
          // lets the clock start at 30 or 120.
          int gameTime = mMode.equals("classic") ? 31 * 1000 : 121 * 1000;

          // Built on the thread calling doStart. onTick and onFinish run on that thread's looper,
          // not on the drawing thread.
          timer = new CountDownTimer(gameTime, 1000) {
            public void onFinish() {
              timeRemaining = 0;
              mStatus = GAME_OVER;
              // doDraw stops the loop once this time passes.
              activityEndTime = System.currentTimeMillis() + GAME_OVER_TIME;
            }

            public void onTick(long l) {
              timeRemaining = (l / 1000);
            }
          };

          timer.start();
        }
      }

      @Override
      public void run() {
        Canvas c = null;

        while (mRun) {
            try {
                // Any exception while drawing a frame is dropped, and the loop goes on to the next
                // frame.
                c = mSurfaceHolder.lockCanvas();

                synchronized (mSurfaceHolder) {
                  doDraw(c);
                }
            } catch(Exception e) {
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                  mSurfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }

        // The loop ends either after the game-over delay or when surfaceDestroyed stops it. Only
        // the first case opens the results screen.
        if (mStatus == GAME_OVER)
        {
          Intent newIntent = new Intent(GameView.this.mContext, GameOver.class);
          // Keys and types must match what GameOver reads.
          newIntent.putExtra("score", mScore);
          newIntent.putExtra("totalKilled", mMolesKilled);
          newIntent.putExtra("difficulty", mDifficulty);
          newIntent.putExtra("mode", mMode);

          // clear the back stack
          newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          GameView.this.mContext.startActivity(newIntent);
          ((Activity) GameView.this.mContext).finish();
        }
      }

      /**
       * Tells whether the thread should keep running.
       *
       * @return true while running, false once shut down
       */
      public boolean isRunning() {
        return mRun;
      }

      /**
       * Used to signal the thread whether it should be running or not.
       * Passing true allows the thread to run; passing false will shut it
       * down if it's already running. Calling start() after this was most
       * recently called with false will result in an immediate shutdown.
       *
       * @param b true to run, false to shut down
       */
      public void setRunning(boolean b) {
        mRun = b;
      }

      /**
       * Gets the current game state
       *
       * @return RUNNING, PAUSED or GAME_OVER
       */
      public int getStatus() {
        return mStatus;
      }

      public double getScore() {
        return mScore;
      }

      public double getNumKilled() {
        return mMolesKilled;
      }

      /**
       * Draws one frame and also drives the game: spawns moles, advances their frames and ends the
       * loop after game over. run() calls it while holding the surface holder lock.
       */
      public void doDraw(Canvas canvas) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        Paint backgroundPaint = new Paint(paint);

        Paint anotherPaint = new Paint(paint);
        anotherPaint.setARGB(100, 255, 255, 255);

        canvas.drawBitmap(backgroundImage, 0, 0, backgroundPaint);

        // Draw the score and time remaining.

        paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setARGB(255, 255, 255, 255);
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Text positions scale with width. At 480 pixels the score sits at x 57, the time at x 312
        // in classic, and both at y 62.
        int x = (int) ((screenWidth * 1.2) / 10.0);
        double xFactor = mMode.equals("classic") ? 6.5 : 6.25;
        int timeRemainingX = (int) ((screenWidth * xFactor) / 10.0);

        int signYTop = (int) ((screenWidth * 1.3) / 10.0);
        int signYBottom = (int) ((screenWidth * 2.75) / 10.0);

        canvas.drawText("Score: " + String.valueOf((int) mScore), x, signYTop, paint);
        canvas.drawText("Time: " + String.valueOf(timeRemaining), timeRemainingX, signYTop, paint);

        // mStreakBonusStartTime is set inside getStreakBonus, so the text shows for
        // mStreakBonusDuration after the last positive call.
        if (mStreakBonusDisplay != 0 && mStreakBonusStartTime + mStreakBonusDuration > System.currentTimeMillis()) {
          paint.setTextAlign(Paint.Align.CENTER);
          paint.setTextSize(37);
          canvas.drawText("Streak bonus! +" + String.valueOf(mStreakBonusDisplay), screenWidth/2, signYBottom, paint);
        }

        //  Draw the background image, holes, and moles.  Operate individually
        //  on each tile of the surface.
        int r, c;
        float tilex, tiley;

        for (int tile = 0; tile < this.numHoles; tile++) {
          // The index runs down columns: r picks the x position and c the y. In a 4x4 grid, tile 6
          // is at x = imageWidth, y = topLeftDY + 2 * imageHeight. handleClick inverts this
          // mapping, so change both together.
          r = tile / holesPerRow;
          c = tile % holesPerRow;
          tilex = topLeftDX + r * imageWidth;
          tiley = topLeftDY + c * imageHeight;

          canvas.drawBitmap(images[tile], tilex, tiley, backgroundPaint);
        }

        if (mStatus == RUNNING) {
          // The next spawn comes timeBetweenMoles plus 0 to moleVariation - 1 ms after the last
          // one; on medium that is 500 to 749 ms.
          long newMoleStartTime = startTime + random.nextInt(
              moleVariation) + timeBetweenMoles;

          // When a roll skips spawning, startTime stays unchanged, so this check passes again on
          // the next frame and the roll repeats.
          if (newMoleStartTime < System.currentTimeMillis()) {
            // 5% chance that no mole appears this time
            if (random.nextFloat() > 0.05) {
              int numMoles = 1;

              if (this.mDifficulty == DIFFICULTY_NIGHTMARE) {
                // 25% of the time, we'll add a random number of moles [1..3]
                if (random.nextFloat() < 0.25) {
                  numMoles += random.nextInt(3) + 1;
                }
              }
              else if (this.mDifficulty == DIFFICULTY_HARD) {
                // 25% of the time, we'll add a random number of moles [1..2]
                if (random.nextFloat() < 0.25) {
                  numMoles += random.nextInt(2) + 1;
                }
              }
              else if (this.mDifficulty == DIFFICULTY_MEDIUM) {
                // 15% of the time, we'll add one mole
                if (random.nextFloat() < 0.15) {
                  // nextInt(1) always returns 0, so exactly one mole is added.
                  numMoles += random.nextInt(1) + 1;
                }
              }

              Integer[] moleHoles = new Integer[numMoles];

              for (int i = 0; i < numMoles; i++) {
                // Pick again while the chosen hole still shows an unpoked mole, or was already
                // picked for this spawn.
                do {
                  // find the next empty hole
                  moleHoles[i] = random.nextInt(this.numHoles);
                } while ((!moleAnimations[moleHoles[i]].isDone() &&
                          !moleAnimations[moleHoles[i]].isPoked()) ||
                          Arrays.asList(moleHoles).subList(0, i).contains(moleHoles[i]));
              }

              for (int tile : moleHoles) {
                r = tile / holesPerRow;
                c = tile % holesPerRow;
                tilex = topLeftDX + r * imageWidth;
                tiley = topLeftDY + c * imageHeight;

                // Places the mole on its tile and restarts its frame timing from frame 0.
                moleAnimations[tile].reset(tilex, tiley);

                canvas.drawBitmap(moleAnimations[tile].getBitmap(), tilex, tiley, backgroundPaint);
              }

              // reset the timer
              startTime = System.currentTimeMillis();
            }
          }

          // Moles still up are drawn and advanced. Poked ones show the dead sprite for delay ms
          // after the poke, then their hole is freed.
          for (MoleAnimation ma : moleAnimations) {
            if (!ma.isDone() && !ma.isPoked()) {
              if (ma.getBitmap() != null) {
                canvas.drawBitmap(ma.getBitmap(), ma.getX(), ma.getY(), backgroundPaint);
              }

              ma.updateImage();
            }

            if (ma.isPoked()) {
              if (!ma.isExpired()) {
                  canvas.drawBitmap(pokedMoleImg, ma.getX(), ma.getY(), backgroundPaint);
              }
              else {
                ma.disable();
              }
            }
          }
        }
        else if (mStatus == GAME_OVER) {
          // Dims the frame drawn so far with black at alpha 200 of 255.
          canvas.drawARGB(200, 0, 0, 0);

          Paint gameOverPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
          gameOverPaint.setARGB(255, 255, 255, 255);
          gameOverPaint.setAntiAlias(true);
          gameOverPaint.setFilterBitmap(true);
          gameOverPaint.setDither(true);
          gameOverPaint.setTextAlign(Paint.Align.CENTER);
          gameOverPaint.setTextSize(45);

          canvas.drawText("Game over!", screenWidth/2, screenHeight/2, gameOverPaint);

          if (activityEndTime < System.currentTimeMillis()) {
            mRun = false;
          }
        }
      }


      /* Callback invoked when the surface dimensions change. */
      public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (mSurfaceHolder) {
          screenWidth = width;
          screenHeight = height;

          // don't forget to resize the background image
          backgroundImage = Bitmap.createScaledBitmap(backgroundImage, width, height, true);
        }
      }

      public void handleClick(float x, float y) {
        // Taps come on the UI thread; the lock keeps them from mixing with a frame being drawn.
        synchronized (mSurfaceHolder) {
          if (mStatus == RUNNING) {
            // Inverse of the drawing layout: x gives row and y gives col. With 120-pixel tiles and
            // topLeftDY 160, a touch at (130, 300) gives row 1, col 1, index 5, which is the tile
            // drawn at (120, 280).
            int row = (int) Math.floor((x - topLeftDX) / imageWidth);
            int col = (int) Math.floor((y - topLeftDY) / imageHeight);
            int moleHoleIndex = holesPerRow * row + col;

            // ignore touches outside the grid of holes
            if (col >= 0 && col < holesPerRow && moleHoleIndex >= 0 && moleHoleIndex < moleAnimations.length)
            {
              if (!moleAnimations[moleHoleIndex].isDone())
              {
                // kill the animation
                moleAnimations[moleHoleIndex].poke();
              }

              // The bonus depends only on the shared mStreak, not on this hole, and each positive
              // result restarts the bonus display.
              if (moleAnimations[moleHoleIndex].getStreakBonus() > 0)
              {
                setStreakBonusDisplay(moleAnimations[moleHoleIndex].getStreakBonus());
              }
            }
          }
        }
      }

      private void setStreakBonusDisplay(long streakBonus) {
        mStreakBonusDisplay = streakBonus;
      }
    }

    /**
     * State of the mole in one hole. current is the frame index; done means the hole is empty;
     * poked means hit and showing the dead sprite.
     */
    private class MoleAnimation
    {
      private Bitmap[] animationPics;
      /**
       * Milliseconds per frame step, and how long the dead sprite stays after a poke.
       */
      private int delay = 250; // MS
      private int current = 0;
      private float x;
      private float y;
      private boolean done = true;
      private boolean poked = false;
      private long startTime = 0;
      private long timeOfDeath = 0;

      public MoleAnimation(Bitmap[] animationPics, float x, float y) {
        this.animationPics = animationPics;

        this.x = x;
        this.y = y;
      }

      public void poke() {
        if (!poked) {
          poked = true;
          timeOfDeath = System.currentTimeMillis();
          // setVibrator must have been called before the first poke.
          vibrator.vibrate(50);

          // The streak is raised before scoring, so the hit that reaches a multiple of 5 earns the
          // bonus: a 5th hit on frame 0 adds 200 + 500 = 700.
          mStreak++;
          mScore += getScore() + getStreakBonus();
          mMolesKilled++;
        }
      }

      public long getStreakBonus() {
        long streakBonus = 0;

        int streakInterval = 5;

        // 500 per 5 hits up to a streak of 40 (4000), then a flat 4000 at each later multiple of
        // 5. A streak of 15 gives 1500 and 45 gives 4000. This also starts the bonus display
        // timer.
        if (mStreak % streakInterval == 0 && mStreak > 0 && mStreak <= 40) {
          mStreakBonusStartTime = System.currentTimeMillis();
          streakBonus = (mStreak / streakInterval) * 500;
        }
        else if (mStreak % streakInterval == 0 && mStreak > 40) {
          mStreakBonusStartTime = System.currentTimeMillis();
          streakBonus = 4000;
        }

        return streakBonus;
      }

      public long getScore() {
        long score = 0;

        // Earlier hits score more: 200 on frame 0 down to 25 on frame 4. Any later frame scores 0.
        switch (current) {
          case 0:
            score = 200;
            break;

          case 1:
            score = 150;
            break;

          case 2:
            score = 100;
            break;

          case 3:
            score = 50;
            break;

          case 4:
            score = 25;
            break;
        }

        return score;
      }

      public void disable() {
        done = true;
      }

      public boolean isExpired() {
        return timeOfDeath + delay < System.currentTimeMillis();
      }

      public void reset(float x, float y) {
        this.x = x;
        this.y = y;

        done = false;
        poked = false;
        current = 0;
        timeOfDeath = 0;

        resetStartTime();
      }

      public void resetStartTime() {
        startTime = System.currentTimeMillis();
      }

      public void updateImage() {
        int frame = (current+1);

        // Frame n lasts (n + 1) * delay because the start time resets at each step: 250, 500, 750
        // and 1000 ms, so an unhit mole stays up 2500 ms.
        if (startTime + (frame*delay) < System.currentTimeMillis()) {
          current++;

          resetStartTime();
        }

        // unfortunately we can't mark this animation done until mole has been
        // displayed smiling AND mole has been displayed hiding.
        if (current > animationPics.length) {
          // A mole that gets away ends the current streak.
          mStreak = 0; // reset streak

          disable();
        }
      }

      public Bitmap getBitmap() {
        Bitmap result = null;

        // frames 0-2 play forward, later frames step back; nothing from 5 on
        if (current < 3) {
          result = animationPics[current];
        }
        else if (current >= 5) {
          result = null;
        }
        else {
          result = animationPics[3-current];
        }

        return result;
      }

      public float getX() { return x; }

      public float getY() { return y; }

      public boolean isDone() { return done; }

      public boolean isPoked() { return poked; }
    }
}
