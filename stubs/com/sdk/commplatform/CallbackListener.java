// Stand-in for the Huawei game platform SDK (com.sdk.commplatform): only the members this project calls.
package com.sdk.commplatform;

/** Receives a platform call's result code and its result object of type T (code 0 is success). */
public abstract class CallbackListener<T> {
	public abstract void callback(int resultCode, Object result);
}
