/*
 * Shows the final score of a finished round and, when it ranks among the ten stored best for its
 * mode and difficulty, lets the player save it under a name. onCreate reads mode, score and
 * difficulty from the launching intent, loads that table's rows through DatabaseManager and
 * compares the score against the tenth row. Saving removes the tenth row when ten exist, inserts
 * the new one, may start SubmitScoresTask, then returns to MainMenu. The submit button, both main
 * menu buttons and the back key each close db before leaving.
 */
package com.belvotia.whackymolefree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class GameOver extends Activity {
  private String mode;
  private double score;
  private int difficulty;

  DatabaseManager db;
  EditText usernameEditText;
  /**
   * Rows loaded in onCreate; the click handlers reuse them, so they describe the table as it was
   * when the screen opened.
   */
  private ArrayList<ArrayList<Object>> highScores;
  private String tableName;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.game_over);

    Intent intent = getIntent();
    Bundle extras = intent.getExtras();

    this.mode = extras.getString("mode");
    this.score = extras.getDouble("score");
    this.difficulty = extras.getInt("difficulty");

    TextView scoreTextView = (TextView) findViewById(R.id.score);
    // The cast drops the fraction, so a score of 1234.0 shows as "1234".
    scoreTextView.setText(String.valueOf((int)this.score));
    scoreTextView.setVisibility(View.VISIBLE);

    this.tableName = Utils.getTableNameByDifficultyAndMode(this.mode, this.difficulty);

    db = new DatabaseManager(this);
    // The check below treats row 9 as the lowest kept score, with column 0 as the row id and
    // column 2 as the score.
    highScores = db.getAllRowsAsArrays(this.tableName, true);

    // Any score qualifies while fewer than ten rows exist, even 0; with ten rows and a tenth score
    // of 1200, 1250 qualifies but 1200 does not, since the test is strictly greater.
    if (highScores.size() < 10 || this.score > Double.valueOf(highScores.get(9).get(2).toString())) {
      usernameEditText = (EditText) findViewById(R.id.username_text_box);
      usernameEditText.setVisibility(View.VISIBLE);

      final SharedPreferences prefs = getPreferences(MODE_PRIVATE);

      // The default of true leaves the box checked until the player first unchecks it.
      boolean submitOnline = prefs.getBoolean("submitOnline", true);

      final CheckBox submitOnlineCheckbox = (CheckBox) findViewById(R.id.submit_internet_checkbox);
      submitOnlineCheckbox.setVisibility(View.VISIBLE);
      submitOnlineCheckbox.setChecked(submitOnline);
      submitOnlineCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          SharedPreferences.Editor editor = prefs.edit();
          editor.putBoolean("submitOnline", isChecked);
          editor.commit();
        }
      });

      Button submitButton = (Button) findViewById(R.id.submit_button);
      submitButton.setVisibility(View.VISIBLE);
      submitButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          String username = usernameEditText.getText().toString().trim();

          // Input is trimmed, so a name of only spaces is rejected and the screen stays open.
          if (username.equals("")) {
            Utils.showToast(getBaseContext(), "Must supply name.");
          }
          else {
            // score is in top 10, drop the lowest entry to make room
            if (highScores.size() >= 10) {
              ArrayList<Object> lastRow = highScores.get(9);
              long rowId = Long.parseLong(lastRow.get(0).toString());

              db.deleteRow(tableName, rowId);
            }

            // The stored score is truncated to a whole number, the same value shown on screen.
            db.addRow(tableName, username, (long)score);
            db.close();

            if (submitOnlineCheckbox.isChecked()) {
              SubmitScoresTask submitTask = new SubmitScoresTask(username, score, difficulty, mode);
              submitTask.execute();
            }

            Intent intent = new Intent(getBaseContext(), MainMenu.class);
            // clear the back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            finish();
          }
        }
      });

      Button mainMenuButton = (Button) findViewById(R.id.main_menu_button);
      mainMenuButton.setVisibility(View.VISIBLE);
      mainMenuButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          db.close();

          Intent intent = new Intent(getBaseContext(), MainMenu.class);
          // clear the back stack
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);

          finish();
        }
      });
    }

    // score is not in top 10
    else {
      // A score outside the top ten gets only the way back to the menu.
      Button mainMenuButton = (Button) findViewById(R.id.main_menu_button);
      mainMenuButton.setVisibility(View.VISIBLE);
      mainMenuButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          db.close();

          Intent intent = new Intent(getBaseContext(), MainMenu.class);
          // clear the back stack
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);

          finish();
        }
      });
    }
  }

  @Override
  public boolean onKeyDown(int keycode, KeyEvent e) {
    // Back returns to MainMenu like the buttons, closing db first, rather than to the finished
    // game screen.
    if (keycode == KeyEvent.KEYCODE_BACK) {
      db.close();

      Intent intent = new Intent(this, MainMenu.class);
      // clear the back stack
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);

      finish();
    }

    return super.onKeyDown(keycode, e);
  }
}
