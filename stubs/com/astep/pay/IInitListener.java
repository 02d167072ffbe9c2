// Stand-in for the AppTache (乐易付) pay SDK (com.astep.pay): only the members this project calls.
package com.astep.pay;

public interface IInitListener {
	void onInitFinish(int code, String message);

	boolean onUpdateEnd();

	boolean onUpdateStart();
}
