package pl.melvevia.rising5runyasteros.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.melvevia.rising5runyasteros.R;

/**
 * Page 0 of PlayActivity's pager, above the main page: the place of the camera that checks the
 * runes. Settling on it makes PlayActivity open the camera screen.
 */
public class CameraFragment extends Fragment {

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public CameraFragment() {
    }

    public CameraFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }
}
