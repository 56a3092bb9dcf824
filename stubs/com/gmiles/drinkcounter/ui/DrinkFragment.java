/*
 * Replacement for another product's drink-counter page (com.gmiles.drinkcounter, not served by any registry):
 * a small working water counter, so the app's drink tab has its page. Only what the app calls: the no-arg
 * constructor and the Fragment members.
 */
package com.gmiles.drinkcounter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Counts the glasses of water drunk today; the count is kept per day in the app's preferences. */
public class DrinkFragment extends Fragment {
    private TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        countView = new TextView(context);
        countView.setTextSize(20);
        countView.setGravity(Gravity.CENTER);
        Button drink = new Button(context);
        drink.setText("Drink a glass");
        drink.setOnClickListener(v -> {
            prefs().edit().putInt(today(), glasses() + 1).apply();
            showCount();
        });
        root.addView(countView);
        root.addView(drink);
        showCount();
        return root;
    }

    private void showCount() {
        countView.setText("Water today: " + glasses() + " glasses");
    }

    private int glasses() {
        return prefs().getInt(today(), 0);
    }

    private SharedPreferences prefs() {
        return requireContext().getSharedPreferences("drink_counter", Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
