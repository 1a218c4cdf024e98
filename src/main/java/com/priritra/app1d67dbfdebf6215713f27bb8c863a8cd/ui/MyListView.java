package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;

/**
 * A list that asks for more when it is pulled down from its top; a header row tells the user how.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** How far, in dp, the list must be pulled down to refresh. */
	private static final int PULL_DISTANCE = 60;

	private OnRefreshListener refreshListener;
	private TextView tips;
	private CharSequence pullText;
	/**
	 * -1 means no pull is being tracked: none has started, or it began below the top row.
	 */
	private float startY = -1;
	/**
	 * Set while a refresh runs, so further pulls are ignored until onRefreshComplete.
	 */
	private boolean refreshing;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View head = LayoutInflater.from(context).inflate(R.layout.refresh, null);
		tips = (TextView) head.findViewById(R.id.head_tipsTextView);
		// Kept to restore the hint once the refresh ends.
		pullText = tips.getText();
		// Not selectable and counted by getHeaderViewsCount, so item positions start after it.
		addHeaderView(head, null, false);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		tips.setText(pullText);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a pull that starts with the top row in view counts.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (startY >= 0 && !refreshing && refreshListener != null
					&& ev.getY() - startY > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
				refreshing = true;
				tips.setText(R.string.dialog_read);
				refreshListener.onRefresh();
			}
			startY = -1;
			break;
		default:
			break;
		}
		// Always passed on, so the list still scrolls and takes clicks during a pull.
		return super.onTouchEvent(ev);
	}
}
