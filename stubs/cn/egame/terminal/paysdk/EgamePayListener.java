// Stand-in for the China Telecom Egame pay SDK (cn.egame.terminal.paysdk): only the members this project calls.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void payCancel(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void paySuccess(Map<String, String> params);
}
