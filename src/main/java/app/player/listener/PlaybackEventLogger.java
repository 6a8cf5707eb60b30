package app.player.listener;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.dorberia.cuko.exoplayerview.ui.ExoVideoView;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import m.l.b.c.c1.j.k_2;
import m.l.b.c.c1.j.l_2;
import m.l.b.c.d0;
import m.l.b.c.d1.g0;
import m.l.b.c.d1.h0;
import m.l.b.c.d1.t_2;
import m.l.b.c.d1.w_2;
import m.l.b.c.d1.y_2;
import m.l.b.c.j1.q_2;
import m.l.b.c.l0;
import m.l.b.c.m0;
import m.l.b.c.n0;
import m.l.b.c.u0;
import m.l.b.c.x0.m_2;
import m.l.b.c.x_2;

/**
 * Implements several player event interfaces; most callbacks only compute the elapsed time or pass
 * the event to static helpers along with this listener.
 */
public final class PlaybackEventLogger implements n0.a , m_2, q_2, y_2, t_2.a
{
    /**
     * Shared formatter set up in the static block: US locale for a dot separator, exactly two
     * fraction digits, no grouping. For example, 1234.5 becomes "1234.50", never "1,234.5".
     */
    public static final NumberFormat timeFormat;
    public final long startTimeMs;
    public final m.l.b.c.f1.e trackSelector;
    
    public PlaybackEventLogger(final m.l.b.c.f1.e trackSelector) {
		final m.l.b.c.d1.j0.a defaultInstance = m.l.b.c.d1.j0.a.f;
        // Elapsed realtime is monotonic and keeps counting in deep sleep, so timestamps are
        // unaffected by wall-clock changes.
        this.startTimeMs = SystemClock.elapsedRealtime();
        this.trackSelector = trackSelector;
    }

	@Override
	public void B(final d0 format) {
        this.elapsedSeconds();
		d0.x(format);
    }

	@Override
	public void C(final int n, final w_2.a a) {
        m.l.b.c.d1.x_2.f(this, n, a);
    }
	
	@Override
	public void H(final l0 l0Var) {
    }
	
	@Override
	public void I(final int n, @Nullable final w_2.a a, final y_2.c c) {
        m.l.b.c.d1.x_2.a(this, n, a, c);
    }
	
	@Override
	public void J(final boolean b) {
        m0.a((n0.a)this, b);
    }

	@Override
	public void a() {
    }

	@Override
	public void c(final int n, final int n2, final int n3, final float n4) {
    }

	@Override
	public void d(final IOException ex) {
        this.elapsedSeconds();
    }

	@Override
	public void e(final int n) {
        m0.c((n0.a)this, n);
    }

	@Override
	public void f(final boolean b) {
    }

	@Override
	public void g(final int n) {
    }

	@Override
	public void h(final m.l.b.c.y0.d counters) {
        this.elapsedSeconds();
    }

	@Override
	public void i(final m.l.b.c.y0.d counters) {
        this.elapsedSeconds();
    }

	@Override
	public void j(final String s, final long n, final long n2) {
        this.elapsedSeconds();
    }

	@Override
	public void l(final int n, @Nullable final w_2.a a, final y_2.b b, final y_2.c c) {
        m.l.b.c.d1.x_2.c(this, n, a, b, c);
    }

	@Override
	public void m(final u0 u0, final int n) {
        m0.g((n0.a)this, u0, n);
    }

	@Override
	public void n(final int n, final w_2.a a) {
        m.l.b.c.d1.x_2.h(this, n, a);
    }

	@Override
	public void o(final int n, @Nullable final w_2.a a, final y_2.b b, final y_2.c c) {
        m.l.b.c.d1.x_2.b(this, n, a, b, c);
    }

	@Override
	public void p(final Surface surface) {
    }

	@Override
	public void q(final String s, final long n, final long n2) {
        this.elapsedSeconds();
    }

