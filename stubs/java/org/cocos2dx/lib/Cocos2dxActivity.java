// Stand-in for the cocos2d-x engine's Java side (org.cocos2dx.lib): only the members the project calls.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    protected Cocos2dxGLSurfaceView mGLView;
    protected void setPackageName(String packageName) {
    }
}
