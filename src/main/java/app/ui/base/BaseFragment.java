/*
 * Base fragment that inflates the layout id a subclass returns, keeps that view in rootView and
 * passes it to initView before handing it to the system. Subclasses supply both abstract methods,
 * and the options-menu hook adds no items.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment machinery,
        // which only needs the returned view.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView(rootView);
        return rootView;
    }

    public abstract void initView(View v);

    public abstract int getLayoutResId();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

}
