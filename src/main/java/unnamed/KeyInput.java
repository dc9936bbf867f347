/*
 * Turns device key codes into queued press and release events, tracks which codes are held, and
 * passes presses and releases to registered Node listeners. Construction detects the platform and
 * rewrites the static direction, numeric and soft key codes, so those values hold only after
 * getInstance first runs. queueKey fills the event queue; processEvents later drains it,
 * optionally remaps directions, records the held state and offers each event to listeners from
 * last added to first. Action 1 is a press and action 2 a release.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class KeyInput {

    // Virtual key codes - platform specific values
    public static int keyUp = -1;
    public static int keyDown = -2;
    public static int keyLeft = -3;
    public static int keyRight = -4;
    public static int keyFire = -5;

    // Numeric key codes - overridden on BlackBerry
    public static int keyCode2 = 50;  // UP
    public static int keyCode4 = 52;  // LEFT
    public static int keyCode5 = 53;  // FIRE
    public static int keyCode6 = 54;  // RIGHT
    public static int keyCode8 = 56;  // DOWN

    // Soft key codes - set during platform detection
    public static int leftSoftKey = 0;
    public static int rightSoftKey = 0;

    private static KeyInput instance = null;

    public static final KeyInput getInstance() {
        if (instance == null){
            instance = new KeyInput();
        }
        return instance;
    }

    /** Clears all pending key events. */
    final void flushEvents() {
        this.events.clear();
    }

    KeyInput() {
        // Must run before any event is queued, because queueKey compares against the soft key
        // codes this sets.
        detectPlatform();
    }

    /**
     * Pending KeyEvents, filled by queueKey and emptied by processEvents.
     */
    private ObjectQueue events = new ObjectQueue();

    /**
     * Registered key listeners, shared by all instances; addListener skips duplicates.
     */
    private static Vector listeners = new Vector(5);

    public static void addListener(Node listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public static void removeListener(Node listener) {
        listeners.removeElement(listener);
    }

    public static void removeAllListeners(){
        listeners.removeAllElements();
    }

    final void queueKey(int keyCode, int action) {
        // A non-soft key queues its event as given, whatever the action; a soft key queues nothing
        // except on a press.
        if (keyCode != leftSoftKey && keyCode != rightSoftKey) {
            this.events.add(new KeyEvent(keyCode, action));
        } else if (action == 1) {
            // soft keys queue press and release together; their own releases are ignored
            this.events.add(new KeyEvent(keyCode, 1));
            this.events.add(new KeyEvent(keyCode, 2));
            return;
        }
    }

    /**
     * Last known held state per key code, written by processEvents and read by isKeyPressed; a
     * code never seen reads as not pressed.
     */
    private static Hashtable keyStates = new Hashtable(16);

    private static final CharKey probeKey = new CharKey(0);

    public static boolean isKeyPressed(int keyCode) {
        // Reuses one shared key object for the lookup. Mutating the shared probe means overlapping
        // calls from two threads can look up the wrong code.
        probeKey.value = keyCode;
        BoolHolder entry;
        if ((entry = (BoolHolder)keyStates.get(probeKey)) == null) {
            return false;
        }
        return entry.enabled;
    }


    final void processEvents(boolean mirrored) {
        nextEvent:
        while (!this.events.isEmpty()) {
            KeyEvent ev = (KeyEvent)this.events.poll();
            if (mirrored) {
                // Example: with mirrored set, a left press is handled as up and a down press as
                // left; other codes pass unchanged.
                if (ev.keyCode == keyLeft)
                    ev.keyCode = keyUp;
                else if (ev.keyCode == keyRight)
                    ev.keyCode = keyDown;
                else if (ev.keyCode == keyUp)
                    ev.keyCode = keyRight;
                else if (ev.keyCode == keyDown) {
                    ev.keyCode = keyLeft;
                }
            }

            int code = ev.keyCode;
            int pressed = ev.action;
            CharKey key = new CharKey(code);
            BoolHolder entry;
            // The state is stored before listeners run, so a listener calling isKeyPressed sees
            // this event; any action other than 1 records the key as released.
            if ((entry = (BoolHolder) keyStates.get(key)) == null) {
                keyStates.put(key, new BoolHolder(pressed == 1));
            } else {
                entry.enabled = pressed == 1;
            }
            if (ev.action == 1) {
                // Listeners are asked from last added to first; the first that returns true
                // consumes the press and the rest are skipped.
                int size = listeners.size();
                while (size-- != 0) {
                    if (((Node)listeners.elementAt(size)).handleKey(ev.keyCode))
                        continue nextEvent;
                }
                continue;
            }

            // Releases follow the same order; events with any other action only update the held
            // state.
            if (ev.action == 2) {
                int size = listeners.size();
                while (size-- != 0) {
                    if (((Node)listeners.elementAt(size)).handleKeyRelease(ev.keyCode))
                        continue nextEvent;
                }
            }
        }
    }

    /**
     * Resets the soft keys, then applies rules by platform name in order, so a later matching rule
     * overrides an earlier one; probes that read key names look for SOFT in the name.
     */
    private static void detectPlatform() {
        leftSoftKey = 0;
        rightSoftKey = 0;
        String platform = Director.getInstance().platform;
        if (platform.equals("BlackBerry")) {
            keyUp = 1;
            keyDown = 6;
            keyLeft = 2;
            keyRight = 5;
            keyFire = -8;
            leftSoftKey = 1114112;
            rightSoftKey = 1179648;
            keyCode2 = 4521984;
            keyCode4 = 5439488;
            keyCode5 = 4456448;
            keyCode6 = 4587520;
            keyCode8 = 5767168;
        }

        if (platform.indexOf("Samsung") != -1) {
            leftSoftKey = -6;
            rightSoftKey = -7;
        }

        // For LG, the finally block falls back to -202 and -203 whenever neither probe found a
        // soft key, including when a probe throws.
        if(platform.equals("LG")){
            try {
                if (MainCanvas.instance.getKeyName(-6).toUpperCase().indexOf("SOFT") >= 0) {
                    leftSoftKey = -6;
                    rightSoftKey = -7;
                } else if (MainCanvas.instance.getKeyName(-202).toUpperCase().indexOf("SOFT") >= 0) {
                    leftSoftKey = -202;
                    rightSoftKey = -203;
                }
            } catch (Exception ex) {

            } finally {
                if (leftSoftKey == 0) {
                    leftSoftKey = -202;
                    rightSoftKey = -203;
                }

            }

        }

        if(platform.indexOf("Moto")!=-1){
            // On a Moto platform, any device model other than V8 gets the remapped direction
            // codes; the soft key probe runs for all, and a failing probe gives -21 and -22.
            if(!"V8".equals(System.getProperty("device.model"))){
                keyUp = -1;
                keyDown = -6;
                keyLeft = -2;
                keyRight = -5;
                keyFire = -20;
            }
            try {
                if (MainCanvas.instance.getKeyName(-21).toUpperCase().indexOf("SOFT") >= 0) {
                    leftSoftKey = -21;
                    rightSoftKey = -22;
                } else {
                    leftSoftKey = 21;
                    rightSoftKey = 22;
                }
            } catch (Exception ex) {
                leftSoftKey = -21;
                rightSoftKey = -22;
            }
        }



        // Matches any letter case and replaces soft keys set by earlier rules.
        if (platform.toLowerCase().indexOf("iden") != -1) {
            keyUp = -10;
            keyDown = -11;
            keyLeft = -13;
            keyRight = -12;
            keyFire = -23;
            leftSoftKey = -20;
            rightSoftKey = -21;

        }


        // Platforms still without a soft key try codes 21 and then -6 by key name.
        if((leftSoftKey==0)){
            try {
                if (MainCanvas.instance.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {
                    leftSoftKey = 21;
                    rightSoftKey = 22;
                }   else if (MainCanvas.instance.getKeyName(-6).toUpperCase().indexOf("SOFT") >= 0) {
                    leftSoftKey = -6;
                    rightSoftKey = -7;
                }
            } catch (Exception ex) {
            }

        }


        // Last resort: scans codes -127 to 126 and takes a SOFT name containing 1 as left and 2 as
        // right; an exception sets -6 and -7 but the scan continues, so a later match can still
        // replace them.
        if (leftSoftKey == 0) {
            for (int i = -127; i < 127; i++) {
                try {
                    if (MainCanvas.instance.getKeyName(i).toUpperCase().indexOf("SOFT") >= 0) {
                        if (MainCanvas.instance.getKeyName(i).indexOf('1') >= 0) {
                            leftSoftKey = i;
                        }
                        if (MainCanvas.instance.getKeyName(i).indexOf('2') >= 0) {
                            rightSoftKey = i;
                        }
                    }
                } catch (Exception ex) {
                    leftSoftKey = -6;
                    rightSoftKey = -7;
                }

            }

        }

    }
}
