/*
 * LitePal-stored row that holds only one package name.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model;

import org.litepal.crud.DataSupport;

public class FaviterInfo extends DataSupport {
    public String packageName;
}
