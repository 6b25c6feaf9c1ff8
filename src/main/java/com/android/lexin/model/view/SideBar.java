/*
 * Vertical index strip that draws the fixed letter list evenly spaced and maps the touch height to
 * one of its entries. dispatchTouchEvent keeps the selected index in choose, and it calls the
 * listener and updates the optional preview TextView only when that index changes. Lifting the
 * finger or cancelling the gesture resets everything. onDraw reads choose to highlight the
 * selected entry.
 */
package com.android.lexin.model.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧 A-Z、# 字母索引条。触摸时回调所在字母，并在 setTextView 给的 TextView 中显示该字母。
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 当前选中的字母下标，-1 表示没有。
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        if (height <= 0) {
            return;
        }
        // Each of the 27 entries gets an equal slot of the padded height; the text is 80% of a
        // slot, capped at 12sp, so a tall strip does not get oversized letters.
        float singleHeight = (float) height / LETTERS.length;
        float textSize = Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < LETTERS.length; i++) {
            // reset() clears the previous entry's colour and settings, so each letter starts from
            // the same state.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(textSize);
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Subtracting half of ascent plus descent centres the glyph vertically in its slot;
            // ascent is negative, so this usually moves the baseline down.
            float yPos = getPaddingTop() + singleHeight * i + singleHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Measured from the top padding, so it lines up with the slots drawn in onDraw.
        final float y = event.getY() - getPaddingTop();
        final int oldChoose = choose;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps the touch to a slot; with an inner height of 540, y=110 gives 110/540*27 = 5.5,
        // truncated to 5 ("F"). The cast truncates toward zero, so a touch less than one slot
        // above the top still maps to 0.
        final int c = height > 0 ? (int) (y / height * LETTERS.length) : -1;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the dim background and the highlight, and hides the
                // preview.
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Every other action, including the first down and each move, dims the strip.
                setBackgroundDrawable(new ColorDrawable(0x33000000));
                // Fires only when the slot changes and lies in range, so moving within one letter
                // does not repeat the callback.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Returning true without calling super consumes every event here, so the View's own touch
        // handling and any OnTouchListener never run.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
