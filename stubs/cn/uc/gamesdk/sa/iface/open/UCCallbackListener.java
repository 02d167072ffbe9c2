// Stand-in for the UC game SDK (cn.uc.gamesdk.sa): only the members this project calls.
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {
	void callback(int code, Object msg);
}
