/*
 * Runs a four-state machine over touch events. onInterceptTouchEvent takes the gesture away from
 * the children once a downward drag starts at the list top. onTouchEvent then moves the header by
 * changing its top margin. Both handlers share the status, the drag flag and the press position.
 * While refreshing no drag can start, so only finishRefreshing hides the header again.
 */
package com.altatia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altatia.R;

/**
 * 下拉刷新控件。
 * <p>
 * 构造时把下拉头（{@code R.layout.pull_to_refresh_header}）加为第一个子控件，用负的上边距藏在内容上方。
 * 内容里的第一个 ListView 处于顶部（或内容不可见）时向下拖动，下拉头跟着手指出现；
 * 拉出整个下拉头后松手开始刷新，调用{@link OnRefreshListener#onRefresh()}，
 * 刷新完成后由调用方执行{@link #finishRefreshing()}收起下拉头。
 * </p>
 *
 */
public class RefreshableView extends LinearLayout {

	/** 下拉刷新回调 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 空闲，下拉头隐藏 */
	private static final int STATUS_IDLE = 0;
	/** 下拉中，松手不刷新 */
	private static final int STATUS_PULL_TO_REFRESH = 1;
	/** 已拉出整个下拉头，松手即刷新 */
	private static final int STATUS_RELEASE_TO_REFRESH = 2;
	/** 正在刷新 */
	private static final int STATUS_REFRESHING = 3;

	/** 下拉头 */
	private View header;
	private ImageView arrowView;
	private ProgressBar progressBar;
	private TextView descriptionView;
	private TextView updateAtView;

	/** 下拉头高度（像素），隐藏时上边距为它的负值 */
	private int headerHeight;
	/**
	 * The minimum downward travel, in pixels, before a move counts as a pull, taken from the
	 * platform's scaled touch slop.
	 */
	private int touchSlop;

	/**
	 * moveHeader, startRefreshing and hideHeader write this value; on release it decides between
	 * refreshing and hiding.
	 */
	private int status = STATUS_IDLE;
	/** 手指按下时的纵坐标 */
	private float downY;
	/** 本次触摸是否正在拖动下拉头 */
	private boolean dragging;

