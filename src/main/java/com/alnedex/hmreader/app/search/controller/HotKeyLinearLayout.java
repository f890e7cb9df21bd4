/*
 * A flow layout for keyword chips. onMeasure packs visible children left to right into HotKeyRow
 * objects and starts a new row when the next child won't fit the padded width. It keeps at most
 * three rows. onLayout then walks those same rows from the top, so it depends on the row list
 * built by the preceding measure pass.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜关键字的ViewGroup
 */
public class HotKeyLinearLayout extends ViewGroup {

	private int horizontalSpacing = 10;

	private int verticalSpacing = 6;

	private List<HotKeyRow> rows = new ArrayList<HotKeyRow>();

	private HotKeyRow currentRow;

	public HotKeyLinearLayout(Context context) {
		super(context);
	} 

	public HotKeyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpacing(int h, int v) {
		horizontalSpacing = h;
		verticalSpacing = v;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		int left = getPaddingLeft();
		int top = getPaddingTop();
		
		for(int i = 0; i < rows.size(); i++) {
			HotKeyRow row = rows.get(i);
			row.layoutChildren(left, top);
			top = (int) (top + row.rowHeight + verticalSpacing);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rows are rebuilt on every measure pass, so rows from an earlier pass, possibly at
		// another width, never carry over.
		rows.clear();
		currentRow = null;
		
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		int targetWidth = specSize - getPaddingLeft() - getPaddingRight();
		
		float totalHeight = 0;
		int childCount = getChildCount();
		
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			if (currentRow == null) {
				currentRow = new HotKeyRow(this, targetWidth, horizontalSpacing);
				//此处判断加与不加不同，加上的话行数有限制
				if (rows.size() <= 3) {
					rows.add(currentRow);
					currentRow.addChild(child);
				}
			} else if (currentRow.canFit(child)) {
				currentRow.addChild(child);
			} else {
				currentRow = new HotKeyRow(this, targetWidth, horizontalSpacing);
				// Once three rows exist, a new row is not stored, so children placed into it, or
				// fitted into it later, get no layout position.
				if (rows.size() < 3) {
					rows.add(currentRow);
					currentRow.addChild(child);
				}
			}
		}
		
		for(int i = 0; i < rows.size(); i++) {
			totalHeight += rows.get(i).rowHeight;
			if (i != 0) {
				totalHeight += verticalSpacing;
			}
		}
		
		// Example: three rows of height 40 with spacing 6 give 40*3 + 6*2 = 132 plus the padding.
		// The width is always the full spec size.
		setMeasuredDimension(specSize, (int) (getPaddingTop() + totalHeight + getPaddingBottom() + 0.5f));
		
	}

}
