/*
 * Each method passes straight to the wrapped MotionEvent. The index-less getX and getY read the
 * first pointer; the indexed ones read the given pointer.
 */
package cat.tv3.mvp;

import android.view.MotionEvent;

/**
 * Gives a MotionEvent's pointer coordinates behind one type, for the pinch gesture.
 */
public class WrapMotionEvent {

	protected final MotionEvent event;

	protected WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}

	/**
	 * pointerIndex runs from 0 to the pointer count minus one; it is not a pointer id.
	 */
	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
