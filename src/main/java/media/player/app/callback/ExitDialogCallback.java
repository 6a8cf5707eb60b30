package media.player.app.callback;

/**
 * Told how the exit dialog (AppUtils.showExitDialog) closed.
 */
public interface ExitDialogCallback {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
