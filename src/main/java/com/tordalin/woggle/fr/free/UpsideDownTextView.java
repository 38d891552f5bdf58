/*
 * Text view drawn rotated half a turn about its centre, with measuring and layout unchanged.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class UpsideDownTextView extends TextView
{
	public UpsideDownTextView(Context context)
	{
		super(context);
	}
	
	public UpsideDownTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// save and restore keep the rotation from staying on the canvas.
		canvas.save();
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
