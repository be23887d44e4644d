package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.AudioCutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A draggable marker that forwards touch drags and D-pad presses to its listener. The listener
 * decides where the marker ends up.
 */
public class MarkerView extends ImageView {

    private MarkerListener listener;


    /**
     * Number of key-down events since the last key-up, including auto-repeats while a key is held.
     */
    private int keyPressCount;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Be focusable so the framework sends key press notifications.

        setFocusable(true);

        keyPressCount = 0;
        listener = null;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw X is in screen coordinates, so the reported position does not shift as the marker
        // itself moves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Taking focus on press sends later D-pad keys to this marker and triggers
                // onMarkerFocused.
                requestFocus();
                listener.onMarkerPressed(event.getRawX());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                listener.onMarkerMoved(this, event.getRawX());
                break;
            }
            case MotionEvent.ACTION_UP: {
                listener.onMarkerTouchUp(this);
                break;
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // When we gain focus, tell our listener here the first time, this way
        // if the listener went to another view and set focus to us, the
        // listener will now realize we have focus
        if (focused && listener != null) {
            listener.onMarkerFocused(this);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Trackball navigation

    /** Called when the user presses one of his track keys. Either the center
     * trackball button or a shortcut key. This is called on key down.
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handleEvent = true;

        // We accelerate when the user holds down the button. We don't
        // know the size of the bitmap, hence we don't know how
        // many steps equal a screen-width, hence we accelerate based on
        // the count of key presses. If this is the user's first key press,
        // we always move by one unit
        keyPressCount++;
        // Integer division: presses 1 and 2 give step 1, press 6 gives sqrt(4) = 2, press 16 gives
        // sqrt(9) = 3.
        int nbWU = (int) Math.sqrt(keyPressCount / 2 + 1);

        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.onMarkerMovedLeft(this, nbWU);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.onMarkerMovedRight(this, nbWU);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Consume the center key without further action
            } else {
                handleEvent = super.onKeyDown(keyCode, event);
            }
        } else {
            handleEvent = super.onKeyDown(keyCode, event);
        }

        return handleEvent;
    }

    /** Called when the user presses one of his track keys. This is called on
     * key up. Clear our count here.
     */

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Resetting makes the next press start again at step 1.
        keyPressCount = 0;

        if (listener != null) {
            listener.onMarkerReleased();
        }

        return super.onKeyUp(keyCode, event);
    }

    public interface MarkerListener {
        void onMarkerFocused(MarkerView marker);

        /**
         * Positions passed to the listener are raw screen X values.
         */
        void onMarkerPressed(float position);

        void onMarkerMoved(MarkerView marker, float position);

        void onMarkerReleased();

        void onMarkerTouchUp(MarkerView marker);

        /**
         * step is the value computed in onKeyDown and is always at least 1.
         */
        void onMarkerMovedLeft(MarkerView marker, int step);

        void onMarkerMovedRight(MarkerView marker, int step);
    }
}
