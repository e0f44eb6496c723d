/*
 * Runs short effects on a View by building an AnimationSet, setting its timing and interpolator,
 * and starting it at once with View.startAnimation. The heartbeat effect chains two sets: the
 * listener of a 400 ms grow-and-fade-in set starts a 100 ms settle-back set when the first one
 * ends. The take-off and rotate effects each run a single set and attach the caller's listener to
 * it, so the caller learns when the effect starts, repeats or ends.
 */
package com.bridera.pos.utils.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/**
 * 动画帮助类
 */

public class CustomAnimation {
    /**
     * 砰砰砰  View动画
     */
    public static void playHeartbeatAnimation(final View mImageView) {
        //动画集合
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 0 to 1.2 times full size around the view's centre (both pivots are 0.5
        // relative to the view), so the view pops slightly past its normal size.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.2f, 0.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        //透明渐变动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.4f, 0.8f);
        animationSet.addAnimation(alphaAnimation);
        // A duration set on the AnimationSet applies to every child, so the scale and the alpha
        // change both last 400 ms.
        animationSet.setDuration(400);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // fillAfter holds the view at scale 1.2 and alpha 0.8 until the second set starts in
        // onAnimationEnd; without it the view would snap back to its untransformed state between
        // the two sets.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Starts the second stage, which shrinks 1.2 back to 1 and raises alpha from 0.8 to
            // 1.0 in 100 ms, so the whole heartbeat lasts about 500 ms.
            @Override
            public void onAnimationEnd(Animation animation) {
                //动画集合
                AnimationSet as = new AnimationSet(true);
                //缩放动画
                ScaleAnimation sa = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f
                        , Animation.RELATIVE_TO_SELF, 0.5f);
                as.addAnimation(sa);
                AlphaAnimation aa = new AlphaAnimation(0.8f, 1.0f);
                as.addAnimation(aa);
                as.setDuration(100);
                as.setInterpolator(new DecelerateInterpolator());
                // The second stage ends at scale 1 and alpha 1, so dropping the transform when it
                // finishes leaves the view looking the same.
                as.setFillAfter(false);
                mImageView.startAnimation(as);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mImageView.startAnimation(animationSet);
    }

    /**
     * 起飞------图片逐渐变大与变透明
     */
    public static void takingOffAnimation(final View mImageView ,Animation.AnimationListener animationListener) {
        // Grows from 1 to 1.5 times size around the centre while alpha falls from 1 to 0.2, at a
        // constant rate over 400 ms.
        AnimationSet as = new AnimationSet(true);
        //缩放动画
        ScaleAnimation sa = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        as.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(1f, 0.2f);
        as.addAnimation(aa);
        as.setDuration(400);
        as.setInterpolator(new LinearInterpolator());
        // fillAfter is not set, so once the set ends the view is drawn at normal size and opacity
        // again; the listener passed in is the point to act on the finished effect.
        as.setFillBefore(true);
        as.setAnimationListener(animationListener);
        mImageView.startAnimation(as);
    }

    /**
     * Turns the view a quarter turn, 0 to 90 degrees clockwise, around its centre in 100 ms,
     * speeding up; fillAfter keeps it drawn at 90 degrees afterwards.
     */
    public static void rotateAnimation(final View mImageView ,Animation.AnimationListener animationListener) {
        AnimationSet as = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0f,90f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        as.addAnimation(rotateAnimation);
        as.setDuration(100);
        as.setInterpolator(new AccelerateInterpolator());
        as.setFillAfter(true);
        as.setAnimationListener(animationListener);
        mImageView.startAnimation(as);
    }
}
