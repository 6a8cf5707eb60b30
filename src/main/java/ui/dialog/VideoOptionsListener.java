/*
 * Callbacks through which a dialog reports a deleted or renamed item by list position.
 */
package ui.dialog;

public interface VideoOptionsListener
{
   void onDeleted(int position);

   void onRenamed(int position, String newName);
}
