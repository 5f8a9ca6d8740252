package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.callback;

/**
 * Interface with no methods; it only gives a shared type.
 */
public interface ImageCallback {
}
