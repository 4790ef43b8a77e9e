/*
 * Fades views in and out by animating their alpha. The show and hide functions also switch
 * visibility at the matching animator callback, so a view can fade in from GONE and ends up GONE
 * after fading out.
 */
package com.evdador.timemanager.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

fun View.showAlpha(f: Float) {
    val v = this
    val anim = ObjectAnimator.ofFloat(v, "alpha", 0f, f)
    anim.duration = 300
    anim.startDelay = 300
    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
            // Visibility is set here rather than before start(), so a hidden view is made visible
            // only once the animator reports that it has started.
            v.visibility = View.VISIBLE
        }

    })
    anim.start()
}

fun View.hideAlpha(f: Float) {
    val v = this
    // The fade starts from f, not the view's current alpha. A view at 0.4 with f = 1 jumps to 1
    // first and then fades to 0.
    val anim = ObjectAnimator.ofFloat(v, "alpha", f, 0f)
    anim.duration = 300
    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            // GONE is applied only after the fade, so the view keeps its layout space while it
            // fades.
            v.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    })
    anim.start()
}

fun startAnimation(view: View) {
    val anim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    anim.duration = 1500
    anim.start()
}
