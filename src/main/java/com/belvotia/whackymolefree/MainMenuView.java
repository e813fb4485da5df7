/*
 * Draws a main menu scaled to the display width, with a top banner, a row of three buttons, a
 * bottom banner and a brown tile below them. The constructor decodes every bitmap and resizes each
 * one once from the screen size. onDraw stacks the images vertically and records mButtonTop, which
 * onTouchEvent reads for hit testing; before the first draw that value is still 0. A press in the
 * button row picks a button by x, swaps in its selected image, starts the next activity and
 * finishes the host activity, whose type the code requires by casting the context.
 */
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
 * Main view for the main menu.
 */
public class MainMenuView extends View {

    /**
     * Replaced with a new Paint on every onDraw call.
     */
    private Paint mPaint;
    private Context mContext;
    private Vibrator mVibrator;
    private int mScreenWidth, mScreenHeight;

    // Backgrounds
    private Bitmap mBackgroundTop, mBackgroundBottom, mBrownTile;

    // Buttons
    private Bitmap mClassicImg, mEnduranceImg, mRankingsImg;
    private Bitmap mClassicImgSelected, mEnduranceImgSelected, mRankingsImgSelected;
    private int mClassicWidth, mEnduranceWidth, mRankingsWidth;

    /**
     * Set in onDraw to the top banner height minus one, so the button row overlaps the banner by
     * one pixel.
     */
    private int mButtonTop;


    /**
     * Constructor for the main menu view.
     *
     * @param context    context
     * @param attributes attributes
     */
    public MainMenuView(Context context, AttributeSet attributes) {
        super(context, attributes);

        mContext = context;
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        Resources res = mContext.getResources();
        // This cast throws ClassCastException unless the view's context is an Activity.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();

        mScreenWidth = display.getWidth();
        mScreenHeight = display.getHeight();

        // Backgrounds
        mBackgroundTop = BitmapFactory.decodeResource(res, R.drawable.main_menu_top);
        mBackgroundBottom = BitmapFactory.decodeResource(res, R.drawable.main_menu_bottom);
        mBrownTile = BitmapFactory.decodeResource(res, R.drawable.brown_tile);

        // Buttons
        mClassicImg = BitmapFactory.decodeResource(res, R.drawable.classic_button);
        mEnduranceImg = BitmapFactory.decodeResource(res, R.drawable.endurance_button);
        mRankingsImg = BitmapFactory.decodeResource(res, R.drawable.rankings_button);

        mClassicImgSelected = BitmapFactory
                .decodeResource(res, R.drawable.classic_button_selected);
        mEnduranceImgSelected = BitmapFactory
                .decodeResource(res, R.drawable.endurance_button_selected);
        mRankingsImgSelected = BitmapFactory
                .decodeResource(res, R.drawable.rankings_button_selected);

        // Calculate heights and widths of images
        int topBackgroundHeight = (int) (((float) (mScreenWidth * mBackgroundTop.getHeight())) / mBackgroundTop.getWidth());
        // Each banner keeps its aspect ratio at full screen width: a 320x100 image on a 480 px
        // screen gets 480*100/320 = 150. The multiply is done in int before the float cast.
        int bottomBackgroundHeight = (int) (((float) (mScreenWidth * mBackgroundBottom.getHeight())) / mBackgroundBottom.getWidth());

        // Buttons take the same share of the screen that they take of the top banner's source
        // width: a 100 px button against a 320 px banner is 0.3125, which gives 150 px on a 480 px
        // screen.
        int totalWidth = mBackgroundTop.getWidth();
        float classicFraction = (float) mClassicImg.getWidth() / totalWidth;
        float enduranceFraction = (float) mEnduranceImg.getWidth() / totalWidth;
        float rankingsFraction = (float) mRankingsImg.getWidth() / totalWidth;

        mClassicWidth = (int) (classicFraction * mScreenWidth);
        // This width rounds up, while the other two truncate.
        mEnduranceWidth = (int) Math.ceil(enduranceFraction * mScreenWidth);
        mRankingsWidth = (int) (rankingsFraction * mScreenWidth);

        // This is the banner's vertical scale factor, reused for the buttons: 150/100 = 1.5 turns
        // a 60 px button into 90 px.
        float bigButtonHeightPercentage = (float) topBackgroundHeight / mBackgroundTop.getHeight();
        int bigButtonHeight = (int) (mClassicImg.getHeight() * bigButtonHeightPercentage);

        // Space left below the bottom banner. It is negative when the stacked images are taller
        // than the screen.
        int extraHeight = mScreenHeight
                - topBackgroundHeight - bigButtonHeight - bottomBackgroundHeight;

        // Backgrounds
        mBackgroundTop = Utils.scaleBmp(mBackgroundTop, mScreenWidth, topBackgroundHeight);
        mBackgroundBottom = Utils.scaleBmp(mBackgroundBottom, mScreenWidth, bottomBackgroundHeight);
        // The tile is scaled 20 px wider than the screen and one pixel taller than the gap.
        mBrownTile = Utils.scaleBmp(mBrownTile, mScreenWidth + 20, extraHeight + 1);

        // Buttons
        mClassicImg = Utils.scaleBmp(mClassicImg, mClassicWidth, bigButtonHeight);
        mEnduranceImg = Utils.scaleBmp(mEnduranceImg, mEnduranceWidth, bigButtonHeight);
        mRankingsImg = Utils.scaleBmp(mRankingsImg, mRankingsWidth, bigButtonHeight);

        // Selected images get the same sizes as the normal ones, so swapping them in keeps the
        // drawing positions and hit areas unchanged.
        mClassicImgSelected = Utils.scaleBmp(mClassicImgSelected, mClassicWidth, bigButtonHeight);
        mEnduranceImgSelected = Utils.scaleBmp(mEnduranceImgSelected, mEnduranceWidth,
                bigButtonHeight);
        mRankingsImgSelected = Utils.scaleBmp(mRankingsImgSelected, mRankingsWidth,
                bigButtonHeight);
    }


