package de.almenex.TelepromTVBox;

class SelectionState {

	final ChannelsActivity activity;

	public int rowIndex;

	public int columnIndex;

	public int count;

	public long timestamp;

	/**
	 * Initializes the state by setting all values to 0.
	 */
	public SelectionState(ChannelsActivity activity) {
		this.activity = activity;
		rowIndex = 0;
		columnIndex = 0;
		count = 0;
		timestamp = 0;
	}

	/**
	 * Returns whether all values are set to a value different from 0.
	 * 
	 * @return true, if the all values are set.
	 */
	public boolean isComplete() {
		return 0 != rowIndex && 0 != columnIndex && 0 != count && 0 != timestamp;
	}
}
