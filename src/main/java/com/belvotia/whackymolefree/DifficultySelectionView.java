package com.belvotia.whackymolefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

/**
 * Main view for the difficulty selection menu, laid out as the main menu is: a top background, a
 * row of the four difficulty buttons, a bottom background and the brown tile below.
 */
public class DifficultySelectionView extends View {

    private Paint mPaint;
    private Context mContext;
    private Vibrator mVibrator;

    // Backgrounds
    private Bitmap mBackgroundTop, mBackgroundBottom, mBrownTile;

    // Buttons, indexed by difficulty (GameThread.DIFFICULTY_*)
    private Bitmap[] mButtonImgs = new Bitmap[4];
    private Bitmap[] mButtonImgsSelected = new Bitmap[4];
    private int[] mButtonWidths = new int[4];

    private int mButtonTop;


    public DifficultySelectionView(Context context, AttributeSet attributes) {
        super(context, attributes);

        mContext = context;
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        Resources res = mContext.getResources();
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();

        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        // Backgrounds
        mBackgroundTop = BitmapFactory.decodeResource(res, R.drawable.difficulty_menu_top);
        mBackgroundBottom = BitmapFactory.decodeResource(res, R.drawable.difficulty_menu_bottom);
        mBrownTile = BitmapFactory.decodeResource(res, R.drawable.brown_tile);

        int[] buttons = { R.drawable.easy_button, R.drawable.medium_button,
                R.drawable.hard_button, R.drawable.nightmare_button };
        int[] buttonsSelected = { R.drawable.easy_button_selected, R.drawable.medium_button_selected,
                R.drawable.hard_button_selected, R.drawable.nightmare_button_selected };

        // Calculate heights of images, as the main menu does
        int topBackgroundHeight = (int) (((float) (screenWidth * mBackgroundTop.getHeight())) / mBackgroundTop.getWidth());
        int bottomBackgroundHeight = (int) (((float) (screenWidth * mBackgroundBottom.getHeight())) / mBackgroundBottom.getWidth());
        float buttonHeightPercentage = (float) topBackgroundHeight / mBackgroundTop.getHeight();
        int buttonHeight = 0;

        for (int i = 0; i < buttons.length; i++) {
            Bitmap img = BitmapFactory.decodeResource(res, buttons[i]);
            // Widths are fractions of the top background's width, rounded up so the buttons meet.
            mButtonWidths[i] = (int) Math.ceil((float) img.getWidth() / mBackgroundTop.getWidth() * screenWidth);
            buttonHeight = (int) (img.getHeight() * buttonHeightPercentage);

            mButtonImgs[i] = Utils.scaleBmp(img, mButtonWidths[i], buttonHeight);
            mButtonImgsSelected[i] = Utils.scaleBmp(BitmapFactory.decodeResource(res, buttonsSelected[i]),
                    mButtonWidths[i], buttonHeight);
        }

        // The height left below the bottom background, which the brown tile fills
        int extraHeight = screenHeight - topBackgroundHeight - buttonHeight - bottomBackgroundHeight;

        mBackgroundTop = Utils.scaleBmp(mBackgroundTop, screenWidth, topBackgroundHeight);
        mBackgroundBottom = Utils.scaleBmp(mBackgroundBottom, screenWidth, bottomBackgroundHeight);
        mBrownTile = Utils.scaleBmp(mBrownTile, screenWidth + 20, extraHeight + 1);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        // Each strip overlaps the one above it by a pixel, as in the main menu
        mButtonTop = mBackgroundTop.getHeight() - 1;
        int buttonHeight = mButtonImgs[0].getHeight();

        canvas.drawBitmap(mBackgroundTop, 0, 0, mPaint);
        int x = 0;
        for (int i = 0; i < mButtonImgs.length; i++) {
            canvas.drawBitmap(mButtonImgs[i], x, mButtonTop, mPaint);
            x += mButtonWidths[i];
        }
        canvas.drawBitmap(mBackgroundBottom, 0, mButtonTop + buttonHeight - 1, mPaint);
        canvas.drawBitmap(mBrownTile, 0, mButtonTop + buttonHeight + mBackgroundBottom.getHeight() - 1, mPaint);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            if ((y > mButtonTop) && (y < (mButtonTop + mButtonImgs[0].getHeight()))) {
                // Anything right of the hard button counts as nightmare
                int difficulty = 0;
                int right = mButtonWidths[0];
                while (difficulty < mButtonWidths.length - 1 && x > right) {
                    difficulty++;
                    right += mButtonWidths[difficulty];
                }
                launchGame(difficulty);

                return true;
            }
        }

        return false;
    }


    /**
     * Starts a round of the mode this menu was opened with, at the given difficulty.
     */
    private void launchGame(int difficulty) {
        mVibrator.vibrate(50);
        mButtonImgs[difficulty] = mButtonImgsSelected[difficulty];

        // Force a repaint of the menu
        invalidate();

        Activity activity = (Activity) mContext;
        Intent intent = new Intent(mContext, Game.class);
        intent.putExtra("mode", activity.getIntent().getStringExtra("mode"));
        intent.putExtra("difficulty", difficulty);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
