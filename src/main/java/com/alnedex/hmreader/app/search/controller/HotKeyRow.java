/*
 * One row of a HotKeyLinearLayout. addChild adds up the used width and keeps the tallest child
 * height, and canFit tells the layout whether another child still fits. layoutChildren later
 * places the children, widening each to share any leftover space and centring it vertically.
 */
package com.alnedex.hmreader.app.search.controller;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class HotKeyRow {

	final HotKeyLinearLayout layout;

	private List<View> children;

	private float usedWidth;

	private float maxWidth;

	private float spacing;

	float rowHeight;

	public HotKeyRow(HotKeyLinearLayout layout, int width, int spacing) {
		this.layout = layout;
		children = new ArrayList<View>();
		maxWidth = width;
		this.spacing = spacing;
	}

	public void layoutChildren(int left, int top) {
		int count = children.size();

		float extra = 0;

		// spread the remaining row width evenly over the children
		if (maxWidth > usedWidth) {
			// Example: row width 300, children 80 and 100, spacing 10 give usedWidth 190, so extra
			// is 55 and the children become 135 and 155 wide, ending exactly at 300.
			extra = (maxWidth - usedWidth) / (float) count;
		}

		// A single child keeps its measured size and is not stretched.
		if (count == 1) {
			int w = children.get(0).getMeasuredWidth();
			int h = children.get(0).getMeasuredHeight();
			children.get(0).layout(left, top, left + w, top + h);
		} else {
			for (int i = 0; i < count; i++) {
				View child = children.get(i);

				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();

				if (extra != 0) {
					int w = (int) (width + extra + 0.5f);
					child.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
							View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
					width = child.getMeasuredWidth();
					height = child.getMeasuredHeight();
				}

				// Centres each child within the row height, rounding the offset to the nearest
				// pixel.
				int hPadding = (int) ((rowHeight - height) / 2.0f + 0.5);

				child.layout(left, top + hPadding, left + width, top + height + hPadding);

				left = (int) (left + width + spacing);
			}
		}
	}

	public void addChild(View child) {

		final int count = children.size();
		final int w = child.getMeasuredWidth();
		final int h = child.getMeasuredHeight();

		if (count == 0) {
			// A first child wider than the row counts as exactly the row width, so it is still
			// accepted and the row is then full.
			usedWidth = (w > maxWidth) ? maxWidth : w;
			rowHeight = h;
		} else {
			usedWidth += (w + spacing);
			rowHeight = (rowHeight < h) ? h : rowHeight;
		}
		children.add(child);
	}

	public boolean canFit(View child) {
		final int count = children.size();
		if (count == 0)
			return true;

		final int w = child.getMeasuredWidth();
		if (usedWidth + spacing + w > maxWidth) {
			return false;
		}

		return true;
	}

}
