package cn.pelvolix.search.ui.fragment;

import androidx.fragment.app.Fragment;

public class SongSplashNewsFragment extends Fragment {

    public static SongSplashNewsFragment getInstance(int type, String adId) {
        return new SongSplashNewsFragment();
    }
}
