/*
 * Draws a ShadowImageView three menu rows tall into a bitmap and checks that the red highlight
 * covers only the first row, with the row height read through R2.
 */
package eui.tv.support.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import eui.tv.support.R;
import eui.tv.support.R2;

/**
 * The NATIVE graphics mode makes draw write real pixels into the bitmap, which getPixel then reads
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowImageViewTest {

    @Test
    public void highlightSpansTheMenuItemHeightReadThroughFixedIds() {
        // R2 and R must give the same id, or the height read through R2 would come from a
        // different dimension.
        assertEquals(R2.dimen.letv_functional_menu_item_height, R.dimen.letv_functional_menu_item_height);
        ShadowImageView view = new ShadowImageView(RuntimeEnvironment.getApplication());
        int itemHeight = (int) RuntimeEnvironment.getApplication().getResources()
                .getDimension(R2.dimen.letv_functional_menu_item_height);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(itemHeight * 3, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, itemHeight * 3);
        view.setColor(Color.RED);
        Bitmap bitmap = Bitmap.createBitmap(100, itemHeight * 3, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // With a row of 60 px, for example, the view is 180 px tall, and the test samples y=30 and
        // y=59 (both red) and y=179 (alpha 0), so the highlight stops at the first row's bottom
        // edge.
        assertEquals(Color.RED, bitmap.getPixel(50, itemHeight / 2));
        assertEquals(Color.RED, bitmap.getPixel(50, itemHeight - 1));
        assertEquals(0, Color.alpha(bitmap.getPixel(50, itemHeight * 3 - 1)));
    }
}
