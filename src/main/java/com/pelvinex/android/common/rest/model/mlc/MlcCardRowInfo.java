package com.pelvinex.android.common.rest.model.mlc;

/**
 * State for one card row. panGuid stays null and inProgress stays false until they are set.
 */
public class MlcCardRowInfo {

	private String panGuid;

	private boolean inProgress;

	/**
	 * @return the panGuid
	 */
	public String getPanGuid() {
		return panGuid;
	}

	/**
	 * @param panGuid
	 *            the panGuid to set
	 */
	public void setPanGuid(final String panGuid) {
		this.panGuid = panGuid;
	}

	/**
	 * @return the inProgress
	 */
	public boolean isInProgress() {
		return inProgress;
	}

	/**
	 * @param inProgress
	 *            the inProgress to set
	 */
	public void setInProgress(final boolean inProgress) {
		this.inProgress = inProgress;
	}

}
