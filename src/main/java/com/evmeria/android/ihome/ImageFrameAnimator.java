package com.evmeria.android.ihome;

/**
 * Schedules ImageFrameStepper, which swaps backgroundView through frameResIds every frameDelay ms.
 */
final class ImageFrameAnimator implements Runnable {
    Runnable frameStepper;
    int[] frameResIds;
    private final int frameTotal;
    int frameDelay;
    int frameIndex;
    int frameEnd;
    final GuideSetFirstBabyActivity activity;

    public ImageFrameAnimator(GuideSetFirstBabyActivity activity) {
        this.activity = activity;
        this.frameResIds = new int[]{2130838090, 2130838101, 2130838112, 2130838123, 2130838126, 2130838127, 2130838128, 2130838129, 2130838080, 2130838081, 2130838082, 2130838083, 2130838084, 2130838085, 2130838086, 2130838087, 2130838088, 2130838089, 2130838091, 2130838092, 2130838093, 2130838094, 2130838095, 2130838096, 2130838097, 2130838098, 2130838099, 2130838099, 2130838102, 2130838103, 2130838104, 2130838105, 2130838106, 2130838107, 2130838108, 2130838109, 2130838110, 2130838111, 2130838113, 2130838114, 2130838115, 2130838116, 2130838117, 2130838118, 2130838119, 2130838120, 2130838121, 2130838122, 2130838124, 2130838125};
        frameTotal = frameResIds.length;
        frameStepper = new ImageFrameStepper(this);
    }

    /**
     * Resumes from the previous end, clamped into 0..frameTotal-1, then sets the end to the last
     * index. With 50 frames and frameEnd 60, frameIndex becomes 49 and frameEnd 49.
     */
    public final void prepareFrameRange() {
        if (frameEnd < frameTotal) {
            frameIndex = frameEnd < 0 ? 0 : frameEnd;
        } else {
            frameIndex = frameTotal - 1;
        }
        frameEnd = frameTotal - 1;
    }

    public final void run() {
        // Nothing is posted once the activity is finishing.
        if (!activity.isFinishing()) {
            activity.backgroundView.postDelayed(frameStepper, (long) frameDelay);
        }
    }
}
