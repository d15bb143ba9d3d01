package anim;

/**
 * What AppUtils.onAnimationStep animates; R8 kept no members of it.
 */
public interface AnimationTarget {
}
