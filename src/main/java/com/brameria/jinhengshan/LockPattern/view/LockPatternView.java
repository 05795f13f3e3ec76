/*
 * A 3×3 pattern view with static storage for the saved pattern. Touches are hit-tested against
 * circles around the cell centres and appended to pattern, with a skipped middle cell filled in,
 * while selected marks the same cells. onDraw reads both lists to draw lines, rings, buttons and
 * arrows. ACTION_UP hands a copy of pattern to the listener. Every new ACTION_DOWN calls
 * clearPattern, which also resets the display mode. The static helpers keep the pattern as one
 * string of cell digits.
 */
package com.brameria.jinhengshan.LockPattern.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brameria.jinhengshan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势图案，格子编号 0..8（行优先）。保存的图案在以本类名命名的 SharedPreferences 里
 */
public class LockPatternView extends View {

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternDetected(List<Integer> pattern);
	}

	private static final String KEY_PATTERN = "pattern";

	private OnPatternListener listener;
	/**
	 * Cells in touch order, never repeated; selected mirrors it per cell so membership checks need
	 * no list scan.
	 */
	private List<Integer> pattern = new ArrayList<Integer>();
	private boolean[] selected = new boolean[9];
	private DisplayMode mode = DisplayMode.Correct;
	/**
	 * True only between ACTION_DOWN and UP/CANCEL; onDraw draws the line to the finger only then.
	 */
	private boolean inProgress;
	private float touchX, touchY;
	private boolean square;
	private Drawable btnNormal, btnTouched, circleNormal, circleGreen, circleRed, arrowGreenUp, arrowRedUp;
	private int lineColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		// aspect: "square"（默认）时宽高取较小者
		String aspect = a.getString(R.styleable.LockPatternView_aspect);
		// Any other aspect value keeps the width and height the parent measured.
		square = aspect == null || "square".equals(aspect);
		lineColor = a.getColor(R.styleable.LockPatternView_line, 0xFF2B7BD6);
		btnNormal = drawable(a, R.styleable.LockPatternView_btnNormal, R.drawable.btn_code_lock_default_holo);
		btnTouched = drawable(a, R.styleable.LockPatternView_btnTouched, R.drawable.gesture_pattern_selected);
		circleNormal = drawable(a, R.styleable.LockPatternView_circleNormal, R.drawable.indicator_code_lock_point_area_default_holo);
		circleGreen = drawable(a, R.styleable.LockPatternView_circleGreen, R.drawable.indicator_code_lock_point_area_green_holo);
		circleRed = drawable(a, R.styleable.LockPatternView_circleRed, R.drawable.indicator_code_lock_point_area_red_holo);
		arrowGreenUp = drawable(a, R.styleable.LockPatternView_arrowGreenUp, R.drawable.indicator_code_lock_drag_direction_green_up_holo);
		arrowRedUp = drawable(a, R.styleable.LockPatternView_arrowRedUp, R.drawable.indicator_code_lock_drag_direction_red_up_holo);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	private Drawable drawable(TypedArray a, int index, int defId) {
		// getResourceId falls back to defId when the attribute is unset, so every drawable has a
		// default.
		return getResources().getDrawable(a.getResourceId(index, defId));
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		this.mode = mode;
		invalidate();
	}

	public void clearPattern() {
		// Both pattern records are reset together so they stay in step, and Wrong mode is dropped.
		pattern.clear();
		selected = new boolean[9];
		mode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (square) {
			// Example: measured 1080×1400 becomes 1080×1080.
			int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(size, size);
		}
	}

	private float cellW() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellH() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int cell) {
		// Example: cell 5 is column 2, row 1, so its centre lies 2.5 cell widths right and 1.5
		// cell heights down from the padding edge.
		return getPaddingLeft() + (cell % 3 + 0.5f) * cellW();
	}

	private float centerY(int cell) {
		return getPaddingTop() + (cell / 3 + 0.5f) * cellH();
	}

	/** 手指落在某格中心附近才算选中 */
	private int hitCell(float x, float y) {
		int col = (int) ((x - getPaddingLeft()) / cellW());
		int row = (int) ((y - getPaddingTop()) / cellH());
		// The explicit x and y checks are needed because casting a small negative quotient to int
		// truncates to 0, which would map points left of or above the grid to column or row 0.
		if (x < getPaddingLeft() || y < getPaddingTop() || col > 2 || row > 2) {
			return -1;
		}
		int cell = row * 3 + col;
		// Example: with 100-pixel cells, a touch selects a cell only within 35 pixels of its
		// centre, so gaps between cells select nothing.
		float r = Math.min(cellW(), cellH()) * 0.35f;
		float dx = x - centerX(cell), dy = y - centerY(cell);
		return dx * dx + dy * dy <= r * r ? cell : -1;
	}

	private void addCell(int cell) {
		if (pattern.size() > 0) {
			// 跨过中间格（如 0 到 2）时把中间格也连上
			int last = pattern.get(pattern.size() - 1);
			// Both sums are even exactly when the two cells lie in line with one cell between
			// them. Examples: 0 to 2 gives middle 1, 0 to 8 gives 4, and 3 to 5 gives 4.
			// Neighbours such as 0 and 1 have an odd column sum and add nothing. The index sum is
			// then even, so the halving is exact.
			if ((last % 3 + cell % 3) % 2 == 0 && (last / 3 + cell / 3) % 2 == 0) {
				int middle = (last + cell) / 2;
				if (!selected[middle]) {
					selected[middle] = true;
					pattern.add(middle);
				}
			}
		}
		selected[cell] = true;
		pattern.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch discards the previous drawing, including a Wrong display still waiting
			// for its delayed clear.
			clearPattern();
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
			// 落下的点也要检查格子，故不 break
		case MotionEvent.ACTION_MOVE:
			int cell = hitCell(touchX, touchY);
			if (cell >= 0 && !selected[cell]) {
				addCell(cell);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			if (listener != null) {
				// CANCEL is reported as a clear even after cells were touched, so an interrupted
				// drawing never counts as an attempt.
				if (pattern.isEmpty() || event.getAction() == MotionEvent.ACTION_CANCEL) {
					listener.onPatternCleared();
				} else {
					// Passed as a copy, so a listener may keep it (as the create page does) after
					// the next clearPattern.
					listener.onPatternDetected(new ArrayList<Integer>(pattern));
				}
			}
			break;
		}
		invalidate();
		// Returning true for every action keeps MOVE and UP events coming after DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		boolean wrong = mode == DisplayMode.Wrong;
		float size = Math.min(cellW(), cellH());
		// 连线
		paint.setColor(wrong ? 0xFFE53935 : lineColor);
		// Example: a 120-pixel cell gives a 10-pixel stroke.
		paint.setStrokeWidth(size / 12);
		for (int i = 1; i < pattern.size(); i++) {
			int from = pattern.get(i - 1), to = pattern.get(i);
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
		}
		if (inProgress && pattern.size() > 0) {
			int last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		// 格子：外圈 + 中心按钮
		for (int cell = 0; cell < 9; cell++) {
			// Unselected cells keep the normal ring in both modes; only selected ones turn red or
			// green.
			Drawable circle = !selected[cell] ? circleNormal : wrong ? circleRed : circleGreen;
			draw(canvas, circle, centerX(cell), centerY(cell), size * 0.4f);
			draw(canvas, selected[cell] ? btnTouched : btnNormal, centerX(cell), centerY(cell), size * 0.15f);
		}
		// 方向箭头，指向下一格
		Drawable arrow = wrong ? arrowRedUp : arrowGreenUp;
		for (int i = 1; i < pattern.size(); i++) {
			int from = pattern.get(i - 1), to = pattern.get(i);
			float cx = centerX(from), cy = centerY(from);
			// The arrow images point up. atan2 measures the angle from the x-axis with y pointing
			// down, and adding 90° turns "up" into that direction. Example: for a neighbour to the
			// right, atan2 gives 0, so the canvas rotates 90° clockwise and the arrow points
			// right.
			float degrees = (float) Math.toDegrees(Math.atan2(centerY(to) - cy, centerX(to) - cx)) + 90;
			canvas.save();
			canvas.rotate(degrees, cx, cy);
			int half = (int) (size * 0.06f);
			// Before rotation the arrow spans 0.24 to 0.36 of the cell size above the centre, just
			// inside the 0.4 ring, and is 0.12 wide.
			arrow.setBounds((int) cx - half, (int) (cy - size * 0.36f), (int) cx + half, (int) (cy - size * 0.24f));
			arrow.draw(canvas);
			canvas.restore();
		}
	}

	private void draw(Canvas canvas, Drawable d, float cx, float cy, float r) {
		d.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
		d.draw(canvas);
	}

	// ---- 保存的手势，以格子序号串存放 ----

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(LockPatternView.class.getName(), Context.MODE_PRIVATE);
	}

	public static String patternToString(List<Integer> pattern) {
		StringBuilder sb = new StringBuilder();
		// Cells are 0..8, one digit each; e.g. 0,4,8 becomes "048", so the string keeps the full
		// order.
		for (int cell : pattern) {
			sb.append(cell);
		}
		return sb.toString();
	}

	public static void savePattern(Context context, List<Integer> pattern) {
		// commit() writes synchronously, so an immediate hasPattern or checkPattern sees the new
		// value.
		prefs(context).edit().putString(KEY_PATTERN, patternToString(pattern)).commit();
	}

	public static boolean hasPattern(Context context) {
		return prefs(context).contains(KEY_PATTERN);
	}

	public static boolean checkPattern(Context context, List<Integer> pattern) {
		// With nothing stored, getString gives null and equals is false, so the check fails
		// instead of throwing.
		return patternToString(pattern).equals(prefs(context).getString(KEY_PATTERN, null));
	}
}
