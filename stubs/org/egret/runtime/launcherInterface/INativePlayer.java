/*
 * Stand-in for the Egret native runtime's player interface (the engine is not served by any registry here):
 * only the callback type by which the game's JS side calls the app.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
