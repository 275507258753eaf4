package com.mbridge.msdk.video.dynview.animation;

/**
 * Stand-in for the ad SDK's view animation helper; the animation listeners only keep a reference
 * to their owner.
 */
public class ViewAnimationHelper {
}
