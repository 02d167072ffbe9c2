// Stand-in for the UC pay SDK (cn.uc.paysdk): only the members this project calls.
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onErrorResponse(SDKError error);

	void onSuccessful(int code, Response response);
}
