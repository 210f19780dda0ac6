/*
 * Records the result of mounting the OBB expansion file in game.nMountObb: 1 for a mount, 2 for a
 * failed mount, 3 for missing files. Both failure cases clear the package folder through
 * initSDFile and show a toast on the UI thread. When the state is already 5, meaning the timeout
 * in gstMountObbState has cleaned up, the state and the cleanup are left alone.
 */
package com.jx.game;

import android.util.Log;
import android.widget.Toast;

import com.xtools.ObbExpansionsManager;

class MountObbListener extends ObbExpansionsManager.ObbListener {
	final jxgame game;
	MountObbListener( jxgame game ) {
		this.game = game;
	}

	@Override
	public void onObbStateChange(String path, int state) {  
		super.onObbStateChange(path, state);
		Log.e("======挂载OBB文件失败", "======挂载OBB文件失败:" + state  );

		// A state of 5 means the timeout path already called initSDFile, so the folder is not
		// deleted a second time.
		if ( game.nMountObb != 5)
		{
			game.nMountObb = 2;
			game.initSDFile();
		}
		// The toast is posted to the UI thread because this callback may arrive on another thread.
		jxgame.mClient.runOnUiThread(new Runnable() {  
            @Override
            public void run() {  
                Toast.makeText(jxgame.mClient, "Failed to mount obb, Error:"+state, Toast.LENGTH_LONG).show();  
            }  
        });      
     }  
  
    @Override
    public void onFilesNotFound() {
    	Log.e("======没有找到OBB文件", "======没有找到OBB文件"  );
    	
    	if ( game.nMountObb != 5)
    	{
    		game.nMountObb = 3;
    		game.initSDFile();
    	}
    	jxgame.mClient.runOnUiThread(new Runnable() {
               @Override
               public void run() {  
                   Toast.makeText(jxgame.mClient, "Failed to mount obb file, Download obb...", Toast.LENGTH_LONG).show();  
               }  
           });  
    	
    }  
  
    @Override
    public void onMountSuccess(String mountPath) {
    	game.nMountObb = 1;
    	// A null mount path is stored as "", so getMainObbPath never returns null after a mount
    	// succeeds.
    	game.strMainObbPath = mountPath==null?"":mountPath;
    	Log.e("======挂载OBB文件成功", "======挂载OBB文件成功:"+ game.strMainObbPath );
    	
    }  
}
