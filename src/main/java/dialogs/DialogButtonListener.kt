/*
 * Cancels the dialog on any button press; cancel, unlike dismiss, also fires the dialog's cancel
 * listener.
 */
package dialogs

import android.content.DialogInterface

/** The cancel button of a settings dialog: closes the dialog and changes nothing. */
class DialogButtonListener(kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
