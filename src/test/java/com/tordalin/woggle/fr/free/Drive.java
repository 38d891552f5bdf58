package com.tordalin.woggle.fr.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives the screens as a user does: shown and focused, then dragged across with one finger.
 */
final class Drive {

	static <T extends Activity> T open(ActivityController<T> controller) {
		controller.setup();
		idle(0);
		controller.windowFocusChanged(true);
		return controller.get();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int[] centre(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new int[] { location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2 };
	}

	/**
	 * Touches the first view, moves over each in turn and lifts on the last, through the views
	 * (which must leave the touches to the activity).
	 */
	static void drag(Activity activity, View... views) {
		touch(activity, MotionEvent.ACTION_DOWN, centre(views[0]));
		for (View view : views) {
			touch(activity, MotionEvent.ACTION_MOVE, centre(view));
		}
		touch(activity, MotionEvent.ACTION_UP, centre(views[views.length - 1]));
	}

	static void touch(Activity activity, int action, int[] point) {
		fingers(activity, action, new int[] { 0 }, point);
	}

	/**
	 * One event of the fingers with these pointer ids at these points, through the views; action
	 * may carry a pointer index.
	 */
	static void fingers(Activity activity, int action, int[] ids, int[]... points) {
		long now = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		MotionEvent event = MotionEvent.obtain(now, now, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	static int secondFinger(int action) {
		return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
