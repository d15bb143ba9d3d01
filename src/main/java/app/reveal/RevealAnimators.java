/*
 * Creates a circular reveal for a Material CircularRevealWidget from two animators that run
 * together: one drives the widget's own reveal property toward the target circle, and one is a
 * platform clip reveal on the same view.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimators {

    /**
     * The host must be a View and must already have RevealInfo, or an IllegalStateException is
     * thrown; its current radius becomes the platform reveal's start radius. Centre coordinates
     * are cast to int for the platform animator, so 10.7 becomes 10.
     */
    public static AnimatorSet createRevealAnimator(CircularRevealWidget host, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(host, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo[]{new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius)});
        CircularRevealWidget.RevealInfo revealInfo = host.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) host, (int) centerX, (int) centerY, revealInfo.radius, endRadius);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{revealAnimator, circularReveal});
        return set;
    }
}
