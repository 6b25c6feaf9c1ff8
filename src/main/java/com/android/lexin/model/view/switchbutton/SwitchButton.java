/*
 * Toggle built on CompoundButton, so the checked state, click toggling and OnCheckedChangeListener
 * come from the base class. This class removes the default button and background, sizes the view,
 * and paints a track and thumb from isChecked().
 */
package com.android.lexin.model.view.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * CompoundButton 形式的开关：点击切换，setChecked 按 CompoundButton 的规则回调 OnCheckedChangeListener。
 */
public class SwitchButton extends CompoundButton {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onDraw below never calls super, so nothing from the base classes is painted; clearing
        // the button drawable and background removes the rest of the stock look.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws after every call, even when the state did not change.
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50×30dp plus padding, for example 150×90px at density 3.0 with no padding,
        // unless the parent's spec forces a different size.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float h = bottom - top;
        if (h <= 0 || right <= left) {
            return;
        }
        // 轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // 滑块
        float inset = h * 0.08f;
        // The thumb radius is half the height minus an 8% inset, and its centre sits at the right
        // end when checked and the left end otherwise.
        float r = h / 2 - inset;
        float cx = isChecked() ? right - inset - r : left + inset + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }
}
