/*
 * Queues pointer events and hands each touch to one Node at a time. queueTouch flips y so it
 * counts up from the bottom of the screen; processTouches later drains the queue, finds an owner
 * on a begin, sends it moves and the end, then frees the slot. Slot 0 of activeHandlers holds the
 * owner and handlerBusy[0] records that a begin was seen.
 */
package unnamed;

import java.util.Vector;

public final class TouchDispatcher {

    private static final Vector touchHandlers = new Vector(5);

    private ObjectQueue touchEvents = new ObjectQueue();
    private static TouchDispatcher instance = null;
    private final Node[] activeHandlers = new Node[2];

    private static final boolean[] handlerBusy = new boolean[10];

    public static final TouchDispatcher getInstance() {
        if (instance == null)
            instance = new TouchDispatcher();
        return instance;
    }

    /**
     * Private constructor - enforces singleton pattern.
     * Use getInstance() to obtain the single instance.
     */
    private TouchDispatcher() {}

    /** Clears all pending touch events. */
    final void flushEvents() {
        this.touchEvents.clear();
    }


    /**
     * Adding a handler twice has no effect; later additions are asked first on a begin.
     */
    public static void addHandler(Node handler) {
        if (!touchHandlers.contains(handler))
            touchHandlers.addElement(handler);
    }

    public static void removeHandler(Node handler) {
        touchHandlers.removeElement(handler);
    }


    public static void removeAllHandlers(){
        touchHandlers.removeAllElements();
    }

    final void queueTouch(Point2 point, int phase) {
        // Example: with screenHeight 320 a raw y of 300 becomes 20; the caller's point object
        // itself is changed.
        point.y = MainCanvas.screenHeight - point.y;
        this.touchEvents.add(new PointerEvent(point, phase));
    }

    final void processTouches(boolean mirrored) {
        while (!this.touchEvents.isEmpty()) {
            PointerEvent touch = (PointerEvent)this.touchEvents.poll();
            if(mirrored){// rotate the point a quarter turn
                // Example: with screenWidth 240, (10, 50) becomes (50, 230).
                int oldX = touch.point.x;
                touch.point.x = touch.point.y;
                touch.point.y = MainCanvas.screenWidth - oldX;
            }
            // A begin while a touch is already owned matches no branch and is dropped; a handler
            // that throws is logged and the next one is tried.
            if (touch.phase == 1 && this.activeHandlers[0] == null) {
                handlerBusy[0] = true;
                int size;    
                size = touchHandlers.size();
                // Handlers are tried from last added to first; the first enabled one whose
                // acceptPointer returns true owns the touch until it ends.
                while (size-- != 0)
                    try {
                        Node handler;
                        if ((handler = (Node)touchHandlers.elementAt(size)).inputEnabled && handler.acceptPointer(touch)) {
                            this.activeHandlers[0] = handler;
                            break;
                        }
                    } catch (Exception ex) {
                        (new StringBuffer()).append(this.activeHandlers[0]).append(":ccTouchBegan: ").append(ex);
                        MainCanvas.log();
                    }
                continue;
            }

            // After a begin no handler took, moves are dropped until a later begin; a move with no
            // begin in progress is pushed back as a begin so a handler can claim it.
            if (touch.phase == 2 && (this.activeHandlers[0] != null || !handlerBusy[0])) {
                if (!handlerBusy[0]) {
                    touch.phase = 1;
                    this.touchEvents.push(touch);
                }
                try {
                    this.activeHandlers[0].onPointerDragged(touch);
                } catch (Exception ex) {
                    (new StringBuffer()).append(this.activeHandlers[0]).append(":ccTouchMoved: ").append(ex);
                    MainCanvas.log();
                }
                continue;
            }
            if (touch.phase == 3 && this.activeHandlers[0] != null) {
                // Ending clears the busy flag and the owner, even when the handler throws.
                handlerBusy[0] = false;
                try {
                    this.activeHandlers[0].handlePointer(touch);
                } catch (Exception ex) {
                    (new StringBuffer()).append(this.activeHandlers[0]).append(":ccTouchEnded: ").append(ex);
                    MainCanvas.log();
                }
                this.activeHandlers[0] = null;
            }
        }
    }
}
