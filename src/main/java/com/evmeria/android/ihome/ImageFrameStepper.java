/*
 * Shows the owner's current frame, advances the index, and reposts itself while the index is below
 * the end bound, unless the activity is finishing.
 */
package com.evmeria.android.ihome;

final class ImageFrameStepper implements Runnable {
    final ImageFrameAnimator owner;

    ImageFrameStepper(ImageFrameAnimator owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!owner.activity.isFinishing()) {
            owner.activity.backgroundView.setImageResource(owner.frameResIds[owner.frameIndex]);
            owner.frameIndex++;
            // With frameIndex 0 and frameEnd 3, frames 0, 1 and 2 are shown and then the chain
            // stops.
            if (owner.frameIndex < owner.frameEnd) {
                owner.activity.backgroundView.postDelayed(owner.frameStepper, (long) owner.frameDelay);
            }
        }
    }
}