	@Override
	public void t(final int n, final w_2.a a, final y_2.c c) {
        m.l.b.c.d1.x_2.i(this, n, a, c);
    }

	@Override
	public void u(final boolean b, final int n) {
        this.elapsedSeconds();
    }

	@Override
	public void w(int n, @Nullable final w_2.a a, final y_2.b b, final y_2.c c, final IOException ex, final boolean b2) {
        m.l.b.c.d1.x_2.d(this, n, a, b, c, ex, b2);
    }

	@Override
	public void x(final u0 u0, final Object o, final int n) {
    }

	@Override
	public void y(final d0 format) {
        this.elapsedSeconds();
		d0.x(format);
    }

	@Override
	public void z(final m.l.b.c.y0.d counters) {
        this.elapsedSeconds();
    }

    static {
        (timeFormat = NumberFormat.getInstance(Locale.US)).setMinimumFractionDigits(2);
        PlaybackEventLogger.timeFormat.setMaximumFractionDigits(2);
        PlaybackEventLogger.timeFormat.setGroupingUsed(false);
    }

    @Override
    public void A(final int n, final w_2.a a) {
        m.l.b.c.d1.x_2.g(this, n, a);
    }

    @Override
    public void D(final int n, final long n2, final long n3) {
    }

    @Override
    public void E(final h0 trackGroup, final m.l.b.c.f1.h_2 trackSelections) {
        final m.l.b.c.f1.e.a getCurrentMappedTrackInfo = this.trackSelector.c_3;
        // Until the selector holds mapped track info there is nothing to walk.
        if (getCurrentMappedTrackInfo == null) {
            return;
        }
        // Index i addresses both the mapped groups and the selection array; the selection for i
        // may be null and is checked before each use.
        for (int i = 0; i < getCurrentMappedTrackInfo.a; ++i) {
			final h0 trackGroup2 = getCurrentMappedTrackInfo.d[i];
			final m.l.b.c.f1.g_2 trackSelection = trackSelections.b[i];
            // Renderers without track groups are skipped entirely, including the metadata scan
            // below.
            if (trackGroup2.b > 0) {
                for (int j = 0; j < trackGroup2.b; ++j) {
                    final g0 group = trackGroup2.e[j];
                    final int groupLength = group.b;
                    getCurrentMappedTrackInfo.a(i, j, false);
                    for (int k = 0; k < group.b; ++k) {
						// This is an identity comparison, so only the exact group object the
						// selection refers to matches, not an equal copy.
						if (trackSelection != null && trackSelection.a() == group) {
							trackSelection.o(k);
						}
						final int formatSupport = getCurrentMappedTrackInfo.f[i][j][k];
                        d0.x(group.e[k]);
					}
                }
                if (trackSelection != null) {
                    // Selected formats are scanned in selection order; the break ends the scan at
                    // the first format carrying metadata, even if none of its entries match a
                    // known type.
                    for (int l = 0; l < trackSelection.length(); ++l) {
						final m.l.b.c.c1.a metadata = trackSelection.d(l).j;
                        if (metadata != null) {
                            // Only the first selected format carrying metadata is described
                            for (int index = 0; index < metadata.b.length; ++index) {
                                final m.l.b.c.c1.a.b entry = metadata.b[index];
                                // The first matching type wins; entries of any other type are
                                // passed over.
                                if (entry instanceof l_2) {
                                    final l_2 textFrame = (l_2)entry;
                                    String.format("%s: value=%s", textFrame.b_3, textFrame.f);
                                }
                                else if (entry instanceof m.l.b.c.c1.j.m_2) {
                                    final m.l.b.c.c1.j.m_2 urlFrame = (m.l.b.c.c1.j.m_2)entry;
                                    String.format("%s: url=%s", urlFrame.b_3, urlFrame.f);
                                }
                                else if (entry instanceof k_2) {
                                    final k_2 ownerFrame = (k_2)entry;
                                    String.format("%s: owner=%s", ownerFrame.b_3, ownerFrame.e);
                                }
                                else if (entry instanceof m.l.b.c.c1.j.f) {
                                    final m.l.b.c.c1.j.f f = (m.l.b.c.c1.j.f)entry;
                                    String.format("%s: mimeType=%s, filename=%s, description=%s", f.b_3, f.e, f.f, f.g);
                                }
                                else if (entry instanceof m.l.b.c.c1.j.a) {
                                    final m.l.b.c.c1.j.a a = (m.l.b.c.c1.j.a)entry;
                                    String.format("%s: mimeType=%s, description=%s", a.b_3, a.e, a.f);
                                }
                                else if (entry instanceof m.l.b.c.c1.j.e) {
                                    final m.l.b.c.c1.j.e e3 = (m.l.b.c.c1.j.e)entry;
                                    String.format("%s: language=%s, description=%s", e3.b_3, e3.e, e3.f);
                                }
                                else if (entry instanceof m.l.b.c.c1.j.h_2) {
                                    String.format("%s", ((m.l.b.c.c1.j.h_2)entry).b_3);
                                }
                                else if (entry instanceof m.l.b.c.c1.h.a) {
                                    final m.l.b.c.c1.h.a a2 = (m.l.b.c.c1.h.a)entry;
                                    // The id is boxed as Long to match the %d conversion.
                                    String.format("EMSG: scheme=%s, id=%d, value=%s", a2.b, Long.valueOf(a2.g), a2.e);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Unmapped groups are walked after all renderers; an empty set skips the loop.
        final h0 unmappedGroups = getCurrentMappedTrackInfo.g;
        if (unmappedGroups.b > 0) {
            for (int groupIndex = 0; groupIndex < unmappedGroups.b; ++groupIndex) {
                final g0 unmappedGroup = unmappedGroups.e[groupIndex];
                for (int trackIndex = 0; trackIndex < unmappedGroup.b; ++trackIndex) {
                    d0.x(unmappedGroup.e[trackIndex]);
                }
            }
        }
    }

    @Override
    public void F(final m.l.b.c.y0.d counters) {
        this.elapsedSeconds();
    }

    /**
     * Builds the audio effects for audio session n at priority 0 and stores them in shared static
     * fields. The equalizer starts on; bass boost and reverb start off, with strength 52 and
     * preset 0. Any exception is swallowed, so effects created before a failure stay assigned and
     * later fields keep their old values.
     */
    @Override
    public void b(final int n) {
        try {
            ExoVideoView.equalizer = new Equalizer(0, n);
            ExoVideoView.equalizer.setEnabled(true);
            ExoVideoView.bassBoost = new BassBoost(0, n);
            ExoVideoView.bassBoost.setEnabled(false);
            // Settings are parsed from the current properties string so that only the strength
            // changes.
            final BassBoost.Settings settings = new BassBoost.Settings(ExoVideoView.bassBoost.getProperties().toString());
            settings.strength = 52;
            ExoVideoView.bassBoost.setProperties(settings);
            ExoVideoView.presetReverb = new PresetReverb(0, n);
            ExoVideoView.presetReverb.setPreset((short)0);
            ExoVideoView.presetReverb.setEnabled(false);
        }
        catch (Exception ex) {}
    }

    @Override
    public void k(final x_2 format) {
        this.elapsedSeconds();
    }

    /**
     * Milliseconds since construction, shown as seconds with two decimals. For example, 1534 ms
     * gives "1.53".
     */
    public final String elapsedSeconds() {
        final long n = SystemClock.elapsedRealtime() - this.startTimeMs;
        // A difference equal to this sentinel yields "?" instead of a number.
        return (n == -9223372036854775807L) ? "?" : PlaybackEventLogger.timeFormat.format(n / 1000.0f);
    }

	@Override
	public void s(final int n, final long n2) {
        this.elapsedSeconds();
    }

	@Override
	public void v(final int n, @Nullable final w_2.a a, final y_2.b b, final y_2.c c) {
        m.l.b.c.d1.x_2.e(this, n, a, b, c);
    }

}
