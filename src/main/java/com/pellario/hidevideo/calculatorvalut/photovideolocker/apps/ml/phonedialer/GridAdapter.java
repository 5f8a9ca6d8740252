/*
 * Supplies the dialer theme pictures to a grid. Each position shows the matching DIALERS picture
 * at full width and 120 dp high. The position itself is the theme number that
 * GridItemClickListener stores when a picture is picked.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

/**
 * The dialer pictures in the theme order DrawerActivity reads (0..5).
 */
public class GridAdapter extends BaseAdapter {
    /**
     * Order matters: the index is what gets saved as the theme, so reordering or inserting entries
     * changes which picture an existing saved theme opens.
     */
    public static final int[] DIALERS = {
            R.drawable.browndailer, R.drawable.bluedailer, R.drawable.reddailer,
            R.drawable.greendialer, R.drawable.wooddialer, R.drawable.steel
    };
    public Context context;

    public GridAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return DIALERS.length;
    }

    public Object getItem(int position) {
        return DIALERS[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already an ImageView; anything else gets a new view.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Converts 120 dp to pixels, for example 240 at density 2.0.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(DIALERS[position]);
        return imageView;
    }
}
