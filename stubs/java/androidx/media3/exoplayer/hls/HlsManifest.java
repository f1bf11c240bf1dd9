package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;

/**
 * Stand-in for Media3's HLS manifest (media3-exoplayer-hls, not served): the playlists that a
 * player's current manifest holds for an HLS stream. The stand-in HlsMediaSource makes none.
 */
public final class HlsManifest {
    public final HlsMultivariantPlaylist multivariantPlaylist;
    public final HlsMediaPlaylist mediaPlaylist;

    public HlsManifest(HlsMultivariantPlaylist multivariantPlaylist, HlsMediaPlaylist mediaPlaylist) {
        this.multivariantPlaylist = multivariantPlaylist;
        this.mediaPlaylist = mediaPlaylist;
    }
}
