// Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt): a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * This stub is empty, unlike the cocos2d-x class, which builds the engine's GL surface view in
 * onCreate.
 */
public abstract class Cocos2dxActivity extends Activity {
}
