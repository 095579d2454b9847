/*
 * Wraps a Dialog that was built before the fragment, so onCreateDialog hands it back unchanged and
 * the fragment only shows it and relays cancels.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows an error dialog built beforehand in a FragmentActivity's fragment manager.
 */
public class CompatErrorDialogFragment extends androidx.fragment.app.DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Fields are set directly, not through fragment arguments, so only an instance made here
     * carries a dialog; the default constructor leaves both null.
     */
    public static CompatErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        CompatErrorDialogFragment fragment = new CompatErrorDialogFragment();
        fragment.dialog = dialog;
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the fragment has no dialog left to show.
        if (dialog == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the stored dialog as is; when it is null, onCreate has already turned showing
        // off.
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The superclass handles the cancel first, then the optional listener runs, and only if
        // one was given.
        super.onCancel(dialogInterface);
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }
}
