/*
 * Draws a clickable button entirely in onDraw, reading its text, text colour and text size from
 * the layout attributes once in the constructor. Unless a background drawable is set, it fills the
 * padded area with a rounded rectangle whose colour follows the enabled and pressed state, then
 * centres the text on top. onMeasure sizes the view from that text, and drawableStateChanged
 * forces a redraw on each state change so onDraw picks the new fill.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evvotra.mobile.consumer.R;

/**
 * Flat rounded button drawn in code: a primary-colour rounded rectangle (darker while pressed,
 * grey while disabled) with the layout's android:text centred on it. A background set in the
 * layout replaces the drawn rectangle. Clicks go through the usual View click listener.
 */
public class PaperButton extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Set only from the layout; null means no text is drawn and the text counts as zero width when
     * measuring.
     */
    private CharSequence text;
    private int color;
    private float radius;

    public PaperButton(Context context) {
        this(context, null);
    }

    public PaperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable lets View track the pressed state that onDraw reads, and focusable lets the
        // button take focus.
        setClickable(true);
        setFocusable(true);
        float density = getResources().getDisplayMetrics().density;
        // Corner radius of 4dp in pixels, e.g. 8px at density 2.
        radius = 4 * density;
        color = ContextCompat.getColor(context, R.color.primary_color);

        int textColor = Color.WHITE;
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        if (attrs != null) {
            // Each attribute is read through its own one-entry array, so index 0 always means that
            // attribute.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            text = a.getText(0);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
            textColor = a.getColor(0, textColor);
            a.recycle();
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
            textSize = a.getDimension(0, textSize);
            a.recycle();
        }
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        // With CENTER alignment, the x given to drawText is the middle of the text, which is why
        // onDraw passes the view's centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        String s = text == null ? "" : text.toString();
        // Text width plus 16dp on each side plus horizontal padding, e.g. 100px of text at density
        // 2 gives 164px before padding.
        int wantW = (int) (textPaint.measureText(s) + 32 * density) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // At least 44dp tall, or the font's line height plus 8dp above and below if that is
        // taller.
        int wantH = Math.max((int) (44 * density), (int) (fm.descent - fm.ascent + 16 * density))
                + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this size unless the parent's spec is EXACTLY or caps it with AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(wantW, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantH, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // onDraw reads isPressed and isEnabled, so without this redraw the fill would not change
        // when the state does.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A background from the layout or setBackground replaces the drawn rectangle entirely,
        // including its state colours.
        if (getBackground() == null) {
            int fill = color;
            if (!isEnabled()) {
                fill = 0xFFCCCCCC;
            } else if (isPressed()) {
                fill = darker(color);
            }
            bgPaint.setColor(fill);
            rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.drawRoundRect(rect, radius, radius, bgPaint);
        }
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float cx = getWidth() / 2f;
            // ascent is negative, so subtracting half of ascent plus descent puts the text's
            // vertical middle on the view's centre line.
            float cy = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text.toString(), cx, cy, textPaint);
        }
    }

    /**
     * Scales each colour channel to 80% and keeps alpha, e.g. a red channel of 200 becomes 160.
     */
    private static int darker(int c) {
        return Color.argb(Color.alpha(c), (int) (Color.red(c) * 0.8f), (int) (Color.green(c) * 0.8f),
                (int) (Color.blue(c) * 0.8f));
    }
}
