package cz.jalmevel.et_kutils

import androidx.fragment.app.FragmentTransaction

enum class AnimationType { SLIDE }

/**
 * SLIDE: the new screen comes in from the right; back slides it out to the right.
 */
fun FragmentTransaction.addMyAnimation(type: AnimationType): FragmentTransaction = when (type) {
    AnimationType.SLIDE -> setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
}
