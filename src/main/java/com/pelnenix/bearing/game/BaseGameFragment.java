package com.pelnenix.bearing.game;

import android.support.v4.app.Fragment;

/**
 * A screen of the game, with the title its host shows.
 */
public abstract class BaseGameFragment extends Fragment {

    abstract String getTitle();
}
