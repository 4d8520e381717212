/*
 * Retrofit declaration of one JSON POST to /request that sends itc and app as query parameters
 * with the given body and exposes the reply as a ResponseBody stream.
 */
package api;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestApi {
    @Headers({"Content-Type: application/json"})
    @POST("/request")
    Observable<ResponseBody> sendRequest(@Query("itc") String itc, @Query("app") String app, @Body RequestBody request);
}
