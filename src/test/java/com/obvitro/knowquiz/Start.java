/*
 * Launches BaseActivity under Robolectric with native graphics and lets the main looper settle. It
 * then prints the coin balance and each grid cell's three labels, and draws the whole window into
 * a PNG file under target. It makes no assertions.
 */
package com.obvitro.knowquiz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: launches BaseActivity as the launcher would,
 * prints what the main screen shows and saves it as target/main-screen.png. Run it with the
 * README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Idling runs the HomeFragment transaction and layout, so the grid has cells and the
        // window has a size to draw.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Coins: " + ((TextView) activity.findViewById(R.id.money)).getText());
        ViewGroup grid = activity.findViewById(R.id.list1);
        // Only cells that are laid out are children, so levels off screen are not printed. A
        // cell's first three children are read as number, points and stars, so the item layout
        // must keep that order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) grid.getChildAt(i);
            System.out.println("Level " + ((TextView) cell.getChildAt(0)).getText() + "  points "
                    + ((TextView) cell.getChildAt(1)).getText() + "  " + ((TextView) cell.getChildAt(2)).getText());
        }

        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist relative to the working directory. The stream is
        // closed whether or not compress succeeds.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }
}
