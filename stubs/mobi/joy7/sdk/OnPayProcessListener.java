// Stand-in for the Joy7 game center SDK (mobi.joy7.sdk): only the members this project calls.
package mobi.joy7.sdk;

/** Receives the outcome of J7GameCenter.enterPay: 0 success, -1 cancel, -3 failure. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
