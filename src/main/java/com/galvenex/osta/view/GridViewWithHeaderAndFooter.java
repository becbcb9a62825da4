/*
 * Lets a GridView show full-width header views above its cells by wrapping the caller's adapter.
 * Each header passed to addHeaderView goes into a frame that measures itself to the grid's inner
 * width. The wrapping adapter reserves one row of cells per header: the first cell returns the
 * header and the others return invisible blanks of the same height. Because a header row holds as
 * many cells as there are columns, onMeasure pushes the column count into the adapter and
 * refreshes it when that count changes. All headers must be added before setAdapter.
 */
package com.galvenex.osta.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部的GridView：头部占满整行，排在所有格子之前。addHeaderView须在setAdapter之前调用。
 * 头部占一行的全部格子：第一格放头部（宽度撑满整行），其余格子是同高的空白。
 */
public class GridViewWithHeaderAndFooter extends GridView {

	/**
	 * Holds the wrapping frames rather than the caller's views, in the order added; index i
	 * becomes header row i.
	 */
	private List<View> mHeaderViews = new ArrayList<View>();
	private HeaderViewGridAdapter mAdapter;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		if (mAdapter != null) {
			throw new IllegalStateException("addHeaderView must be called before setAdapter");
		}
		FrameLayout container = new FullWidthFixedViewLayout(getContext());
		container.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mHeaderViews.add(container);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The wrapper is created even for a null adapter, so headers still show with no data, and
		// any later addHeaderView throws.
		mAdapter = new HeaderViewGridAdapter(adapter);
		super.setAdapter(mAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header rows take as many cells as there are columns, known only once measured.
		if (mAdapter != null && mAdapter.setNumColumns(getColumns())) {
			// For example, once 3 columns are measured with 2 headers, the header cells grow from
			// 2 to 6 and the grid is refreshed. The next measure finds the count unchanged and
			// returns false, so no further refresh follows.
			mAdapter.notifyDataSetChanged();
		}
	}

	private int getColumns() {
		// Non-positive values, which can occur before the grid has worked out its columns, count
		// as one column so the header arithmetic never divides by zero.
		int columns = getNumColumns();
		return columns > 0 ? columns : 1;
	}

	/** The header's frame: as wide as the grid, whatever cell width it is given. */
	private class FullWidthFixedViewLayout extends FrameLayout {

		public FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The grid offers a single column's width. An exact spec of the grid's width minus its
			// padding makes the header span the row instead. Before the grid is measured this
			// width is not positive, and the offered spec is kept.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - GridViewWithHeaderAndFooter.this
					.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Positions cover header cells first, then the wrapped adapter's items shifted by the header
	 * cell count. With 2 headers and 3 columns, positions 0 to 5 are header cells and position 6
	 * is wrapped item 0.
	 */
	private class HeaderViewGridAdapter extends BaseAdapter {

		private final ListAdapter mWrapped;
		/**
		 * Starts at one so that header cells are counted before the first measure.
		 */
		private int mNumColumns = 1;

		HeaderViewGridAdapter(ListAdapter wrapped) {
			mWrapped = wrapped;
			if (mWrapped != null) {
				// Forwards the wrapped adapter's change and invalidation events, so the grid
				// refreshes through this wrapper.
				mWrapped.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						notifyDataSetChanged();
					}

					@Override
					public void onInvalidated() {
						notifyDataSetInvalidated();
					}
				});
			}
		}

		/** Returns whether the count changed. */
		boolean setNumColumns(int numColumns) {
			if (mNumColumns == numColumns) {
				return false;
			}
			mNumColumns = numColumns;
			return true;
		}

		private int getHeaderCellCount() {
			return mHeaderViews.size() * mNumColumns;
		}

		@Override
		public int getCount() {
			return getHeaderCellCount() + (mWrapped == null ? 0 : mWrapped.getCount());
		}

		@Override
		public Object getItem(int position) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				return null;
			}
			return mWrapped.getItem(position - headerCells);
		}

		@Override
		public long getItemId(int position) {
			int headerCells = getHeaderCellCount();
			// Header cells, and every position when there is no wrapped adapter, report -1 as
			// their id.
			if (position < headerCells || mWrapped == null) {
				return -1;
			}
			return mWrapped.getItemId(position - headerCells);
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mHeaderViews.isEmpty() && (mWrapped == null || mWrapped.areAllItemsEnabled());
		}

		@Override
		public boolean isEnabled(int position) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				// Header cells are disabled, so the grid does not treat them as selectable or
				// clickable items.
				return false;
			}
			return mWrapped.isEnabled(position - headerCells);
		}

		@Override
		public int getViewTypeCount() {
			// Two more types: header cells and the blank cells beside them.
			return (mWrapped == null ? 1 : mWrapped.getViewTypeCount()) + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				// Header views are never recycled into another position.
				return position % mNumColumns == 0 ? ITEM_VIEW_TYPE_IGNORE : getViewTypeCount() - 1;
			}
			return mWrapped.getItemViewType(position - headerCells);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headerCells = getHeaderCellCount();
			if (position < headerCells) {
				// Integer division gives the header row: with 3 columns, positions 3, 4 and 5 all
				// belong to header 1.
				final View header = mHeaderViews.get(position / mNumColumns);
				if (position % mNumColumns == 0) {
					return header;
				}
				View blank = convertView;
				if (blank == null) {
					blank = new View(parent.getContext());
				}
				// A blank cell as high as its row's header (measured just before it), so the row has one
				// height.
				blank.setMinimumHeight(header.getMeasuredHeight());
				// INVISIBLE rather than GONE, so the blank still fills its cell at the header's
				// height.
				blank.setVisibility(View.INVISIBLE);
				return blank;
			}
			// convertView is passed on for data positions. The grid hands back only views of the
			// same type, so blanks are never reused as data views.
			return mWrapped.getView(position - headerCells, convertView, parent);
		}
	}
}
