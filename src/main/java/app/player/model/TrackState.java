/*
 * Per-track selection state: group and track start at -1, the track starts disabled, and offsets
 * holds five zeros.
 */
package app.player.model;

public class TrackState {
	public short selectedGroup;
	public short selectedTrack;
	public int[] offsets;
	public boolean enabled;

	public int index;

	public TrackState() {
		offsets = new int[5];
		selectedGroup = -1;
		selectedTrack = -1;
		enabled = false;
	}
}
