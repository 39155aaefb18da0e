/*
 * Draws a pill-shaped label: a rounded rectangle whose corner radius is half its height, an
 * optional stroke, an optional icon on the left and text after it. The constructor reads the
 * initial text, colors, icon and stroke flag from XML attributes. setData instead derives text,
 * background color and icon from a Warning. Setters that can change size call requestLayout, and
 * onMeasure wraps content from text bounds, icon size and fixed margins when a dimension is not
 * exact. onDraw rebuilds the shape bounds from the measured size on each frame and reuses one
 * Paint for fill, stroke and text.
 */
package sina.mobile.tianqitongstv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import sina.mobile.tianqitongstv.ResourceIds;
import sina.mobile.tianqitongstv.module.weather.model.Warning;
import sina.mobile.tianqitongstv.util.WeatherUtil;

/**
 * 自定义Oval（椭圆形）View
 */
public class OvalView extends View {

	static final ThreadLocal<Rect> THREAD_LOCAL_RECT = new ThreadLocal<>();

	private Context context;
	private Paint paint;
	private FontMetricsInt fontMetrics;
	/**
	 * These gaps are pixel values converted from dp once, when the class loads, and are shared by
	 * every instance.
	 */
	private static final int iconTextGap = WeatherUtil.dpToPx(8.0F);// 图标和文字的间隙
	private static final int topMargin = WeatherUtil.dpToPx(8.0F);// 图标上边距
	private static final int bottomMargin = WeatherUtil.dpToPx(8.0F);// 图标下边距
	private static final int strokeWidth = WeatherUtil.dpToPx(2.0F);// 描边宽度
	private static final int leftMargin = WeatherUtil.dpToPx(12.0F);// 左边距
	private static final int rightMargin = WeatherUtil.dpToPx(12.0F);// 右边距
	private Rect textBounds = new Rect();
	private RectF bounds = new RectF();
	private Rect iconBounds = new Rect();

	private SizeInfo sizeInfo;// 尺寸信息

	/**
	 * Holds the last id loaded by setIconResource; setIconDrawable resets it to 0, so a later call
	 * with that same id loads the drawable again.
	 */
	private int iconResId;// 图标id号
	private Drawable icon;
	private float textSize;
	private int textColor;
	private int backgroundColor;// 背景颜色
	private boolean strokeEnabled = false;// 是否显示描边
	private int strokeColor;// 描边颜色
	private float scale = 1;// 缩放比例
	private String text = "";// 文本

	private Warning data;

