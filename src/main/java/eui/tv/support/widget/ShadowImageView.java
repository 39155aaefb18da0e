/*
 * A View that draws one filled rectangle in a color you set, with a shadow below it. The rectangle
 * spans the full width and is itemHeight tall, starting at the top of the visible area, whatever
 * the view's own height. The shadow size, offset, color and item height are read from resources at
 * construction.
 */
package eui.tv.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import eui.tv.support.R2;

public class ShadowImageView extends View {

    private Paint paint = new Paint();
    private float shadowRadius;
    private float shadowHeight;
    private int shadowColor;
    private Context context;
    private int color;
    private float itemHeight;

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        shadowRadius = this.context.getResources().getDimension(R2.dimen.letv_functional_menu_highlight_shadow_radius);
        shadowHeight = this.context.getResources().getDimension(R2.dimen.letv_functional_menu_highlight_shadow_height);
        shadowColor = this.context.getResources().getColor(R2.color.letv_functional_menu_highlight_shadow);
        itemHeight = this.context.getResources().getDimension(R2.dimen.letv_functional_menu_item_height);
        // A software layer is used so the paint's shadow layer is rendered for the rectangle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The color is 0 until this is called. No redraw is requested here, so a new color appears at
     * the next draw.
     */
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setShadowLayer(shadowRadius, 0, shadowHeight, shadowColor);
        float l = getScrollX();
        float t = getScrollY();
        float r = getScrollX() + getWidth();
        // b equals the top, so the rectangle's bottom edge is top + itemHeight, and the shadow
        // falls shadowHeight pixels below it.
        float b = getScrollY();
        canvas.drawRect(l, t, r, b + itemHeight, paint);
    }
}
