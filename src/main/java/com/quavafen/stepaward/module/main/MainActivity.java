/*
 * Starts the exit-dialog A/B load, builds four tab pages in a fixed list, and binds them to a
 * ViewPager whose adapter returns those same instances by index. Tab views under main_tabs map to
 * pages by child index, so the tab order in the layout and the list order must match. Back asks
 * the current page first, then shows the exit dialog, whose cancel button finishes the activity.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbTestManager;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.mine.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the app's tab pages in a pager, one tab of {@code R.id.main_tabs} each. The pager sets the visible
 * hint on the shown page only, so each page starts its work when it is first shown. Back shows the exit dialog.
 */
public class MainActivity extends FragmentActivity {
    private final List<Fragment> pages = new ArrayList<>();
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Started early so the config may have arrived before the user presses Back; until then
        // AbTestManager reports no config.
        AbTestManager.getInstance().load();

        // in the order of the tabs in activity_main
        pages.add(new KsVideoFragment());
        pages.add(new DrinkWrapperFragment());
        pages.add(new ClassifyWrapperFragment());
        pages.add(new MineFragment());

        pager = findViewById(R.id.main_container);
        // This behavior makes the adapter call setUserVisibleHint, which BaseFragment uses to run
        // firstInit the first time a page is shown.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment stored for that
                // position.
                return pages.get(position);
            }
        });
        ViewGroup tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Copied into a local so each lambda keeps its own index; false switches pages without
            // the slide animation.
            int position = i;
            tabs.getChildAt(i).setOnClickListener(v -> pager.setCurrentItem(position, false));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.getChildCount(); i++) {
                    tabs.getChildAt(i).setSelected(i == position);
                }
            }
        });
        // onPageSelected does not fire for the starting page, so tab 0 is marked by hand.
        tabs.getChildAt(0).setSelected(true);
    }

    @Override
    public void onBackPressed() {
        Fragment page = pages.get(pager.getCurrentItem());
        if (page instanceof BaseFragment && ((BaseFragment) page).onBackPressed()) {
            return;
        }
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setCallback(isCancelClicked -> {
            // Only the cancel button finishes; any other way of closing the dialog keeps the app
            // open.
            if (isCancelClicked) {
                finish();
            }
        });
        dialog.show();
    }
}
