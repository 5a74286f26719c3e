// Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here): it only shows the GL view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private Cocos2dxGLSurfaceView _glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _glSurfaceView = onCreateView();
        setContentView(_glSurfaceView);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return _glSurfaceView;
    }

    // there is no GL thread here: the job runs on the caller's thread
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
