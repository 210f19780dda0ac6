/*
 * XYSDK receives this via setActivityCallback and forwards host lifecycle calls to it.
 * setGameAccount also arrives here, as an onActivityResult with REQUEST_GAME_ACCOUNT; XYSDK calls
 * neither onCreate nor onRestart.
 */
package com.valrito.pay.virtual;

import android.content.Intent;

/**
 * The host activity's lifecycle, as XYSDK hands it to the channel plugin.
 */
public interface IActivityListener {
    void onCreate();

    void onStart();

    void onRestart();

    void onResume();

    void onStop();

    void onDestroy();

    void onBackPressed();

    void onNewIntent(Intent newIntent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
