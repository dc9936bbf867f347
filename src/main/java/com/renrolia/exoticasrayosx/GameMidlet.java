package com.renrolia.exoticasrayosx;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;
import unnamed.Director;

/**
 * MIDlet entry point; the MainCanvas must exist and be current on the display before any screen is
 * shown.
 */
public class GameMidlet extends MIDlet {
    private MainCanvas screen = null;

    public GameMidlet() {
        // Created in the constructor rather than in startApp, so startApp and pauseApp can rely on
        // it being set.
        screen = MainCanvas.getInstance(this);
        Display.getDisplay(this).setCurrent(screen);

		Director.getInstance().runWithScene(new SplashScreen());
    }

    public void startApp() {
        screen.showNotify();
    }

    public void pauseApp() {
        screen.hideNotify();
    }

    /**
     * Releases the shared MainCanvas whether or not the exit is unconditional.
     */
    public void destroyApp(boolean unconditional) {

        MainCanvas.shutdown();

    }
}
