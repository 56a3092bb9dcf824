package com.obraren.tool.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * An activity over one view binding: shows the binding's root, lets ARouter fill the {@code @Autowired} fields
 * from the intent, then runs {@link #initView()} and {@link #initData()}.
 */
public abstract class AbstractActivity<B extends ViewBinding> extends Activity {
    protected B binding;

    protected abstract B getBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }
}
