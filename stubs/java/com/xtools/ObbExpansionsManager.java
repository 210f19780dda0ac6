/*
 * Stand-in for the native game's OBB expansion manager (com.xtools). Only the listener the game
 * subclasses is here; the game does not mount OBB files (jxgame.initObbFile is empty).
 */
package com.xtools;

public class ObbExpansionsManager {
    public abstract static class ObbListener {
        public void onObbStateChange(String path, int state) {
        }

        public abstract void onFilesNotFound();

        public abstract void onMountSuccess(String mountPath);
    }
}
