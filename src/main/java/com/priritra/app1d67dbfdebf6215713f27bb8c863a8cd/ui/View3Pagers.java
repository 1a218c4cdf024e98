/*
 * Shows a swiping banner of ad pages inside a frame layout. setData builds one clickable page per
 * AdEntity and then calls init, which inflates the pager layout and attaches an adapter. The
 * adapter reads the page list it shares with this view and starts an image download for each page
 * as the pager creates it. With more than one entry, a row of indicator dots is built and a
 * runnable on the static handler moves to the next page every INTERVAL milliseconds. When the user
 * changes the page, the listener updates the dots and sets mIsSwitched so that the next timer tick
 * is skipped. Nothing is inflated until setData runs with a non-empty list.
 */
package com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.R;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.entity.AdEntity;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.Common;
import com.priritra.app1d67dbfdebf6215713f27bb8c863a8cd.utils.DownImage;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class View3Pagers extends FrameLayout {
	/** Milliseconds between two automatic page changes. */
	private static final int INTERVAL = 4000;

	public View3Pagers(Context context) {
		super(context);
	}

	public View3Pagers(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates the layout into this view in place of the one an earlier setData inflated.
	 */
	private void init() {
		// Removing the earlier inflation first keeps a second setData call from stacking a second
		// pager layout on top of the first.
		removeAllViews();
		LayoutInflater.from(getContext()).inflate(R.layout.headmain, this, true);
		mViewPager = (ViewPager) findViewById(R.id.guidePages);
		// Common.density picks the banner height: 1 gives 160, 2 gives 165 and any other value
		// gives 170, each passed through Common.px2Dip.
		if (Common.density == 1) {
			findViewById(R.id.framely).getLayoutParams().height = Common.px2Dip(getContext(), 160);
		} else if (Common.density == 2) {
			findViewById(R.id.framely).getLayoutParams().height = Common.px2Dip(getContext(), 165);
		} else {
			findViewById(R.id.framely).getLayoutParams().height = Common.px2Dip(getContext(), 170);
		}
		// setData fills mPageViews before it calls init, so the adapter reports the right page
		// count as soon as it is attached.
		mViewPager.setAdapter(new GuidePageAdapter());
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}


	private ArrayList<View> mPageViews = null;
	private ViewPager mViewPager = null;
	private ArrayList<AdEntity> mView3PagerDataList = null;

	public void setData(final ArrayList<AdEntity> args) {
		mView3PagerDataList = args;
		// A null or empty list returns here, before any page is built or any layout is inflated.
		if (mView3PagerDataList == null || mView3PagerDataList.size() == 0) {
			return;
		}
		mPageViews = new ArrayList<View>();
		for (int i = 0; mView3PagerDataList.size() > i; i++) {
			final AdEntity data = mView3PagerDataList.get(i);

			// The page is inflated without a parent because instantiateItem adds it to the
			// ViewPager later.
			View view = LayoutInflater.from(getContext()).inflate(R.layout.head_subview, null);
			view.setClickable(true);
			// Each listener captures its own final data from this loop pass. A blank link does
			// nothing, and any other link is trimmed and opened through ACTION_VIEW. If no
			// activity can handle it, the exception is printed and the click is dropped.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(data.getLinkAdd())) {
						Uri uri = Uri.parse(data.getLinkAdd().trim());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						try {
							getContext().startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			});
			mPageViews.add(view);
		}
		init();
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// Only a list with more than one entry starts the timer and builds the dots; a single
		// entry hides the dot row instead.
		if (mView3PagerDataList.size() > 1) {
			// Clearing every pending callback and message on the static handler means a repeated
			// setData call leaves one timer running, not two.
			mHandler.removeCallbacksAndMessages(null);
			mHandler.postDelayed(runnable, INTERVAL);
			mPointViews = new ImageView[mView3PagerDataList.size()];
			for (int i = 0; i < mView3PagerDataList.size(); i++) {
				ImageView iv = new ImageView(getContext());

				// Integer division happens before the multiply, so 240 dpi gives 240/160=1, then
				// 1*8=8 px; under 160 dpi the quotient 0 is raised to 1, so the dots still show.
				int pixels = Math.max(getContext().getResources().getDisplayMetrics().densityDpi / 160, 1) * 8;

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pixels, pixels);
				lp.setMargins(10, 0, 0, 5);
				iv.setLayoutParams(lp);
				mPointViews[i] = iv;
				// The first dot starts pressed because the pager opens on page 0.
				if (i == 0) {
					mPointViews[i].setBackgroundResource(R.drawable.dot_pressed);
				} else {
					mPointViews[i].setBackgroundResource(R.drawable.dot_normal);
				}
				group.addView(mPointViews[i]);
			}
		} else {
			findViewById(R.id.viewGroup).setVisibility(GONE);
		}
	}

	/**
	 * Decodes a bitmap from the URL in params[0] on a background thread, then sets it on the image
	 * on the UI thread. A bad URL or a failed read leaves the bitmap null, and the image is then
	 * set to null.
	 */
	class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
		private ImageView image;

		public LoadBitmapTask(ImageView image) {
			this.image = image;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = null;
			try {
				URL url = new URL(params[0]);
				bitmap = BitmapFactory.decodeStream(url.openStream(), new Rect(0, 0, 0, 0), new BitmapFactory.Options());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			image.setImageBitmap(bitmap);
		}

	}

	/**
	 * Each page object is the page view itself, so isViewFromObject only needs an identity check.
	 */
	class GuidePageAdapter extends PagerAdapter {
		private int mPagesCount = 0;

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mPageViews == null ? null : mPageViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// The count is read from the current list on every call, so it follows the list that
			// setData last built.
			mPagesCount = mPageViews == null ? 0 : mPageViews.size();
			return mPagesCount;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mPageViews == null ? null : mPageViews.get(position));

			View view = mPageViews == null ? null : mPageViews.get(position);
			if (mPageViews != null) {
				ImageView img = (ImageView) view.findViewById(R.id.head_img);
				// The page index is used directly as the entry index because setData builds
				// exactly one page per entry. A page that is destroyed and later re-created starts
				// a new download.
				if (!mView3PagerDataList.isEmpty()) {
					AdEntity data = mView3PagerDataList.get(position);
					if (!TextUtils.isEmpty(data.getImageAdd())) {
						new DownImage().execute(img, data.getImageAdd());
					}
				}
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	private ImageView[] mPointViews = null;

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int currentPageIndex) {
			if (mPointViews == null || mPointViews.length == 0) {
				return;
			}
			// a manual page change skips the next automatic advance
			mIsSwitched = true;
			// The current dot is set to pressed on every pass, and every other dot is set to
			// normal. For example, with 3 dots and page 1 selected, dot 1 ends up pressed and dots
			// 0 and 2 normal.
			for (int index = 0; index < mPointViews.length; index++) {
				mPointViews[currentPageIndex].setBackgroundResource(R.drawable.dot_pressed);
				if (currentPageIndex != index)
					mPointViews[index].setBackgroundResource(R.drawable.dot_normal);
			}

		}
	};

	/**
	 * Both the page listener and the timer runnable read and write this flag, and both run on the
	 * handler's thread.
	 */
	private boolean mIsSwitched = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// restarts the timer that onDetachedFromWindow stopped
		if (mPointViews != null) {
			// Removing any pending post first stops a reattached view from running two timers.
			mHandler.removeCallbacks(runnable);
			mHandler.postDelayed(runnable, INTERVAL);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// the static handler would otherwise keep this view, and its screen, for good
		mHandler.removeCallbacks(runnable);
		super.onDetachedFromWindow();
	}

	/**
	 * One handler is shared by every instance, and anything posted to it holds a reference to its
	 * view until it runs or is removed.
	 */
	public static Handler mHandler = new Handler();
	// advances to the next page every 4 seconds, wrapping to the first one
	private Runnable runnable = new Runnable() {
		public void run() {
			if (mIsSwitched) {
				mIsSwitched = false;
			} else {
				int currentPage = mViewPager.getCurrentItem();
				int len = mPageViews == null ? 0 : mPageViews.size();
				// Predecrementing len makes it the last index. With 3 pages, page 1 gives 1 < 2,
				// so the next page is 2; page 2 gives 2 < 2, which is false, so the next page is
				// 0.
				currentPage = (currentPage < --len) ? currentPage + 1 : 0;
				// setCurrentItem reports the change through onPageSelected, which sets
				// mIsSwitched, and that is why the flag has to be cleared right after.
				mViewPager.setCurrentItem(currentPage, true);
				// only a manual page change skips a tick, not this one
				mIsSwitched = false;
			}
			// Reposts itself until the view leaves its window or setData clears the handler.
			mHandler.postDelayed(this, INTERVAL);
		}
	};
}
