/*
 * Renders a high-score screen: a top banner, three rows of toggle buttons (score source, game
 * mode, difficulty), a lower panel and a brown filler tile, with up to ten ranked rows of text
 * drawn over the lower panel. The constructor decodes every bitmap and scales it to the screen
 * width. onDraw lays the rows out and records their y bounds, and onTouchEvent uses those bounds
 * to tell which button a finger lifted on. A touch updates the shared selection fields and swaps
 * the plain or selected images, and in world mode it starts a new DownloadWorldScoresTask. onDraw
 * then reads local scores from DatabaseManager, or shows the array passed to setWorldScores once
 * the task's status is FINISHED.
 */
package com.belvotia.whackymolefree;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RankingsListView extends View {

    private Context mContext;

    private Paint mPaint;
    private Typeface mFont;
    /**
     * Stored by setWorldScores; onDraw reads it only after mDownloadTask reports FINISHED, as an
     * array of [name, score] arrays.
     */
    private JSONArray mWorldScores;
    /**
     * Null until World is first chosen; each new request cancels the previous task and replaces
     * it.
     */
    private DownloadWorldScoresTask mDownloadTask;
    
    private Vibrator mVibrator;
    
    private int mScreenWidth;
    private int mScreenHeight;
    
    private Bitmap mBackgroundTop;
    private Bitmap mBackgroundBottom;
    private Bitmap mBackgroundBottomLoading;
    private Bitmap mBrownTile;
    
    private Bitmap mLocalImg;
    private Bitmap mWorldImg;
    private Bitmap mClassicImg;
    private Bitmap mEnduranceImg;
    private Bitmap mEasyImg;
    private Bitmap mMediumImg;
    private Bitmap mHardImg;
    private Bitmap mNightmareImg;
    
    private Bitmap mLocalImgSelected;
    private Bitmap mWorldImgSelected;
    private Bitmap mClassicImgSelected;
    private Bitmap mEnduranceImgSelected;
    private Bitmap mEasyImgSelected;
    private Bitmap mMediumImgSelected;
    private Bitmap mHardImgSelected;
    private Bitmap mNightmareImgSelected;
    
    private int mBackgroundTopHeight;
    private int mBackgroundBottomHeight;
    
    private int mLocalWidth;
    private int mWorldWidth;
    private int mClassicWidth;
    private int mEnduranceWidth;
    private int mEasyWidth;
    private int mMediumWidth;
    private int mHardWidth;
    private int mNightmareWidth;
    
    private int mSourceButtonHeight;
    private int mModeButtonHeight;
    private int mDifficultyButtonHeight;
    
    /**
     * The bitmaps actually drawn: each one points at either the plain or the selected variant of
     * its button, and the lower panel points at either the normal or the loading background.
     */
    private Bitmap mCurrentBackgroundBottom;
    private Bitmap mCurrentLocalImg;
    private Bitmap mCurrentWorldImg;
    private Bitmap mCurrentClassicImg;
    private Bitmap mCurrentEnduranceImg;
    private Bitmap mCurrentEasyImg;
    private Bitmap mCurrentMediumImg;
    private Bitmap mCurrentHardImg;
    private Bitmap mCurrentNightmareImg;
    
    /**
     * Filled in by onDraw and read by onTouchEvent to find the touched row, so hit testing uses
     * the layout from the latest draw.
     */
    private int mButtonTop1;
    private int mButtonTop2;
    private int mButtonTop3;
    private int mBgBottomTop;
    private int mBgTileTop;
    
    /**
     * Current selection: "local" or "world", "classic" or "endurance", and difficulty 0 to 3
     * (easy, medium, hard, nightmare), as set by onTouchEvent.
     */
    private String mSource;
    private String mMode;
    private int mDifficulty;

    /**
     * The context must be an Activity, because it is cast to one to read the display size.
     */
    public RankingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        mContext = context;
        
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        Resources res = context.getResources();

        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        mScreenWidth = d.getWidth();
        mScreenHeight = d.getHeight();
        
        mFont = Typeface.createFromAsset(context.getAssets(), "fonts/alittlepot.ttf");

        mBackgroundTop = BitmapFactory.decodeResource(res, R.drawable.high_scores_top);
        mBackgroundBottom = BitmapFactory.decodeResource(res, R.drawable.high_scores_bottom);
        mBackgroundBottomLoading = BitmapFactory.decodeResource(res, R.drawable.high_scores_bottom_loading);
        mBrownTile = BitmapFactory.decodeResource(res, R.drawable.brown_tile);
        
        mLocalImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_local_button);
        mWorldImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_world_button);
        mClassicImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_classic_button);
        mEnduranceImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_endurance_button);
        mEasyImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_easy_button);
        mMediumImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_medium_button);
        mHardImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_hard_button);
        mNightmareImg = BitmapFactory.decodeResource(res, R.drawable.high_scores_nightmare_button);
        
        mLocalImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_local_button_selected);
        mWorldImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_world_button_selected);
        mClassicImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_classic_button_selected);
        mEnduranceImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_endurance_button_selected);
        mEasyImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_easy_button_selected);
        mMediumImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_medium_button_selected);
        mHardImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_hard_button_selected);
        mNightmareImgSelected = BitmapFactory.decodeResource(res, R.drawable.high_scores_nightmare_button_selected);
        
        // Scales the banner to full screen width and keeps its aspect ratio: a 320x100 image on a
        // 480-wide screen gives 480*100/320 = 150.
        mBackgroundTopHeight = (int) ((float)(mScreenWidth * mBackgroundTop.getHeight()) / mBackgroundTop.getWidth());
        mBackgroundBottomHeight = (int) ((float)(mScreenWidth * mBackgroundBottom.getHeight()) / mBackgroundBottom.getWidth());
        
        // Each button's width is its share of the unscaled top image's width, applied to the
        // screen width: a 160-wide button on a 320-wide image takes 0.5 of a 480 screen, which is
        // 240.
        int buttonWidthTotal = mBackgroundTop.getWidth();
        float localFraction = (float)mLocalImg.getWidth() / buttonWidthTotal;
        float worldFraction = (float)mWorldImg.getWidth() / buttonWidthTotal;
        float classicFraction = (float)mClassicImg.getWidth() / buttonWidthTotal;
        float enduranceFraction = (float)mEnduranceImg.getWidth() / buttonWidthTotal;
        float easyFraction = (float)mEasyImg.getWidth() / buttonWidthTotal;
        float mediumFraction = (float)mMediumImg.getWidth() / buttonWidthTotal;
        float hardFraction = (float)mHardImg.getWidth() / buttonWidthTotal;
        float nightmareFraction = (float)mNightmareImg.getWidth() / buttonWidthTotal;
        
        mLocalWidth = (int) Math.ceil(mScreenWidth * localFraction);
        mWorldWidth = (int) Math.ceil(mScreenWidth * worldFraction);
        mClassicWidth = (int) Math.ceil(mScreenWidth * classicFraction);
        mEnduranceWidth = (int) Math.ceil(mScreenWidth * enduranceFraction);
        mEasyWidth = (int) Math.ceil(mScreenWidth * easyFraction);
        mMediumWidth = (int) Math.ceil(mScreenWidth * mediumFraction);
        mHardWidth = (int) Math.ceil(mScreenWidth * hardFraction);
        mNightmareWidth = (int) Math.ceil(mScreenWidth * nightmareFraction);
        
        // Vertical scale factor of the banner (150/100 = 1.5 in the example). It must be computed
        // before mBackgroundTop is replaced by its scaled copy below, or getHeight would already
        // return the scaled height.
        float heightAdj = (float)(mBackgroundTopHeight) / mBackgroundTop.getHeight();

        mSourceButtonHeight = (int) Math.ceil(mLocalImg.getHeight() * heightAdj);
        mModeButtonHeight = (int) Math.ceil(mClassicImg.getHeight() * heightAdj);
        mDifficultyButtonHeight = (int) Math.ceil(mEasyImg.getHeight() * heightAdj);
        // The tile fills whatever height is left after the banner, the three button rows and the
        // lower panel are stacked.
        int tileHeight = mScreenHeight - mBackgroundTopHeight - mSourceButtonHeight - mModeButtonHeight - mDifficultyButtonHeight - mBackgroundBottomHeight;

        // The scaled copies replace the originals, so every later getWidth or getHeight call
        // returns screen-sized dimensions.
        mBackgroundTop = Utils.scaleBmp(mBackgroundTop, mScreenWidth, mBackgroundTopHeight);
        mBackgroundBottom = Utils.scaleBmp(mBackgroundBottom, mScreenWidth, mBackgroundBottomHeight);
        mBackgroundBottomLoading = Utils.scaleBmp(mBackgroundBottomLoading, mScreenWidth, mBackgroundBottomHeight);
        // The tile is made 20 px wider than the screen and 1 px taller than the leftover height.
        mBrownTile = Utils.scaleBmp(mBrownTile, mScreenWidth + 20, tileHeight + 1);
        
        mLocalImg = Utils.scaleBmp(mLocalImg, mLocalWidth, mSourceButtonHeight);
        mWorldImg = Utils.scaleBmp(mWorldImg, mWorldWidth, mSourceButtonHeight);
        mClassicImg = Utils.scaleBmp(mClassicImg, mClassicWidth, mModeButtonHeight);
        mEnduranceImg = Utils.scaleBmp(mEnduranceImg, mEnduranceWidth, mModeButtonHeight);
        mEasyImg = Utils.scaleBmp(mEasyImg, mEasyWidth, mDifficultyButtonHeight);
        mMediumImg = Utils.scaleBmp(mMediumImg, mMediumWidth, mDifficultyButtonHeight);
        mHardImg = Utils.scaleBmp(mHardImg, mHardWidth, mDifficultyButtonHeight);
        mNightmareImg = Utils.scaleBmp(mNightmareImg, mNightmareWidth, mDifficultyButtonHeight);
        
        mLocalImgSelected = Utils.scaleBmp(mLocalImgSelected, mLocalWidth, mSourceButtonHeight);
        mWorldImgSelected = Utils.scaleBmp(mWorldImgSelected, mWorldWidth, mSourceButtonHeight);
        mClassicImgSelected = Utils.scaleBmp(mClassicImgSelected, mClassicWidth, mModeButtonHeight);
        mEnduranceImgSelected = Utils.scaleBmp(mEnduranceImgSelected, mEnduranceWidth, mModeButtonHeight);
        mEasyImgSelected = Utils.scaleBmp(mEasyImgSelected, mEasyWidth, mDifficultyButtonHeight);
        mMediumImgSelected = Utils.scaleBmp(mMediumImgSelected, mMediumWidth, mDifficultyButtonHeight);
        mHardImgSelected = Utils.scaleBmp(mHardImgSelected, mHardWidth, mDifficultyButtonHeight);
        mNightmareImgSelected = Utils.scaleBmp(mNightmareImgSelected, mNightmareWidth, mDifficultyButtonHeight);

        // Set initial images
        mCurrentBackgroundBottom = mBackgroundBottom;
        // The default highlights (local, classic, easy) must match the mSource, mMode and
        // mDifficulty values set just below.
        mCurrentLocalImg = mLocalImgSelected;
        mCurrentWorldImg = mWorldImg;
        mCurrentClassicImg = mClassicImgSelected;
        mCurrentEnduranceImg = mEnduranceImg;
        mCurrentEasyImg = mEasyImgSelected;
        mCurrentMediumImg = mMediumImg;
        mCurrentHardImg = mHardImg;
        mCurrentNightmareImg = mNightmareImg;
        
        // Set initial variables
        mSource = "local";
        mMode = "classic";
        mDifficulty = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // A new Paint is made on every draw. textPaint copies its anti-alias and dither flags.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        
        // Specify y coordinates of buttons for touch events
        mButtonTop1 = mBackgroundTop.getHeight() - 1;
        // Each row starts one pixel above the end of the row before it, so rows overlap by 1 px.
        // For example, a 150-px banner and 60-px rows give 149, 208, 267 and then 326 for the
        // lower panel.
        mButtonTop2 = mButtonTop1 + mLocalImg.getHeight() - 1;
        mButtonTop3 = mButtonTop2 + mClassicImg.getHeight() - 1;
        mBgBottomTop = mButtonTop3 + mEasyImg.getHeight() - 1;
        mBgTileTop = mBgBottomTop + mBackgroundBottom.getHeight() - 1;

        // Background, buttons, tile
        canvas.drawBitmap(mBackgroundTop, 0, 0, mPaint);
        // The lower panel sits under the difficulty row and the tile sits under the lower panel.
        // The panel may be the loading version while a download runs.
        canvas.drawBitmap(mCurrentBackgroundBottom, 0, mBgBottomTop, mPaint);
        canvas.drawBitmap(mBrownTile, 0, mBgTileTop, mPaint);
        canvas.drawBitmap(mCurrentLocalImg, 0, mButtonTop1, mPaint);
        canvas.drawBitmap(mCurrentWorldImg, mLocalWidth, mButtonTop1, mPaint);
        canvas.drawBitmap(mCurrentClassicImg, 0, mButtonTop2, mPaint);
        // Endurance and nightmare are drawn 1 px further left to overlap the seam. Touch detection
        // still splits at the unshifted widths.
        canvas.drawBitmap(mCurrentEnduranceImg, mClassicWidth - 1, mButtonTop2, mPaint);
        canvas.drawBitmap(mCurrentEasyImg, 0, mButtonTop3, mPaint);
        canvas.drawBitmap(mCurrentMediumImg, mEasyWidth, mButtonTop3, mPaint);
        canvas.drawBitmap(mCurrentHardImg, mEasyWidth + mMediumWidth, mButtonTop3, mPaint);
        canvas.drawBitmap(mCurrentNightmareImg, mEasyWidth + mMediumWidth + mHardWidth - 1, mButtonTop3, mPaint);

        // Paint used for text
        Paint textPaint = new Paint(mPaint);
        textPaint.setTypeface(mFont);
        textPaint.setTextSize(30);
        
        // DecimalFormat used for scores
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setGroupingSeparator(',');
        DecimalFormat df = new DecimalFormat();
        df.setGroupingSize(3);
        df.setDecimalFormatSymbols(dfs);
        
        // X-values for text
        float xFarLeft = (float)(mScreenWidth * 1.5 / 10);
        float xLeft = (float)(mScreenWidth * 3.25 / 10);
        float xRight = (float)(mScreenWidth * 8.5 / 10);
        
        // Initial y-value for text
        float y = (float) (mBgBottomTop + (mBackgroundBottom.getHeight() * 1.25 / 10));
        
        String ranking;
        String username;
        Long score;
        
        // Local
        if (mSource.equals("local")) {
            // For example, "classic" with difficulty 1 reads the table "classic_scores_medium".
            String tableName = Utils.getTableNameByDifficultyAndMode(mMode, mDifficulty);
            DatabaseManager db = new DatabaseManager(mContext);
            // The database is opened and closed on each draw while local mode is selected.
            ArrayList<ArrayList<Object>> scores = db.getAllRowsAsArrays(tableName, true);
            int i = 0;
            for (ArrayList<Object> row : scores) {
                // Rows past the tenth get an empty ranking string from getReadableRanking but are
                // still drawn.
                ranking = getReadableRanking(i++);
                // Each row is taken as [?, name, score]. The score's string form must parse as a
                // long, or parseLong throws.
                username = row.get(1).toString();
                score = Long.parseLong(row.get(2).toString());
                // Draw text
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(ranking, xFarLeft, y, textPaint);
                canvas.drawText(username.toUpperCase(), xLeft, y, textPaint);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(df.format(score), xRight, y, textPaint);
                y += 32;
            }
            db.close();
        }
        // World
        else {
            String text;
            // Without a connection, only the toast is shown and no score text is drawn. The toast
            // appears again each time the view redraws in this state.
            if (!Utils.isDataConnected(mContext)) {
                Utils.showToast(mContext, "No data connection.");
            }
            else if (mDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                // Did we previously have the loading version?
                if (mCurrentBackgroundBottom == mBackgroundBottomLoading) {
                    mCurrentBackgroundBottom = mBackgroundBottom;
                    invalidate();
                }                    
                else {
                    // Draw the results
                    if (mWorldScores.length() != 0) {
                        for (int i = 0; i < mWorldScores.length(); i++) {
                            try {
                                ranking = getReadableRanking(i);
                                // Each entry must be a JSONArray holding name then score. The
                                // score is read as a double and formatted with grouping.
                                JSONArray row = (JSONArray) mWorldScores.get(i);
                                username = row.getString(0);
                                double worldScore = row.getDouble(1);
                                // Draw text
                                textPaint.setTextAlign(Paint.Align.LEFT);
                                canvas.drawText(ranking, xFarLeft, y, textPaint);
                                canvas.drawText(username.toUpperCase(), xLeft, y, textPaint);
                                textPaint.setTextAlign(Paint.Align.RIGHT);
                                canvas.drawText(df.format(worldScore), xRight, y, textPaint);
                                y += 32;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        text = "NO SCORES AVAILABLE...";
                        // Draw text
                        textPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(text, xFarLeft, y, textPaint);
                    }
                }
            } 
            else {
                // While the task is still running, another draw is requested at once, so onDraw
                // keeps polling until the status becomes FINISHED.
                invalidate();
            }
        }
    }
    
    /**
     * Restores the plain images for one button row (0 source, 1 mode, 2 difficulty) so the caller
     * can mark just the new choice as selected. Any other row value changes no button. Every call
     * also puts back the normal lower panel, which the world branches then replace with the
     * loading one.
     */
    private void resetImages(int row) {
        switch (row) {
            case 0:
                mCurrentLocalImg = mLocalImg;
                mCurrentWorldImg = mWorldImg;
                break;
            case 1:
                mCurrentClassicImg = mClassicImg;
                mCurrentEnduranceImg = mEnduranceImg;
                break;
            case 2:
                mCurrentEasyImg = mEasyImg;
                mCurrentMediumImg = mMediumImg;
                mCurrentHardImg = mHardImg;
                mCurrentNightmareImg = mNightmareImg;
                break;
        }
        // Common
        mCurrentBackgroundBottom = mBackgroundBottom;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared whole, so any event other than ACTION_UP falls to the default
        // branch.
        int action = event.getAction();
        float x, y;
        
        switch (action) {
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                
                // Source buttons
                if (y >= mButtonTop1 && y < mButtonTop2) {
                    mVibrator.vibrate(50);
                    resetImages(0);
                    // Local
                    if (x < mLocalWidth) {
                        mCurrentLocalImg = mLocalImgSelected;
                        mSource = "local";
                    }
                    // World
                    else {
                        mCurrentWorldImg = mWorldImgSelected;
                        // Selecting World shows the loading panel and starts a fresh download for
                        // the current mode and difficulty, passed as strings.
                        mCurrentBackgroundBottom = mBackgroundBottomLoading;
                        if (mDownloadTask != null) {
                            mDownloadTask.cancel(true);
                        }
                        mDownloadTask = new DownloadWorldScoresTask(this);
                        mDownloadTask.execute(mMode, "" + mDifficulty);
                        mSource = "world";
                    }
                    invalidate();
                    return true;
                }
                
                // Mode buttons
                else if (y >= mButtonTop2 && y < mButtonTop3) {
                    mVibrator.vibrate(50);
                    resetImages(1);
                    // Classic
                    if (x < mClassicWidth) {
                        mCurrentClassicImg = mClassicImgSelected;
                        mMode = "classic";
                    }
                    // Endurance
                    else {
                        mCurrentEnduranceImg = mEnduranceImgSelected;
                        mMode = "endurance";
                    }
                    // Check if we're needing to download world scores                 
                    if (mSource.equals("world")) {
                        mCurrentBackgroundBottom = mBackgroundBottomLoading;
                        if (mDownloadTask != null) {
                            mDownloadTask.cancel(true);
                        }
                        mDownloadTask = new DownloadWorldScoresTask(this);
                        mDownloadTask.execute(mMode, "" + mDifficulty);
                    }
                    invalidate();
                    return true;
                }
                
                // Difficulty buttons
                else if (y >= mButtonTop3 && y < mBgBottomTop) {
                    mVibrator.vibrate(50);
                    resetImages(2);
                    // Easy
                    if (x < mEasyWidth) {
                        mCurrentEasyImg = mEasyImgSelected;
                        mDifficulty = 0;
                    }
                    // Medium
                    else if (x < mEasyWidth + mMediumWidth) {
                        mCurrentMediumImg = mMediumImgSelected;
                        mDifficulty = 1;
                    }
                    // Hard
                    else if (x < mEasyWidth + mMediumWidth + mHardWidth) {
                        mCurrentHardImg = mHardImgSelected;
                        mDifficulty = 2;
                    }
                    // Nightmare
                    else {
                        mCurrentNightmareImg = mNightmareImgSelected;
                        mDifficulty = 3;
                    }
                    // Check if we're needing to download world scores                 
                    if (mSource.equals("world")) {
                        mCurrentBackgroundBottom = mBackgroundBottomLoading;
                        if (mDownloadTask != null) {
                            mDownloadTask.cancel(true);
                        }
                        mDownloadTask = new DownloadWorldScoresTask(this);
                        mDownloadTask.execute(mMode, "" + mDifficulty);
                    }
                    invalidate();
                    return true;
                }
                break;
            // Keep receiving the gesture so that ACTION_UP arrives
            default:
                return true;
        }
        
        return false;
    }
    
    // 0 -> 1st, 1 -> 2nd, 2 -> 3rd, 3 -> 4th, etc.
    private String getReadableRanking(int num) {
        String ordinal;
        switch (num) {
            case 0:
                ordinal = "1ST";
                break;
            case 1:
                ordinal = "2ND";
                break;
            case 2:
                ordinal = "3RD";
                break;
            case 3:
                ordinal = "4TH";
                break;
            case 4:
                ordinal = "5TH";
                break;
            case 5:
                ordinal = "6TH";
                break;
            case 6:
                ordinal = "7TH";
                break;
            case 7:
                ordinal = "8TH";
                break;
            case 8:
                ordinal = "9TH";
                break;
            case 9:
                ordinal = "10TH";
                break;
            default:
                ordinal = "";
        }
        return ordinal;
    }
    
    /**
     * Only stores the reference. The next onDraw in world mode reads it once the download task's
     * status is FINISHED.
     */
    public void setWorldScores(JSONArray scores) {
        mWorldScores = scores;
    }
}
