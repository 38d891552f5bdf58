/*
 * Button drawn rotated half a turn about its centre; only drawing is flipped, while layout and
 * touch handling stay unchanged.
 */
package com.tordalin.woggle.fr.free;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class UpsideDownButton extends Button
{
	public UpsideDownButton(Context context)
	{
		super(context);
	}
	
	public UpsideDownButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public UpsideDownButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		// save and restore bracket the rotation so it does not stay on the canvas after this view
		// draws.
		canvas.save();
		canvas.rotate(180, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
