package io.openim.android.ouicore.base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/** A screen shown through a view binding; layouts call toBack from their back button. */
public class BasicActivity<T extends ViewBinding> extends AppCompatActivity {
    protected T view;

    protected void viewBinding(T binding) {
        view = binding;
        setContentView(binding.getRoot());
    }

    public void toBack(View v) {
        finish();
    }

    public void toast(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
    }
}
