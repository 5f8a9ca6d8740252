package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import b.j.a.h;

public abstract class BaseFragment extends h {

    public View rootView;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initView(rootView);
        return rootView;
    }

    public abstract void initView(View v);

    public abstract int getLayoutResId();

    @Override
    public void a(Menu menu, MenuInflater inflater) {
    }

}
