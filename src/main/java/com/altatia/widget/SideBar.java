/*
 * Divides its height into 26 equal slots, draws one letter centred in each, and maps touch
 * positions back to slots. onTouchEvent clears the last index at the start and end of each touch.
 * selectLetterAt notifies the listener only when the slot changes. Every touch event that reaches
 * the bar is consumed.
 */
package com.altatia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 列表右侧的字母索引条，从上到下平均排列 A 到 Z。
 * <p>
 * 手指按下或滑动时，把手指所在的字母通知给{@link LetterSelectListener}，同一次触摸中同一字母只通知一次。
 * </p>
 *
 */
public class SideBar extends View {

	/** 索引字母 */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z" };

	/** 字母画笔 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 字母最大字号（像素） */
	private float maxTextSize;
	/** 本次触摸中最后通知的字母下标，-1 表示还没有 */
	private int lastIndex = -1;

	/**
	 * May be null; the selection is then tracked but not reported.
	 */
	private LetterSelectListener listener;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 12 sp is converted to pixels once, using the display metrics at creation time.
		maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics());
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 设置字母选中监听
	 */
	public void setLetterSelectListener(LetterSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// E.g. a 520-pixel bar gives 20-pixel slots, and the text size becomes 16 pixels unless
		// the 12 sp cap is smaller.
		float letterHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(letterHeight * 0.8f, maxTextSize));
		// 文字基线偏移，使字母在自己的格子里垂直居中
		float baselineOffset = -(paint.ascent() + paint.descent()) / 2;
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// This is the slot centre plus the baseline offset; with 20-pixel slots, the centre of
			// slot 2 is at 50.
			float y = letterHeight * i + letterHeight / 2 + baselineOffset;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Clearing the index lets a new touch report the same letter that ended the previous
			// touch.
			lastIndex = -1;
			// 不让下拉刷新等父控件抢走这次触摸
			ViewParent parent = getParent();
			if (parent != null) {
				// The request also travels up to the parent's own ancestors, so no enclosing view
				// steals the gesture.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			selectLetterAt(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			selectLetterAt(event.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastIndex = -1;
			break;
		default:
			break;
		}
		// Always true, so the bar keeps the whole gesture even when the finger leaves the letters.
		return true;
	}

	/**
	 * 根据手指的纵坐标找出字母，和上次不同时通知监听
	 */
	private void selectLetterAt(float y) {
		// Before layout there are no slots to map a position to.
		if (getHeight() <= 0) {
			return;
		}
		// E.g. y = 130 in a 520-pixel bar gives 130 / 520 * 26 = 6.5, truncated to 6, which is the
		// letter G.
		int index = (int) (y / getHeight() * LETTERS.length);
		// A finger dragged above or below the bar clamps to A or Z instead of going out of range.
		if (index < 0) {
			index = 0;
		} else if (index >= LETTERS.length) {
			index = LETTERS.length - 1;
		}
		if (index != lastIndex) {
			lastIndex = index;
			if (listener != null) {
				listener.onLetterSelected(LETTERS[index]);
			}
		}
	}
}