	/**
	 * May be null; startRefreshing then only shows the refreshing header.
	 */
	private OnRefreshListener listener;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this, false);
		arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress);
		descriptionView = (TextView) header
				.findViewById(R.id.pull_to_refresh_text);
		updateAtView = (TextView) header
				.findViewById(R.id.pull_to_refresh_updated_at);

		// 下拉头在布局里是固定高度，直接取它的高度
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header
				.getLayoutParams();
		// The height comes straight from the layout params, so it must be a fixed pixel value. A
		// wrap_content or match_parent height would read as a negative constant.
		headerHeight = params.height;
		// A top margin of minus the height pushes the header exactly out of view above the
		// content.
		params.topMargin = -headerHeight;
		// Index 0 places the header before every child declared in the layout file.
		addView(header, 0, params);
	}

	/**
	 * 设置下拉刷新监听
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置“上次更新”文字
	 */
	public void setLastUpdateText(String text) {
		updateAtView.setText(text);
	}

	/**
	 * 刷新完成，收起下拉头
	 */
	public void finishRefreshing() {
		hideHeader();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts fresh; downY is the reference for both the slop test and the
			// header offset.
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The header moves on the same event that passes the slop, so it does not jump on the
			// next one. Returning true sends the rest of the gesture to onTouchEvent.
			if (!dragging && canStartDrag(ev)) {
				dragging = true;
				moveHeader(ev);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		// 开始拖动后由自己处理，子控件收到 ACTION_CANCEL
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子控件接收时（如空列表提示），由自己接收整个手势
			downY = ev.getY();
			dragging = false;
			// Returning true keeps the rest of the gesture coming to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// This is reached after an interception, or when no child consumed the press.
			if (!dragging && canStartDrag(ev)) {
				dragging = true;
			}
			if (dragging) {
				moveHeader(ev);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				// The lift position sets the final status, so the release decision depends on
				// where the finger left the screen.
				moveHeader(ev);
				if (status == STATUS_RELEASE_TO_REFRESH) {
					startRefreshing();
				} else {
					hideHeader();
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				hideHeader();
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * 向下移动超过 touch slop，且内容在顶部、当前没有在刷新时才开始拖动
	 */
	private boolean canStartDrag(MotionEvent ev) {
		// All three conditions must hold. For example, with a slop of 16 pixels, a finger that
		// moved 10 pixels down does not start a drag.
		return status != STATUS_REFRESHING && ev.getY() - downY > touchSlop
				&& isContentAtTop();
	}

	/**
	 * 下拉头跟随手指，移动距离为手指移动的一半
	 */
	private void moveHeader(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// An upward move keeps the header fully hidden rather than lifting it further.
		if (dy < 0) {
			dy = 0;
		}
		// E.g. with a 120-pixel header, a 100-pixel pull gives 50 - 120 = -70, still pulling. A
		// pull of 240 pixels or more gives 0 or above, which is ready to release.
		int topMargin = (int) (dy / 2) - headerHeight;
		setHeaderTopMargin(topMargin);
		// Margins above zero are allowed, so pulling further opens a gap above the header.
		if (topMargin >= 0) {
			status = STATUS_RELEASE_TO_REFRESH;
			descriptionView.setText(R.string.pull_to_refresh_release_label);
			// The arrow flips once letting go would refresh.
			arrowView.setRotation(180);
		} else {
			status = STATUS_PULL_TO_REFRESH;
			descriptionView.setText(R.string.pull_to_refresh_pull_label);
			arrowView.setRotation(0);
		}
	}

	/**
	 * 显示整个下拉头并通知刷新
	 */
	private void startRefreshing() {
		status = STATUS_REFRESHING;
		// Pins the whole header in view, however far it was pulled.
		setHeaderTopMargin(0);
		descriptionView.setText(R.string.pull_to_refresh_refreshing_label);
		arrowView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		// The callback runs synchronously on the UI thread inside the touch handler.
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * 收起下拉头，恢复初始状态
	 */
	private void hideHeader() {
		status = STATUS_IDLE;
		// Returns the header to the hidden margin set in the constructor.
		setHeaderTopMargin(-headerHeight);
		descriptionView.setText(R.string.pull_to_refresh_pull_label);
		arrowView.setRotation(0);
		arrowView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void setHeaderTopMargin(int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header
				.getLayoutParams();
		params.topMargin = topMargin;
		// setLayoutParams makes the changed margin take effect in a new layout pass.
		header.setLayoutParams(params);
	}

	/**
	 * 内容是否在顶部：没有 ListView、ListView 所在容器不可见、列表为空或第一项完整显示
	 */
	private boolean isContentAtTop() {
		ListView listView = findListView(this);
		if (listView == null) {
			return true;
		}
		// ListView 或它的某个父容器被隐藏（如显示空列表提示时）
		for (View view = listView; view != this && view != null; view = (View) view
				.getParent()) {
			// The loop checks the list and each ancestor up to, but not including, this view. Any
			// hidden one means another view is showing, so pulling is allowed.
			if (view.getVisibility() != View.VISIBLE) {
				return true;
			}
		}
		// A list with no rows counts as being at the top.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// The first row must be adapter position 0 and must not sit above the top padding. For
		// example, with padding 8, a first row whose top is 3 is partly scrolled, so the pull is
		// refused.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	/**
	 * 深度优先找第一个 ListView（跳过下拉头）
	 */
	private ListView findListView(ViewGroup group) {
		// Each child's subtree is searched fully before its next sibling, so a list nested inside
		// an earlier child wins over a later direct child.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Skipping the header keeps its own views out of the search.
			if (child == header) {
				continue;
			}
			if (child instanceof ListView) {
				return (ListView) child;
			}
			if (child instanceof ViewGroup) {
				ListView found = findListView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
