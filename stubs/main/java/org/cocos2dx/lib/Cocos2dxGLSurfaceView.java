/*
 * Stand-in for cocos2d-x's Cocos2dxGLSurfaceView, the engine's GL view, and for its renderer,
 * which no registry serves. It draws nothing: once resumed the renderer counts as ready, and the
 * view tells its activity (onRendererIsReady) from the main thread's queue.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.EditText;

public class Cocos2dxGLSurfaceView extends SurfaceView {
	private EditText textField;
	private boolean paused = false;

	public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextField(EditText textField) {
		this.textField = textField;
	}

	public EditText getTextField() {
		return textField;
	}

	public boolean isPaused() {
		return paused;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				((Cocos2dxActivity) getContext()).onRendererIsReady();
			}
		});
	}
}
