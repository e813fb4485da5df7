/*
 * Static helpers shared by the game's views: short toasts, bitmap scaling, error logging under one
 * tag, turning a difficulty number into its name and a score table name, and checking for an
 * active network.
 */
package com.belvotia.whackymolefree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class Utils {

    public static final String PLATFORM = "android";
    public static final String TAG = "WHACKY_MOLE";
    public static final String VERSION = "1.0";
    /** Address of the world scores server: the stand-in in stubs/, on this machine. */
    public static String SCORES_SERVER = "http://localhost:8642";
    
    BitmapFactory.Options bmpOpts = new BitmapFactory.Options();

    public static void showToast(Context ctx, String str) {
        Toast t = Toast.makeText(ctx, str, Toast.LENGTH_SHORT);
        t.show();
    }
    
    /**
     * Passes filter = true, so the scaled bitmap is smoothed.
     */
    public static Bitmap scaleBmp(Bitmap b, int width, int height) {        
        return Bitmap.createScaledBitmap(b, width, height, true);
    }
    
    public static void error(String err) {
        Log.e(TAG, err);
    }
    
    /**
     * Any value other than 0, 1 or 2 maps to "nightmare", including negatives and numbers above 3.
     */
    public static String difficultyIntToString(int difficulty) {
        String difString;
        switch (difficulty) {
            case 0: difString = "easy"; break;
            case 1: difString = "medium"; break;
            case 2: difString = "hard"; break;
            default: difString = "nightmare"; break;
        }
        return difString;
    }
    
    public static String getTableNameByDifficultyAndMode(String mode, int difficulty) {
        // For example, ("endurance", 2) gives "endurance_scores_hard".
        return mode + "_scores_" + difficultyIntToString(difficulty);
    }
    
    public static boolean isDataConnected(Context ctx) {
        // Check for available data connection
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the info is null and the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnected();
        } else {
            return false;
        }
    }
    
}
