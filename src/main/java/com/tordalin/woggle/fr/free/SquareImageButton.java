/*
 * Image button that always measures as a square, with each side equal to the smaller of the two
 * sizes its parent offers.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class SquareImageButton extends ImageButton
{
	public SquareImageButton(Context context)
	{
		super(context);
	}
	
	public SquareImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public SquareImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Spec modes are ignored and super.onMeasure is skipped, so the content never affects
		// size; offered 300 by 200 px, it measures 200 by 200.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int dimension = Math.min(width, height);
		
		setMeasuredDimension(dimension, dimension);
	}
}
