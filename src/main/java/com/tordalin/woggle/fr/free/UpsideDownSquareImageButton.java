/*
 * Square image button, sized by SquareImageButton's onMeasure, that is drawn rotated 180 degrees
 * about its centre.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class UpsideDownSquareImageButton extends SquareImageButton
{
	public UpsideDownSquareImageButton(Context context)
	{
		super(context);
	}
	
	public UpsideDownSquareImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public UpsideDownSquareImageButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// save and restore bracket the rotation so it does not stay on the canvas after the image
		// is drawn.
		canvas.save();
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
