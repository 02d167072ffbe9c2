// Stand-in for the Qihoo 360 game SDK (com.qihoo.gamecenter.sdk): only the members this project calls.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * The SDK's screen that the project names as the target of its request intents. Matrix answers
 * those intents itself, so this activity is never started.
 */
public class ContainerActivity extends Activity {
}
