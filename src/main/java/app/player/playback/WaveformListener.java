/*
 * Receives notice of each WaveformResult as it is added or removed.
 */
package app.player.playback;

public interface WaveformListener {
  void onResultAdded(WaveformResult waveformResult);
  
  void onResultRemoved(WaveformResult waveformResult);
}
