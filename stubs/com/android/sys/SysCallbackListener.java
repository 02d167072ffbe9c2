// Stand-in for the "Sys" (银河) pay platform SDK (com.android.sys): only the members this project calls.
package com.android.sys;

public abstract class SysCallbackListener<T> {
	public abstract void callback(int code, Object t);
}
