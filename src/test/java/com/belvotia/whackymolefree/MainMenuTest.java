package com.belvotia.whackymolefree;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void launcherDrawsTheMainMenu() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        View view = menu.findViewById(R.id.main_menu_view);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));

        // The button row lies just below the top background, which fills the top of the screen.
        Bitmap top = BitmapFactory.decodeResource(menu.getResources(), R.drawable.main_menu_top);
        Bitmap classic = BitmapFactory.decodeResource(menu.getResources(), R.drawable.classic_button);
        int buttonY = view.getWidth() * top.getHeight() / top.getWidth() + 5;
        assertEquals(top.getPixel(0, 0), shot.getPixel(5, 5));
        assertEquals(classic.getPixel(0, 0), shot.getPixel(5, buttonY));
    }
}
