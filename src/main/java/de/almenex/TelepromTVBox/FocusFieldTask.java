package de.almenex.TelepromTVBox;

class FocusFieldTask implements Runnable {

	final SearchViewHolder holder;

	FocusFieldTask(SearchViewHolder saf) {
		this.holder = saf;
	}

	@Override
	public void run() {
		holder.searchView.requestFocus();
		
	}
	
}