    /**
     * Draws the background menu.
     *
     * @param canvas the canvas on which the background will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);

        // Each image after the first is drawn one pixel above the previous image's bottom edge.
        mButtonTop = mBackgroundTop.getHeight() - 1;

        // Backgrounds and buttons
        canvas.drawBitmap(mBackgroundTop, 0, 0, mPaint);
        canvas.drawBitmap(mClassicImg, 0, mButtonTop, mPaint);
        canvas.drawBitmap(mEnduranceImg, mClassicWidth, mButtonTop, mPaint);
        canvas.drawBitmap(mRankingsImg, mClassicWidth + mEnduranceWidth, mButtonTop, mPaint);
        canvas.drawBitmap(mBackgroundBottom, 0, mButtonTop + mClassicImg.getHeight() - 1, mPaint);
        canvas.drawBitmap(mBrownTile, 0, mButtonTop + mClassicImg.getHeight() +
                mBackgroundBottom.getHeight() - 1, mPaint);
    }


    /**
     * Responds to a touch-screen press.
     *
     * @param event a motion event describing the on-screen action
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // Both bounds are strict, so a press exactly on the row's top or bottom edge is
            // ignored. With mButtonTop 149 and a 90 px button, y must lie strictly between 149 and
            // 239.
            if ((y > mButtonTop) && (y < (mButtonTop + mClassicImg.getHeight()))) {
                // The scaled classic bitmap is mClassicWidth wide. Any x past the first two
                // buttons, including an x past the last button's edge, selects rankings.
                if (x <= mClassicImg.getWidth()) {
                    launchClassicMenu();
                } else if ((x > mClassicImg.getWidth()) && (x <= mClassicWidth + mEnduranceWidth)) {
                    launchEnduranceMenu();
                } else {
                    launchRankings();
                }

                // True is returned only for a press in the button row. Returning false on other
                // ACTION_DOWN events means the rest of that gesture is not delivered to this view.
                return true;
            }
        }

        return false;
    }


    /**
     * Launches the classic menu.
     * In other words, goes to the difficulty selection menu.
     */
    private void launchClassicMenu() {
        mVibrator.vibrate(50);
        // Replaces the normal image for the rest of this view's life; invalidate then redraws the
        // button as selected.
        mClassicImg = mClassicImgSelected;

        // Force a repaint of the main menu
        invalidate();

        Intent intent = new Intent(mContext, DifficultySelectionMenu.class);
        // The same difficulty activity serves both modes, and this extra tells it which mode to
        // use.
        intent.putExtra("mode", "classic");
        // Clears activities above the target, and finish closes the menu activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mContext).startActivity(intent);
        ((Activity) mContext).finish();
    }


    /**
     * Launches the endurance menu.
     * In other words, goes to the difficulty selection menu.
     */
    private void launchEnduranceMenu() {
        mVibrator.vibrate(50);
        mEnduranceImg = mEnduranceImgSelected;

        // Force a repaint of the main menu
        invalidate();

        Intent intent = new Intent(mContext, DifficultySelectionMenu.class);
        // Same activity as the classic launch; only the extra's value differs.
        intent.putExtra("mode", "endurance");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mContext).startActivity(intent);
        ((Activity) mContext).finish();
    }


    /**
     * Launches the rankings menu.
     */
    private void launchRankings() {
        mVibrator.vibrate(50);
        mRankingsImg = mRankingsImgSelected;

        // Force a repaint of the main menu
        invalidate();

        // Unlike the other two launches, this one adds no mode extra.
        Intent intent = new Intent(mContext, RankingsList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ((Activity) mContext).startActivity(intent);
        ((Activity) mContext).finish();
    }
}
