// Stand-in for the Tencent AG SDK (com.tencent.agsdk): only the members this project calls.
package com.tencent.agsdk.api;

/**
 * The game's global AG SDK listener; its text is added to a crash report.
 */
public interface AGSDKListener {
	String OnCrashExtMessageNotify();
}
