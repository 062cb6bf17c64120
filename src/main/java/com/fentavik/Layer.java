/*
 * Holds the shared Fentavik instance in the static field C and wraps four native functions, so
 * Java code can call native code for pay, active, infinate and the timer value.
 */
package com.fentavik;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Layer extends Cocos2dxActivity{
	
	/**
	 * Stays null until Fentavik.onCreate runs.
	 */
	protected static Fentavik C = null;
	
	public static void pay(int coinIdentity) { cpay(coinIdentity);	}
	public static void active() { cactive(); };
	public static void infinate(){ cinfinate(); };
	public static int getTimer(){return cgetTimer();};
	
	static native int cpay(int coinIdentity);
	static native void cactive();
	static native void cinfinate();
	static native int cgetTimer();

}
