package app.ui2;

import androidx.fragment.app.Fragment;

/**
 * The screen of the drawer's "Convert" item. MainActivity only creates and shows it; nothing in the
 * app says what it converts, so it holds no view of its own.
 */
public class ConvertFragment extends Fragment {
}
