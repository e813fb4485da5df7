package com.belvotia.whackymolefree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.KeyEvent;

/**
 * Hosts the GameView of one round, with the mode and the difficulty of its intent.
 */
public class Game extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_view);

		GameView gameView = (GameView) findViewById(R.id.game);
		gameView.setVibrator((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
		gameView.setMode(getIntent().getStringExtra("mode"));
		gameView.setDifficulty(getIntent().getIntExtra("difficulty", GameView.GameThread.DIFFICULTY_MEDIUM));

		// surfaceCreated lays the grid out from the screen size, and surfaceChanged only comes
		// after it, so the size is handed over here.
		Display display = getWindowManager().getDefaultDisplay();
		gameView.getThread().setSurfaceSize(display.getWidth(), display.getHeight());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Return to the main menu when back is pressed
			Intent intent = new Intent(this, MainMenu.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
