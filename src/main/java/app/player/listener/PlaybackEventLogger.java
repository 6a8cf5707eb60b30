/*
 * Receives ExoPlayer analytics callbacks. Timing comes from elapsedSeconds, which measures from
 * the time fixed in the constructor and formats with the shared static timeFormat. onTracksChanged
 * asks the MappingTrackSelector for its mapping and walks every renderer's track groups and
 * tracks, then the metadata of the selected formats, then the groups no renderer took.
 * onAudioSessionIdChanged rebuilds the equalizer, bass boost and reverb held in static fields of
 * ExoVideoView, so those effects follow whichever session was announced last.
 */
package app.player.listener;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.SystemClock;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Listens to the player's analytics events; most callbacks only compute the elapsed time or a
 * format's log string. Its one lasting effect: a new audio session gets the audio effects.
 */
public final class PlaybackEventLogger implements AnalyticsListener
{
    /**
     * Shared by all instances. Locale.US keeps a dot as the decimal separator whatever the device
     * locale is, and the static block fixes exactly two fraction digits with no grouping.
     */
    public static final NumberFormat timeFormat;
    /**
     * Read from elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
     * changes, so elapsed times never jump backwards.
     */
    public final long startTimeMs;
    /**
     * This must be the selector the player actually uses; otherwise onTracksChanged would describe
     * a different mapping from the tracks being played.
     */
    public final MappingTrackSelector trackSelector;
    
    public PlaybackEventLogger(final MappingTrackSelector trackSelector) {
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.trackSelector = trackSelector;
    }

	/**
	 * On each input format change, the time since construction is computed and the new format is
	 * turned into a one-line text through Format.toLogString.
	 */
	@Override
	public void onAudioInputFormatChanged(final EventTime eventTime, final Format format) {
        this.elapsedSeconds();
		Format.toLogString(format);
    }

	@Override
	public void onVideoInputFormatChanged(final EventTime eventTime, final Format format) {
        this.elapsedSeconds();
		Format.toLogString(format);
    }

	@Override
	public void onPlaybackParametersChanged(final EventTime eventTime, final PlaybackParameters parameters) {
    }

	/**
	 * This and the enable, disable, decoder, state, load error, dropped frame and player error
	 * callbacks below all take the same single step of computing the elapsed time.
	 */
	@Override
	public void onAudioEnabled(final EventTime eventTime, final DecoderCounters counters) {
        this.elapsedSeconds();
    }

	@Override
	public void onAudioDisabled(final EventTime eventTime, final DecoderCounters counters) {
        this.elapsedSeconds();
    }

	@Override
	public void onVideoEnabled(final EventTime eventTime, final DecoderCounters counters) {
        this.elapsedSeconds();
    }

	@Override
	public void onVideoDisabled(final EventTime eventTime, final DecoderCounters counters) {
        this.elapsedSeconds();
    }

	@Override
	public void onAudioDecoderInitialized(final EventTime eventTime, final String decoderName, final long initializationDurationMs) {
        this.elapsedSeconds();
    }

	@Override
	public void onVideoDecoderInitialized(final EventTime eventTime, final String decoderName, final long initializationDurationMs) {
        this.elapsedSeconds();
    }

	@Override
	public void onPlayerStateChanged(final EventTime eventTime, final boolean playWhenReady, final int state) {
        this.elapsedSeconds();
    }

	@Override
	public void onLoadError(final EventTime eventTime, final LoadEventInfo info, final MediaLoadData data, final IOException ex, final boolean wasCanceled) {
        this.elapsedSeconds();
    }

	@Override
	public void onDroppedVideoFrames(final EventTime eventTime, final int count, final long elapsedMs) {
        this.elapsedSeconds();
    }

	@Override
	public void onPlayerError(final EventTime eventTime, final ExoPlaybackException error) {
        this.elapsedSeconds();
    }

    static {
        (timeFormat = NumberFormat.getInstance(Locale.US)).setMinimumFractionDigits(2);
        PlaybackEventLogger.timeFormat.setMaximumFractionDigits(2);
        PlaybackEventLogger.timeFormat.setGroupingUsed(false);
    }

