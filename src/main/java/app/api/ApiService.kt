/*
 * Declares the two Retrofit calls: appId fills the path and the report goes as the request body.
 * Both return a Call that the caller must execute or enqueue.
 */
package app.api

import com.tordazo.supremo.supremo.api.model.ApiApp
import com.tordazo.supremo.supremo.api.model.ReportModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The ad-config server: the app's config, and the ad event report (answered with the config). */
interface ApiService {
    @GET("apps/{appId}")
    fun fetchApp(@Path("appId") appId: String): Call<ApiApp>

    @POST("apps/{appId}/report")
    fun postReport(@Path("appId") appId: String, @Body report: ReportModel): Call<ApiApp>
}
