/*
 * Retrofit POST to a URL given on each call. It sends the second argument as form field "id" and
 * parses the reply into a TwitterResponse.
 */
package app.twitter;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TwitterApi {

    @FormUrlEncoded
    @POST
    Observable<TwitterResponse> getVideos(@Url String url, @Field("id") String authorization);
}
