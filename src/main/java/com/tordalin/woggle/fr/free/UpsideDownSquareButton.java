/*
 * Square button, sized by SquareButton's onMeasure, that is drawn rotated 180 degrees about its
 * centre.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class UpsideDownSquareButton extends SquareButton
{
	public UpsideDownSquareButton(Context context)
	{
		super(context);
	}
	
	public UpsideDownSquareButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public UpsideDownSquareButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// save and restore bracket the rotation so it does not stay on the canvas after the
		// default drawing.
		canvas.save();
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
