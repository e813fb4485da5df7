package com.belvotia.whackymolefree;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Downloads the world list of one mode and difficulty (the two parameters, for example "classic"
 * and "0") and hands it to the view: [name, score] pairs, best first, or an empty array when no
 * list could be had.
 */
public class DownloadWorldScoresTask extends AsyncTask<String, Void, JSONArray> {
    private RankingsListView view;

    public DownloadWorldScoresTask(RankingsListView view) {
        this.view = view;
    }

    @Override
    protected JSONArray doInBackground(String... params) {
        try {
            URL url = new URL(Utils.SCORES_SERVER + "/scores?mode=" + URLEncoder.encode(params[0], "UTF-8")
                    + "&difficulty=" + URLEncoder.encode(params[1], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            connection.disconnect();
            return new JSONArray(text.toString());
        } catch (IOException e) {
            Utils.error(e.toString());
        } catch (JSONException e) {
            Utils.error(e.toString());
        }
        return new JSONArray();
    }

    @Override
    protected void onPostExecute(JSONArray scores) {
        view.setWorldScores(scores);
    }
}
