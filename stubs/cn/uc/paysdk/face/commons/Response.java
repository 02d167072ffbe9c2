// Stand-in for the UC pay SDK (cn.uc.paysdk): only the members this project calls.
package cn.uc.paysdk.face.commons;

public class Response {
	private final int type;
	private String message;

	public Response(int type, String message) {
		this.type = type;
		this.message = message;
	}

	public int getType() {
		return type;
	}

	/** The listener's answer back to the SDK (e.g. "00" to confirm an order). */
	public void setMessage(String message) {
		this.message = message;
	}
}
