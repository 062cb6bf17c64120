/*
 * Connects a native game to Android by giving it static c2d_ entry points, each of which forwards
 * to an instance method on the activity that onCreate stores in C. Those instance methods read
 * device, package and meta-data values, start store or web pages, show dialogs, or hand purchase
 * calls on to Base.iap. Work that touches views or activities is posted to the UI thread. C has to
 * be set before any bridge call that uses it. Failed lookups come back as 0 or "" instead of
 * throwing.
 */
package com.fentavik;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import cn.fentavik.Girls.R;

import java.util.Locale;

public class Fentavik extends Fad{
	
	/**
	 * Each c2d_ method is static so native code can call it without holding an object; each
	 * forwards to the same-named android_ or helper method on C.
	 */
	public static int 	c2d_operator(){
		
		return C.android_operator();
	}
	
	public static String 	c2d_get_umeng_channel(){
		
		return C.android_get_umeng_channel();
	}
	
	public static String 	c2d_get_game_version(){
		
		return C.android_get_game_version();
	}
	
	public static String 	c2d_get_game_code(){
		
		return C.android_get_game_code();
	}
	
	public static int 	c2d_get_cando_iap(){
		
		return C.android_get_cando_iap();
	}
	
	public static int 	c2d_get_cando_ow(){
		
		return C.android_get_cando_ow();
	}
	
	public static int 	c2d_get_cando_ad(){
		
		return C.android_get_cando_ad();
	}
	
	/**
	 * No screenshot is taken; the call returns at once.
	 */
	public static void c2d_screenshot() {
		
		return;
		
	}
	
	/**
	 * Builds a language tag from the default locale. Chinese is split by country, so zh/TW gives
	 * "zh-tw", while zh with any other country, such as SG, gives "unknow". Other languages pass
	 * through as their bare code, so en/US gives "en".
	 */
	public static String 	c2d_get_game_language(){
		
		String lan = Locale.getDefault().getLanguage();
		String loc = Locale.getDefault().getCountry();
		if(lan.equals("zh")){
			if(loc.equals("CN")){
				lan = "zh-cn";				
			}else if(loc.equals("HK")){
				lan = "zh-hk";				
			}else if(loc.equals("TW")){
				lan = "zh-tw";				
			}else{
				lan = "unknow";				
			}
		}
		else if(lan.equals("") || lan == null){
			lan = "unknow";
		}
	return lan;
		
	}
	
	public static String 	c2d_get_game_coin(int id){		
		return C.SkuDetails(id);
	}
	
	public static void 	c2d_android_comment(){		
		C.android_comment();
	}
	
	public static void 	c2d_get_isInfinite(){		
		C.isInfinite();
	}
	
	public static int 	c2d_get_cando_sns(){
		
		return C.android_get_cando_sns();
	}
	
	public static void c2d_moregames(){
		C.android_moregames();
    }
	
	public static void c2d_msgbox(String title, String txt){
		C.android_msgbox(title, txt);
    }
	
	public static void c2d_open_ad(){
		C.android_open_ad();
    }

	public static void c2d_close_ad(){
		C.android_close_ad();
    }

	public static void c2d_pay(int coinIdentity, int num){
		C.android_pay(coinIdentity, num);
    }
	
	public static void c2d_active(int num){
		C.android_active(num);
    }
	
	public static void c2d_infinate(int num){
		C.android_infinate(num);
    }
	
	public static void c2d_open_ow(){
		C.android_show_popup_ad();
    }
	
	public static int 	c2d_get_integration(){
		return C.android_get_integration();
	}
	
	public static void c2d_redeem(){
		C.android_redeem();
    }
	public static String 	c2d_get_only_id(){		
		return C.android_get_only_id();
	}

	public static String 	c2d_get_mac_id(){		
		return C.android_get_mac_id();
	}
	
	public static void c2d_write_preferences(String str){
		C.android_write_preferences(str);
    }
	
	public static String 	c2d_read_preferences(){		
		return C.android_read_preferences();
	}
	
	public static void c2d_exit(){
		C.exit_game();
	}
	
	public int android_operator() {
		// The SIM operator's numeric MCC+MNC; "" without a SIM gives 0.
		String operator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
		try {
			return Integer.parseInt(operator);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String android_get_umeng_channel() {
		return getString(R.string.channel_id);
	}

	/**
	 * Reads versionName from this app's own PackageInfo; the catch returns "" if the package
	 * manager cannot find the package.
	 */
	public String android_get_game_version() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * versionCode is an int turned into text, so 12 becomes "12" and callers get the same type as
	 * from the version name.
	 */
	public String android_get_game_code() {
		try {
			return String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
		} catch (NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * ANDROID_ID from secure settings is the device id passed back to the game.
	 */
	public String android_get_only_id() {
		return Secure.getString(getContentResolver(), Secure.ANDROID_ID);
	}

	public String android_get_mac_id() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	// Feature switches are the application's meta-data, read as onStart reads CHANNEL; 0 when absent.
	private int metaData(String name) {
		try {
			Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? 0 : metaData.getInt(name);
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	public int android_get_cando_iap() {
		return metaData("CANDO_IAP");
	}

	public int android_get_cando_ow() {
		return metaData("CANDO_OW");
	}

	public int android_get_cando_ad() {
		return metaData("CANDO_AD");
	}

	public int android_get_cando_sns() {
		return metaData("CANDO_SNS");
	}

	// The native game calls from its GL thread, so views and activities are started on the UI thread.
	private void open(final String uri) {
		runOnUiThread(new Runnable() {
			public void run() {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
			}
		});
	}

	/**
	 * Opens this app's own store page by appending the package name to the details URI.
	 */
	public void android_comment() {
		open("market://details?id=" + getPackageName());
	}

	public void android_moregames() {
		open("market://search?q=pub:fentavik");
	}

	public void android_redeem() {
		open("https://play.google.com/redeem");
	}

	public void android_msgbox(final String title, final String txt) {
		// Posted to the UI thread like open, since the dialog must be built there; the positive
		// button has no listener, so it only dismisses the dialog.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(Fentavik.this).setTitle(title).setMessage(txt)
						.setPositiveButton("确定", null).create().show();
			}
		});
	}

	/**
	 * Reads the int under "integration" from private preferences named after the package, or 0 if
	 * it was never written.
	 */
	public int android_get_integration() {
		return getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("integration", 0);
	}

	public void exit_game() {
		// finish closes the activity first, then killProcess ends this app's process as well.
		runOnUiThread(new Runnable() {
			public void run() {
				finish();
				Process.killProcess(Process.myPid());
			}
		});
	}

	public void android_pay(int coinIdentity, int num) {
		Base.iap.pay(coinIdentity);
	}

	public void android_active(int num) {
		Base.iap.active();
	}

	public void android_infinate(int num) {
		Base.iap.infinate();
	}

	public void isInfinite() {
		Base.iap.isInfinite();
	}

	public String SkuDetails(int id) {
		return Base.iap.SkuDetails(id);
	}

	public void onCreate(Bundle savedInstanceState) {
		// The static bridge methods above all go through this instance
		C = this;
		// C is assigned before super.onCreate, so bridge calls made while the base class starts up
		// already find this instance.
		super.onCreate(savedInstanceState);
	}
	
	protected void onStart() {
		super.onStart();		
	}
	
}
