/*
 * Stand-in for the channel's sign-in and billing SDK (com.tygrm.sdk), which is a service this project
 * cannot have. Only the members the channel plugin (TYYSDK) calls are here.
 */
package com.tygrm.sdk;

import android.content.Context;
import android.widget.Toast;

/**
 * The SDK's toast.
 */
public class TYRT {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
