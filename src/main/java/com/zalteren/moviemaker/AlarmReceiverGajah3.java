package com.zalteren.moviemaker;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiverGajah3 extends WakefulBroadcastReceiver {
    
    /** * On Alarm Receive
     * ketika alarm berbunyi 
     * ada wake lock biar aplikasi bisa berjalan  
     * lalu membuka CallActivity3
     */
    @Override
    public void onReceive(Context context, Intent intent){

    	//buat wake lock  
        WakeLocker.acquire(context);
        
        Intent playNow = new Intent();
        // The target is named by string, so renaming CallActivity3 breaks only at runtime.
        playNow.setClassName(context, "com.zalteren.moviemaker.CallActivity3");
        // A receiver's context is not an Activity, so startActivity throws without this flag.
        playNow.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     	context.startActivity(playNow);

    }
}
