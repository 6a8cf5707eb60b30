package media.player.app.callback;

/**
 * Answers of the exit dialog (AppUtils.showExitDialog).
 */
public interface ExitDialogCallback {
    void onExitConfirmed();

    void onExitCancelled();

    void onExitDismissed();
 * Told how the exit dialog (AppUtils.showExitDialog) closed.
 */
public interface ExitDialogCallback {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
