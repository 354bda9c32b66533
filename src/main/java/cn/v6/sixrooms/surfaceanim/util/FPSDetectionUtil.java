package cn.v6.sixrooms.surfaceanim.util;

public class FPSDetectionUtil {

    private long lastTimeMillis;

    private int frameIntervalMillis;

    private int skipFrameCount;

    private int accumulatedLag;

    private int fps = 24;

    public FPSDetectionUtil() {

        // Integer division happens before ceil. At 24 fps, 1000 / 24 gives 41 ms. fps must be
        // non-zero.
        frameIntervalMillis = (int) Math.ceil(1000 / fps);
    }

    public void setFPS(int fps) {
        this.fps = fps;
        frameIntervalMillis = (int) Math.ceil(1000 / fps);
    }

    public void dropAnchor() {

        if(lastTimeMillis == 0) {
            lastTimeMillis = System.currentTimeMillis();
        }
        else {

            long now = System.currentTimeMillis();
            int gap = (int) (now - lastTimeMillis);
            lastTimeMillis = now;

            // Example with a 41 ms interval: a 100 ms gap gives a lag of 59. That makes a skip
            // count of 1, and 18 carries over. An on-time gap skips none.
            int lag = gap - frameIntervalMillis;
            skipFrameCount = 0;
            if (lag > 0) { // 存在滞后情况
                accumulatedLag += lag;
                skipFrameCount = accumulatedLag / frameIntervalMillis;
                accumulatedLag -= skipFrameCount * frameIntervalMillis;
            }
        }
    }

    public int getSkipFramesCount() {
        return skipFrameCount;
    }
}
