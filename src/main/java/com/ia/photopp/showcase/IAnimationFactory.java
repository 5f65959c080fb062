/*
 * Declares the animations a showcase view relies on: fading a view in or out over a given
 * duration, with a start or end callback, and moving a showcase's target to a point.
 */
package com.ia.photopp.showcase;

import android.graphics.Point;
import android.view.View;

public interface IAnimationFactory {

    public interface AnimationStartListener {
        void onAnimationStart();
    }

    public interface AnimationEndListener {

        void onAnimationEnd();
    }

    void fadeInView(View target, long duration, AnimationStartListener listener);
    void fadeOutView(View target, long duration, AnimationEndListener listener);
    void animateTargetToPoint(MaterialShowcaseView showcaseView, Point point);
}
