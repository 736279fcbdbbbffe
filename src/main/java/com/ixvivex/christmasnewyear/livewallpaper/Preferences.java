/*
 * Wraps one private SharedPreferences file holding a rate-prompt flag and count, a launch counter,
 * a setting flag and a speed value. Each setter opens an editor and calls commit, which writes
 * synchronously. Each getter supplies its own default when the key is absent.
 */
package com.ixvivex.christmasnewyear.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class  Preferences {
	String MASTER_NAME = "mysticmatrix_master";
	String RATE_THIS_APP_PREF = "rateThisAppPref";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";

	
	String Speed_controler = "speedcont";
	String Chose_Background = "chose_back_str";
	String Density_controler = "densitycont";
	
	SharedPreferences mysticMatrixPref;
	String COUNT_THIS_APP_PREF = "countThisAppPref";
	String REVIW_THIS_APP_PREF = "vibrateThisAppPref";// variable for our pref
													// setting
	String fingerButton = "toast activity";

	public Preferences(Context context) {
		mysticMatrixPref = context.getSharedPreferences(MASTER_NAME, Context.MODE_PRIVATE);

	}

	void setRateThisAppPref(boolean val) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();
	}

	boolean getRateThisAppPref() {
		return mysticMatrixPref.getBoolean(RATE_THIS_APP_PREF, false);
	}

	/**
	 * Callers pass the current count plus one; SettingActivity does so on every onCreate.
	 */
	void setRateAppCount(int count) {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, count);
		prefEditor.commit();
	}

	int getRateThisAppCount() {
		return mysticMatrixPref.getInt(RATE_THIS_APP_COUNT, 0);
	}

	/**
	 * This reads, increments and writes the counter. Because the counter defaults to 1, the first
	 * call stores 2.
	 */
	void setCounterThisApp() {
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putInt(COUNT_THIS_APP_PREF, getCounterThisApp() + 1);
		prefEditor.commit();
	}

	int getCounterThisApp() {
		return mysticMatrixPref.getInt(COUNT_THIS_APP_PREF, 1);
	}
	boolean getSettingPref(){
		return mysticMatrixPref.getBoolean(fingerButton, false);

		}
		/**
		 * Only ever stores true; nothing here sets the flag back to false.
		 */
		void setSettingPref(){
		SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
		prefEditor.putBoolean(fingerButton, true);
		prefEditor.commit();
		
		}
		/**
		 * Returns 0 until setSpeed_controler is first called; SettingActivity stores seek-bar
		 * progress here.
		 */
		public float getSpeed_controler() {
			return mysticMatrixPref.getFloat(Speed_controler, 0);
		}
		public void setSpeed_controler(float speed_controler) {
			SharedPreferences.Editor prefEditor = mysticMatrixPref.edit();
			prefEditor.putFloat(Speed_controler, speed_controler);
			prefEditor.commit();
		}
}
