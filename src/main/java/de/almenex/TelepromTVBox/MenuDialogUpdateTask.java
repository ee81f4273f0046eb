/*
 * Runnable that requests focus for the menu dialog's TV button, which it finds through the owner
 * of its HandlerPostTask.
 */
package de.almenex.TelepromTVBox;

class MenuDialogUpdateTask implements Runnable {

	final HandlerPostTask holder;

	MenuDialogUpdateTask(HandlerPostTask holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		MenuDialog.getTvButton(holder.owner).requestFocus();
	}
}
