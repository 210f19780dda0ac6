/*
 * Stand-in for the native game's Java face (com.xtools.xtools). The file helpers do their work for
 * real. onCallFunctionToDo hands a call to the game's Lua side, which is native and not here: the
 * call is printed and kept in calls(), where the start and the tests read it.
 */
package com.xtools;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class xtools {
    private static Activity sActivity;
    private static final List<String> sCalls = new ArrayList<String>();

    public static void initJni(Activity activity) {
        sActivity = activity;
    }

    /**
     * Makes the game's folder on external storage: external storage / package name.
     */
    public static void initSDCard() {
        new File(getExternalStorageDirectory() + File.separator + sActivity.getPackageName()).mkdirs();
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * Deletes a file, or a folder with all it holds.
     */
    public static void deleteSDFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void onCallFunctionToDo(String name, String args) {
        System.out.println("xtools.onCallFunctionToDo(" + name + ", \"" + args + "\")");
        synchronized (sCalls) {
            sCalls.add(name + "(" + args + ")");
        }
    }

    /**
     * The calls handed to the Lua side so far, as name(args).
     */
    public static List<String> calls() {
        synchronized (sCalls) {
            return new ArrayList<String>(sCalls);
        }
    }
}
