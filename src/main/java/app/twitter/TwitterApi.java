package app.twitter;

import z.k0.l_2;
import z.k0.u_2;

/**
 * The second argument of getVideos is sent under the key id.
 */
public interface TwitterApi {

    @z.k0.d
    @l_2
    r.a.d<TwitterResponse> getVideos(@u_2 String url, @z.k0.b("id") String authorization);
}
