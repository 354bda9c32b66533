/*
 * Draws animation frames onto a SurfaceView surface, driven by the SurfaceHolder lifecycle
 * callbacks. surfaceCreated stores the holder, clears the destroyed flag and starts a new
 * RenderThread. surfaceChanged resizes the render area and passes the size on to the render
 * handler. surfaceDestroyed sets the flag and sends the handler message 2. render and renderPause
 * lock the canvas, wipe it to transparent and post it, with render drawing only while the holder's
 * lock shows the surface alive.
 */
package cn.v6.sixrooms.surfaceanim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Message;
import android.view.SurfaceHolder;

/**
 * 用SurfaceView实现
 */
public class SurfaceViewAnimRenderManager extends AnimRenderManager implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private RenderThread renderThread;

    /**
     * Read and written only under the holder's lock, so render never starts drawing after
     * surfaceDestroyed has set it.
     */
    private boolean destroyed;//SurfaceView是否已销毁

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        synchronized (this.surfaceHolder) {
            destroyed = false;
        }
        // A fresh render thread is started each time the surface is created.
        renderThread = new RenderThread(this);
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        setRenderRect(width, height);
        if (mRenderHandler != null) {
            Message msg = Message.obtain();
            // Message 4 carries the new width in arg1 and the new height in arg2.
            msg.what = 4;
            msg.arg1 = width;
            msg.arg2 = height;
            mRenderHandler.sendMessage(msg);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (this.surfaceHolder) {
            destroyed = true;
            if (mRenderHandler != null) {
                // Queued while the lock is still held, so no render call can be partway through
                // drawing at that moment.
                mRenderHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    protected void render() {
        super.render();
        if (this.surfaceHolder != null) {
            try {
                synchronized (this.surfaceHolder) {
                    // The flag reflects surfaceDestroyed, while isValid checks the surface itself.
                    if (!destroyed && this.surfaceHolder.getSurface().isValid()) {
                        Canvas canvas = this.surfaceHolder.lockCanvas();
                        if (canvas != null) {
                            try {
                                // CLEAR mode wipes the previous frame to full transparency before
                                // onDraw paints the new one.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                onDraw(canvas);
                            } finally {
                                // Posting in finally releases the canvas even if onDraw throws;
                                // that exception is then caught and printed below.
                                this.surfaceHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void renderPause() {
        super.renderPause();
        if (surfaceHolder == null) {
            return;
        }
        // Clears the surface to transparent so the last frame does not stay on screen while
        // paused.
        Canvas clearCanvas = surfaceHolder.lockCanvas();
        if (clearCanvas == null) {
            return;
        }
        clearCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        surfaceHolder.unlockCanvasAndPost(clearCanvas);
    }
}
