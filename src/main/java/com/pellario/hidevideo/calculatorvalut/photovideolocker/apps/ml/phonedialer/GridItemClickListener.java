/*
 * Saves the tapped grid position as the theme under the activity's themekey and closes the picker.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer;

import android.view.View;
import android.widget.AdapterView;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final AndroidGridLayoutActivity activity;

    public GridItemClickListener(AndroidGridLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.preferencesEditor.putInt(activity.themekey, position);
        // commit writes synchronously, so the value is stored before finish returns to the
        // previous screen.
        activity.preferencesEditor.commit();
        activity.finish();
    }
}
