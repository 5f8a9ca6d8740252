package app.folder;

import android.app.Activity;

import c.d.a.b.e_2;

public abstract class BaseFolderActivity extends Activity {
    public e_2 store = e_2.a();
}
