package cn.pelvolix.search.ui.fragment;

/** The splash-ad-then-news lock screen: the flow of {@link SongInteractionNewsFragment}, with its arguments. */
public class SongSplashNewsFragment extends SongInteractionNewsFragment {

    public static SongSplashNewsFragment getInstance(int type, String adId) {
        SongSplashNewsFragment fragment = new SongSplashNewsFragment();
        fragment.setArguments(SongInteractionNewsFragment.getInstance(type, adId).getArguments());
        return fragment;
    }
}
