package com.zalteren.moviemaker;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiverGajah extends WakefulBroadcastReceiver {
    
    /** * On Alarm Receive
     * ketika alarm berbunyi 
     * ada wake lock biar aplikasi bisa berjalan  
     * lalu membuka CallActivity
     */
    @Override
    public void onReceive(Context context, Intent intent){

    	//buat wake lock  
        WakeLocker.acquire(context);
        
        Intent playNow = new Intent();
        // The target is named by string, so renaming CallActivity breaks only at runtime.
        playNow.setClassName(context, "com.zalteren.moviemaker.CallActivity");
        // A receiver's context is not an Activity, so startActivity throws without this flag.
        playNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     	context.startActivity(playNow);

    }
}
