package com.belvotia.whackymolefree;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends one score to the world scores server at Utils.SCORES_SERVER, in the background.
 */
public class SubmitScoresTask extends AsyncTask<Void, Void, Void> {
    private String name;
    private double score;
    private int difficulty;
    private String mode;

    public SubmitScoresTask(String name, double score, int difficulty, String mode) {
        this.name = name;
        this.score = score;
        this.difficulty = difficulty;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String form = "name=" + URLEncoder.encode(name, "UTF-8") + "&score=" + score
                    + "&difficulty=" + difficulty + "&mode=" + URLEncoder.encode(mode, "UTF-8");

            HttpURLConnection connection = (HttpURLConnection) new URL(Utils.SCORES_SERVER + "/scores").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Utils.error("Score not submitted: HTTP " + connection.getResponseCode());
            }
            connection.disconnect();
        } catch (IOException e) {
            Utils.error(e.toString());
        }
        return null;
    }
}
