package com.belvotia.whackymolefree;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity. MainMenuView draws the menu and starts the next screen.
 */
public class MainMenu extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main_menu);
	}
}
