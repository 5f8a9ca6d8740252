/*
 * Orders CommLockInfo records by two flags, favourite (isFaviterApp) and locked, for
 * getSortedLockInfos. Each branch tests one combination of both records' flags and returns -1, 1
 * or 0, and combinations without a branch return 0. The one rule covered from both sides is that a
 * record that is neither favourite nor locked sorts after any record with either flag set. The
 * getAppInfo null checks return 0 on both paths, so they never change a result.
 */
package com.calculator.vault.gallery.locker.app.core.lock;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model.CommLockInfo;

import java.util.Comparator;

public class LockInfoComparator implements Comparator {

    public LockInfoComparator(AppLockManager appLockManager){

    }

    @Override
    public int compare(Object left, Object right) {
        // Both arguments must be CommLockInfo, otherwise these casts throw ClassCastException.
        CommLockInfo leftLockInfo = (CommLockInfo) left;
        CommLockInfo rightLockInfo = (CommLockInfo) right;

        // Left has a flag set and right has neither: for example, favourite unlocked against plain
        // unlocked gives -1, so the left record goes first.
        if (leftLockInfo.isFaviterApp() && !leftLockInfo.isLocked() &&
                !rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {
            return -1;
        } else if (leftLockInfo.isFaviterApp() && leftLockInfo.isLocked() &&
                !rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {
            return -1;
        } else if (!leftLockInfo.isFaviterApp() && leftLockInfo.isLocked() &&
                !rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {
            return -1;
        } else if (!leftLockInfo.isFaviterApp() && !leftLockInfo.isLocked() &&
                rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {
            return 1;
        } else if (leftLockInfo.isFaviterApp() && !leftLockInfo.isLocked() &&
                rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {

            if (leftLockInfo.getAppInfo() != null && rightLockInfo.getAppInfo() != null) {
                return 0;
            } else {
                return 0;
            }
        } else if (leftLockInfo.isFaviterApp() && leftLockInfo.isLocked() &&
                rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {
            if (leftLockInfo.getAppInfo() != null && rightLockInfo.getAppInfo() != null) {
                return 0;
            } else {
                return 0;
            }
        } else if (!leftLockInfo.isFaviterApp() && !leftLockInfo.isLocked() &&
                !rightLockInfo.isFaviterApp() && rightLockInfo.isLocked()) {
            return 1;
        } else if (!leftLockInfo.isFaviterApp() && leftLockInfo.isLocked() &&
                rightLockInfo.isFaviterApp() && rightLockInfo.isLocked()) {
            return 1;
        } else if (!leftLockInfo.isFaviterApp() && !leftLockInfo.isLocked() &&
                !rightLockInfo.isFaviterApp() && !rightLockInfo.isLocked()) {
            if (leftLockInfo.getAppInfo() != null && rightLockInfo.getAppInfo() != null) {
                return 0;
            } else {
                return 0;
            }
        } else if (leftLockInfo.isFaviterApp() && leftLockInfo.isLocked() &&
                rightLockInfo.isFaviterApp() && rightLockInfo.isLocked()) {
            if (leftLockInfo.getAppInfo() != null && rightLockInfo.getAppInfo() != null) {
                return 0;
            } else {
                return 0;
            }
        } else if (!leftLockInfo.isFaviterApp() && !leftLockInfo.isLocked() &&
                rightLockInfo.isFaviterApp() && rightLockInfo.isLocked()) {
            return 1;
        } else {
            return 0;
        }

    }

}
