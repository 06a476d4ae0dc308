package pl.melvevia.rising5runyasteros.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.melvevia.rising5runyasteros.R;

/**
 * Page 0 of TutorialActivity's pager, the tutorial's top page above TutorialBottomFragment.
 * Selecting it makes TutorialActivity bounce back to page 1.
 */
public class TutorialTopFragment extends Fragment {

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public TutorialTopFragment() {
    }

    public TutorialTopFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_tutorial_top, container, false);
    }
}
