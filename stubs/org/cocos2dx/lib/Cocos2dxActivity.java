// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib): a plain Activity that AppActivity
// extends; the engine and its native library are not loaded.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Unlike the engine's own Cocos2dxActivity, which is abstract and builds its GL view in onCreate,
 * this one is concrete and adds nothing to Activity.
 */
public class Cocos2dxActivity extends Activity {
}