    @Override
    public void onTracksChanged(final EventTime eventTime, final TrackGroupArray trackGroup, final TrackSelectionArray trackSelections) {
        // This is null before the selector has mapped any tracks. The early return then skips
        // everything, including the unmapped groups at the end.
        final MappingTrackSelector.MappedTrackInfo getCurrentMappedTrackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (getCurrentMappedTrackInfo == null) {
            return;
        }
        // The renderer index i addresses both the mapped info and trackSelections, so the two
        // arrays must line up. trackSelections.get(i) is null for a renderer that has no
        // selection.
        for (int i = 0; i < getCurrentMappedTrackInfo.getRendererCount(); ++i) {
			final TrackGroupArray trackGroup2 = getCurrentMappedTrackInfo.getTrackGroups(i);
			final TrackSelection trackSelection = trackSelections.get(i);
            // A renderer with no track groups skips both the per-track walk and the metadata walk.
            if (trackGroup2.length > 0) {
                for (int j = 0; j < trackGroup2.length; ++j) {
                    final TrackGroup group = trackGroup2.get(j);
                    final int groupLength = group.length;
                    // Passing false leaves out tracks whose needs exceed the device's capabilities
                    // when adaptive support for the group is judged.
                    getCurrentMappedTrackInfo.getAdaptiveSupport(i, j, false);
                    for (int k = 0; k < group.length; ++k) {
						// indexOf is asked only when the selection belongs to this exact group,
						// compared by reference. It gives the position of track k within the
						// selection, or a negative value when k is not selected.
						if (trackSelection != null && trackSelection.getTrackGroup() == group) {
							trackSelection.indexOf(k);
						}
						// Support is looked up by renderer, group and track together, so the same
						// format can report different support under different renderers.
						final int formatSupport = getCurrentMappedTrackInfo.getTrackSupport(i, j, k);
                        Format.toLogString(group.getFormat(k));
					}
                }
                if (trackSelection != null) {
                    for (int l = 0; l < trackSelection.length(); ++l) {
						// Metadata is read only from the formats the selection chose, not from
						// every track in the groups walked above.
						final Metadata metadata = trackSelection.getFormat(l).metadata;
                        if (metadata != null) {
                            // Only the first selected format carrying metadata is described
                            for (int index = 0; index < metadata.length(); ++index) {
                                final Metadata.Entry entry = metadata.get(index);
                                // The specific ID3 frame types are tested before Id3Frame because
                                // each of them is an Id3Frame. Moving that general branch up would
                                // catch all of them and print only the id.
                                if (entry instanceof TextInformationFrame) {
                                    final TextInformationFrame textFrame = (TextInformationFrame)entry;
                                    String.format("%s: value=%s", textFrame.id, textFrame.value);
                                }
                                else if (entry instanceof UrlLinkFrame) {
                                    final UrlLinkFrame urlFrame = (UrlLinkFrame)entry;
                                    String.format("%s: url=%s", urlFrame.id, urlFrame.url);
                                }
                                else if (entry instanceof PrivFrame) {
                                    final PrivFrame ownerFrame = (PrivFrame)entry;
                                    String.format("%s: owner=%s", ownerFrame.id, ownerFrame.owner);
                                }
                                else if (entry instanceof GeobFrame) {
                                    final GeobFrame f = (GeobFrame)entry;
                                    String.format("%s: mimeType=%s, filename=%s, description=%s", f.id, f.mimeType, f.filename, f.description);
                                }
                                else if (entry instanceof ApicFrame) {
                                    final ApicFrame a = (ApicFrame)entry;
                                    String.format("%s: mimeType=%s, description=%s", a.id, a.mimeType, a.description);
                                }
                                else if (entry instanceof CommentFrame) {
                                    final CommentFrame e3 = (CommentFrame)entry;
                                    String.format("%s: language=%s, description=%s", e3.id, e3.language, e3.description);
                                }
                                else if (entry instanceof Id3Frame) {
                                    String.format("%s", ((Id3Frame)entry).id);
                                }
                                else if (entry instanceof EventMessage) {
                                    final EventMessage a2 = (EventMessage)entry;
                                    // The id is boxed for %d; for example, scheme s, id 7 and
                                    // value v give "EMSG: scheme=s, id=7, value=v".
                                    String.format("EMSG: scheme=%s, id=%d, value=%s", a2.schemeIdUri, Long.valueOf(a2.id), a2.value);
                                }
                            }
                            // The break leaves only the loop over selected formats, and the outer
                            // loop moves on to the next renderer.
                            break;
                        }
                    }
                }
            }
        }
        // Track groups that no renderer could take are walked after all renderers, and every track
        // in each of them is described.
        final TrackGroupArray unmappedGroups = getCurrentMappedTrackInfo.getUnmappedTrackGroups();
        if (unmappedGroups.length > 0) {
            for (int groupIndex = 0; groupIndex < unmappedGroups.length; ++groupIndex) {
                final TrackGroup unmappedGroup = unmappedGroups.get(groupIndex);
                for (int trackIndex = 0; trackIndex < unmappedGroup.length; ++trackIndex) {
                    Format.toLogString(unmappedGroup.getFormat(trackIndex));
                }
            }
        }
    }

    @Override
    public void onAudioSessionIdChanged(final EventTime eventTime, final int n) {
        // Any exception, for example from a device without one of these effects, is swallowed.
        // Fields assigned before the failure keep their new objects and later ones keep their
        // previous objects: a failing BassBoost leaves the new equalizer but the old reverb.
        try {
            // Priority 0 and the new session id n attach each effect to the player's current audio
            // output.
            ExoVideoView.equalizer = new Equalizer(0, n);
            // Only the equalizer starts enabled. The bass boost and the reverb are configured here
            // but left off until something enables them.
            ExoVideoView.equalizer.setEnabled(true);
            ExoVideoView.bassBoost = new BassBoost(0, n);
            ExoVideoView.bassBoost.setEnabled(false);
            // The current properties are round-tripped through their string form so that only the
            // strength changes. 52 lies within BassBoost's strength range of 0 to 1000.
            final BassBoost.Settings settings = new BassBoost.Settings(ExoVideoView.bassBoost.getProperties().toString());
            settings.strength = 52;
            ExoVideoView.bassBoost.setProperties(settings);
            ExoVideoView.presetReverb = new PresetReverb(0, n);
            ExoVideoView.presetReverb.setPreset((short)0);
            ExoVideoView.presetReverb.setEnabled(false);
        }
        catch (Exception ex) {}
    }

    /**
     * Returns the seconds since construction as text. For example, 1234 ms gives "1.23", and
     * 1234567 ms gives "1234.57" with no grouping separator.
     */
    public final String elapsedSeconds() {
        final long n = SystemClock.elapsedRealtime() - this.startTimeMs;
        // Only that one exact difference yields "?"; every other value goes through timeFormat.
        return (n == -9223372036854775807L) ? "?" : PlaybackEventLogger.timeFormat.format(n / 1000.0f);
    }
}
