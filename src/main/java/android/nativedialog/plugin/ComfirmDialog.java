/*
 * Shows a native exit-confirmation dialog. ShowExitProgramDialog posts a Runnable through
 * runOnUiThread because the AlertDialog must be built and shown on the UI thread. The button
 * labelled with OK finishes the held activity. The button labelled with Cancel has no listener and
 * only closes the dialog.
 */
package android.nativedialog.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class ComfirmDialog {
	private Activity mActivity;
	public ComfirmDialog(Activity currentActivity) 
	{
		Log.i("Unity ComfirmDialog", "onCreate");
		// This activity is the builder's context and is also the one finished when the user
		// confirms.
		mActivity = currentActivity;
	}
	
	public void ShowExitProgramDialog(final String title,final String content,final String OK,final String Cancel)
	{
		mActivity.runOnUiThread(new Runnable() {      
            @Override
            public void run() { 
    			Log.i("Unity ComfirmDialog", "on run");
    			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);  
    			builder.setTitle(title);  
    			builder.setMessage(content);
    			builder.setNegativeButton(OK,   
    			        new DialogInterface.OnClickListener() {   
    			            @Override   
    			            public void onClick(DialogInterface dialog, int which) {
    	        			 	Log.i("Unity Comfirm pressed", "leave app");
    			 	    	 	mActivity.finish();  			            }   
    			        }  
    			    );   
    			builder.setPositiveButton(Cancel, null);
    			AlertDialog alertdialog= builder.create();
    			alertdialog.show();
            }
        });           
	}
}
