/*
 * Custom-drawn toggle that keeps its on/off state in checkState. A touch that ends inside the view
 * goes through performClick, which flips the state, redraws and then notifies the listener, while
 * setCheck changes the state silently. onMeasure asks for a 50×30dp track plus padding, and onDraw
 * paints a rounded track and a round thumb at the end that matches the state.
 */
package com.android.lexin.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮。点击切换状态并回调 OnChangedListener；setCheck 只改状态，不回调。
 */
public class SwitchButton extends View {
    private boolean checkState;
    private OnChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the parent's spec is EXACTLY or a smaller
        // AT_MOST; at density 2.0 with no padding the wanted size is 100×60px.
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
        // Skips drawing when the padding leaves no room.
        if (h <= 0 || right <= left) {
            return;
        }
        // 轨道
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checkState ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        rect.set(left, top, right, bottom);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // 滑块
        float inset = h * 0.08f;
        // The thumb is inset by 8% of the height; for h=60 the inset is 4.8 and the radius 25.2,
        // so the centre sits 30 from the left edge when off and 30 from the right edge when on.
        float r = h / 2 - inset;
        float cx = checkState ? right - inset - r : left + inset + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch returns false, so it neither consumes the touch nor toggles.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down must be claimed to receive the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                // Toggles only if the finger lifts inside the view's bounds, so dragging off the
                // view before lifting does nothing.
                if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener is called, so the listener receives the new value.
        checkState = !checkState;
        invalidate();
        if (listener != null) {
            listener.OnChanged(this, checkState);
        }
        // super runs the OnClickListener, if there is one, after the change listener.
        return super.performClick();
    }

    /**
     * 设置状态，不回调监听。
     */
    public void setCheck(boolean check) {
        // Redraws only on a real change and never calls the listener.
        if (checkState != check) {
            checkState = check;
            invalidate();
        }
    }

    public boolean isCheck() {
        return checkState;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }
}
