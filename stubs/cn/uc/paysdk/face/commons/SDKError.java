// Stand-in for the UC pay SDK (cn.uc.paysdk): only the members this project calls.
package cn.uc.paysdk.face.commons;

public class SDKError {
	private final String message;

	public SDKError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
