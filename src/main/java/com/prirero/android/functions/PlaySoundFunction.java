/*
 * Plays the default notification sound and stops it about two seconds later through a delayed
 * handler message. Each execute replaces the handler and ringtone fields. Any exception while
 * setting up or playing is logged as a warning.
 */
package com.prirero.android.functions;

import common.Logger;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import o.MainApplication;

class PlaySoundFunction extends PrireRoFunction{

	protected Ringtone mRingtone;

	protected Uri mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

	protected Handler mHandler;

	public PlaySoundFunction() {}
	
	@Override
	public void execute(Fragment fragment) {

		try{
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// The isPlaying check leaves a ringtone that has already ended alone.
					if(mRingtone != null && mRingtone.isPlaying()){
						mRingtone.stop();
					}
				}
			};
		
			mRingtone = RingtoneManager.getRingtone(MainApplication.instance, mNotification);
			mRingtone.play();
			
			// Delay of 2000 ms; handleMessage ignores the message's content.
			mHandler.sendEmptyMessageDelayed(0, 2000);

		}catch(Exception e){
			Logger.logWarning("PlaySoundFunction", "Unable to play sound notification!");
		}
	}
}
