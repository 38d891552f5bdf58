/*
 * Button that always measures as a square, with each side equal to the smaller of the two sizes
 * its parent offers.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SquareButton extends Button 
{
	public SquareButton(Context context) 
	{
		super(context);
	}

	public SquareButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SquareButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// Only the sizes are read, not the spec modes, and super.onMeasure is skipped; offered 300
		// by 200 px, the button measures 200 by 200.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int dimension = Math.min(width, height);

		setMeasuredDimension(dimension, dimension);
	}
}
