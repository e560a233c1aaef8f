// Stand-in for the transition types of Trendyol's multi-stack fragment navigator (medusalib), which
// no registry serves.
package com.trendyol.medusalib.navigator.transitionanimation

enum class TransitionAnimationType { FROM_RIGHT, FROM_LEFT, FROM_BOTTOM, FROM_TOP, FADE_IN, NONE }
