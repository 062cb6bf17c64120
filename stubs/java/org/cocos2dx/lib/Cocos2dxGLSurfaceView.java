// Stand-in for the cocos2d-x engine's GL view: a plain view with the called methods, no GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private boolean paused;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x20, 0x30, 0x60));
    }

    /**
     * Ignored here; the real GLSurfaceView takes its GLES version from this call.
     */
    public void setEGLContextClientVersion(int version) {
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
    }

    public void setTextField(Cocos2dxEditText textField) {
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    /** For tests: whether the activity has paused the view. */
    public boolean isPaused() {
        return paused;
    }
}
