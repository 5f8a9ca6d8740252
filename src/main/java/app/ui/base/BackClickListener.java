/*
 * Closes the given toolbar activity when the toolbar's navigation icon is clicked, so the icon
 * acts as a back action.
 */
package app.ui.base;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final ToolbarActivity activity;

    public BackClickListener(ToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
