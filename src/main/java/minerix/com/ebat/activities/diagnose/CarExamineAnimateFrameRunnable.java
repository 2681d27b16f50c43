/*
 * Moves the examine animation on by one icon: it stops the rotation of the current icon background
 * and starts animating the next icon.
 */
package minerix.com.ebat.activities.diagnose;

import minerix.com.ebat.ui.RotationAnimUtils;

class CarExamineAnimateFrameRunnable implements Runnable {
    final CarExamineAnimateActivity activity;

    CarExamineAnimateFrameRunnable(CarExamineAnimateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The modulo wraps the index onto the array, so with four backgrounds an index of 5 stops
        // iconBgs[1].
        RotationAnimUtils.stopRotation(activity.iconBgs[activity.currentIndex % activity.iconBgs.length]);
        // The pre-increment stores the new index in the activity before animateIcon receives it.
        activity.animateIcon(++activity.currentIndex);
    }
}
