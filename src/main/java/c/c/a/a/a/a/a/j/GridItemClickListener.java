package c.c.a.a.a.a.a.j;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.AndroidGridLayoutActivity;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final AndroidGridLayoutActivity activity;

    public GridItemClickListener(AndroidGridLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.preferencesEditor.putInt(activity.themekey, position);
        activity.preferencesEditor.commit();
        activity.finish();
    }
}