	public OvalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				ResourceIds.Attributes.OvalView);

		String s = a.getString(ResourceIds.Attributes.OvalView_text);
		if (!TextUtils.isEmpty(s)) {
			text = s;
		}
		// getDimension returns pixels, so the fallback 26 is 26px, not 26sp.
		textSize = a.getDimension(ResourceIds.Attributes.OvalView_textSize, 26);
		textColor = a.getColor(ResourceIds.Attributes.OvalView_textColor,
				Color.WHITE);
		strokeColor = a.getColor(ResourceIds.Attributes.OvalView_strokeColor,
				Color.WHITE);
		// The fallback background is white at low alpha (0x33).
		backgroundColor = a.getColor(
				ResourceIds.Attributes.OvalView_backgroundColor,
				0x33FFFFFF);
		icon = a.getDrawable(ResourceIds.Attributes.OvalView_iconSrc);
		strokeEnabled = a.getBoolean(ResourceIds.Attributes.OvalView_enableStroke,
				false);

		initSizeInfo();
		a.recycle();

		initPaint();
	}

	public OvalView(Context context) {
		this(context, null);
	}

	public OvalView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔为抗锯齿

	}

	/**
	 * Null is ignored. Text, background and icon all derive from the warning; each call relays out
	 * and redraws, as a new warning can keep the icon and change the text.
	 */
	public void setData(Warning warning) {
		if (warning == null) {
			return;
		}

		data = warning;
		// The warning type is both the shown text and the key for the icon lookup below.
		text = data.getType();
		backgroundColor = WeatherUtil.getWarningColor(data.getLevel());
		setIconResource(WeatherUtil.getWarningIcon(text));
		requestLayout();
		invalidate();
	}
	public Warning getData(){
		return data;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = widthSize;
		int height = heightSize;

		// Outside EXACTLY the width wraps content. Example at density 2 with no icon and 100px of
		// text: 24 + 0 + 16 + 100 + 24 = 164px plus padding. Without text it is the margins alone.
		if (widthMode != MeasureSpec.EXACTLY) {
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), textBounds);
			int textWidth = textBounds.width();
			int iconWidth = icon != null ? icon.getIntrinsicWidth() : 0;
			width = getPaddingLeft() + leftMargin + iconWidth + iconTextGap
					+ textWidth + rightMargin + getPaddingRight();
		}
		// The height fits the taller of text and icon between the two margins; e.g. at density 2,
		// text 30px tall and icon 52px tall give 52 + 16 + 16 = 84px plus padding.
		if (heightMode != MeasureSpec.EXACTLY) {
			paint.setTextSize(textSize);
			paint.getTextBounds(text, 0, text.length(), textBounds);
			int textHeight = textBounds.height();
			int iconHeight = icon != null ? icon.getIntrinsicHeight() : 0;
			height = getPaddingTop()
					+ Math.max(textHeight, iconHeight)
					+ topMargin + bottomMargin + getPaddingBottom();
		}
		setMeasuredDimension(width, height);
	}

	/** 描边使用 **/
	public void setStrokeEnable(boolean enable) {
		this.strokeEnabled = enable;
	}

	public void setIcon(Drawable icon) {
		setIconDrawable(icon);
	}

	public void setIconResource(int resId) {
		// Id 0 always clears the icon; a repeated non-zero id returns early without reloading.
		if (resId == 0 || resId != iconResId) {
			Drawable d = null;
			if (resId != 0) {
				d = context.getResources().getDrawable(resId);
			}
			setIcon(d);
			iconResId = resId;
		}
	}

	public void setIconDrawable(Drawable drawable) {
		// The comparison is by identity, so passing the current drawable does nothing; the old
		// icon's callback is detached so it no longer refers to this view.
		if (icon != drawable) {
			this.iconResId = 0;

			if (icon != null) {
				icon.setCallback(null);
				unscheduleDrawable(icon);
			}

			if (drawable != null) {
				// The new drawable's visibility is set to match this view's current visibility.
				drawable
						.setVisible(getVisibility() == View.VISIBLE, false);
				this.icon = drawable;
			} else {
				this.icon = null;
			}

			requestLayout();
			invalidate();
		}
	}

	public void setText(CharSequence charSequence) {
		// Null text or text equal to the current text returns early, avoiding a relayout that
		// would change nothing.
		if (charSequence == null || charSequence.toString().equals(text)) {
			return;
		} else {
			text = charSequence.toString();
			requestLayout();// 重算尺寸
			invalidate();// 重绘
		}
	}

	public final void setText(int resId) {
		CharSequence text = getContext().getResources().getText(resId);
		setText(text);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Only the field read in onDraw changes; size does not depend on color, so a redraw is
		// enough and no relayout is requested.
		this.backgroundColor = color;
		invalidate();
	}

	private void initSizeInfo() {
		sizeInfo = new SizeInfo();
		sizeInfo.textSize = textSize;
		sizeInfo.scale = scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int paddingLeft = this.getPaddingLeft();
		int paddingRight = this.getPaddingRight();
		int paddingTop = this.getPaddingTop();
		int paddingBottom = this.getPaddingBottom();
		int height = getMeasuredHeight() ;
		int width = getMeasuredWidth() ;

		// With stroke on, the left and top edges are inset by padding plus strokeWidth, and the
		// right and bottom edges by strokeWidth from the measured size. This keeps the stroke,
		// which is centered on the edge, inside the view.
		if(strokeEnabled){
			bounds = new RectF(paddingLeft + strokeWidth, paddingTop +
					strokeWidth, width - strokeWidth, height - strokeWidth);
		}else{
			bounds = new RectF(paddingLeft, paddingTop, width, height);
		}
		
		int layer = canvas.save();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(backgroundColor);

		// Using half the height as both radii turns the ends into semicircles; e.g. a height of 84
		// gives a radius of 42.
		canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2,
				paint);

		if (strokeEnabled) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(strokeColor);
			canvas.drawRoundRect(bounds, bounds.height() / 2,
					bounds.height() / 2, paint);
		}
		canvas.restoreToCount(layer);

		int iconSize = 0;
		int layer2 = canvas.save();
		if (icon != null) {
			paint.setStyle(Paint.Style.FILL);
			// The icon is drawn at a fixed 26dp width whatever its intrinsic size.
			iconSize = WeatherUtil.dpToPx(26.0F);
			int offset = WeatherUtil.dpToPx(26.0F);
			// The icon is centered vertically and clamped to the margins. At density 2 with height
			// 84 and an offset of 52, top is 16 and bottom is 68, which equals the limit 84 - 16.
			// In a shorter view, bottom is pulled up and the icon is squashed.
			int top = (height - offset) / 2;
			if (top < topMargin) {
				top = topMargin;
			}
			int bottom = top + offset;
			if (bottom > height - bottomMargin) {
				bottom = height - bottomMargin;
			}
			iconBounds.left = leftMargin;
			iconBounds.top = top;
			iconBounds.right = leftMargin + iconSize;
			iconBounds.bottom = bottom;
			icon.setBounds(iconBounds);
			icon.draw(canvas);
		}
		canvas.restoreToCount(layer2);

		if (!TextUtils.isEmpty(text)) {

			paint.setAntiAlias(true); // 设置画笔为抗锯齿
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(textSize); // 设置字体大小
			paint.setColor(textColor);

			fontMetrics = paint.getFontMetricsInt();
			paint.measureText(text);
			// The text starts after the icon and the gap. With no icon, iconSize stays 0 but the
			// gap still applies, as it does in onMeasure.
			int x = leftMargin + iconSize + iconTextGap;
			// The baseline is chosen so the glyph box is centered, since ascent is negative; e.g.
			// height 84, ascent -28 and descent 8 give (84 + 28 - 8) / 2 = 52.
			int y = (height - fontMetrics.ascent - fontMetrics.descent) / 2;

			canvas.drawText(text, x, y, paint);// 绘制文本
		}
	}

	private class SizeInfo {
		private float textSize;
		private float scale;
	}

}
