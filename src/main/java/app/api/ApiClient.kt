/*
 * Fetches an ad configuration for the configured app id over Retrofit and posts reports, with each
 * call raced against a coroutine timer. requestApi stores the caller's CallBack and then enqueues
 * the fetch. A non-null body is converted into an AdConfig and reported as success, while an error
 * or a null body is reported as failure. The timer reports a timeout if neither happens first. The
 * shared callBack field is cleared after each report, so a later response or timeout finds null
 * and stays silent.
 */
package app.api

import android.content.Context
import app.ads.config.AdConfig
import app.converter.ApiAppConverter
import app.logging.SupremoLogger.INSTANCE as AppLogger
import com.tordazo.supremo.supremo.api.model.ApiApp
import com.tordazo.supremo.supremo.api.model.ReportModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

internal class ApiClient(
    private val context: Context,
    private val supremoData: AdConfig
) {

    /**
     * Set by requestApi and read by the fetch callbacks and the timeout coroutine; null means no
     * caller is waiting.
     */
    private var callBack: CallBack? = null

    /**
     * The SupervisorJob keeps one failing timer coroutine from cancelling its siblings; the timers
     * run on the IO dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Built on first use, so the timeout and base URL are read only once. The single timeoutMillis
     * value bounds connect, read and write alike. The base URL comes from the supremo.api.url
     * system property, with a fixed default when that property is unset.
     */
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(supremoData.timeoutMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .readTimeout(supremoData.timeoutMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .writeTimeout(supremoData.timeoutMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
            .build()

        Retrofit.Builder()
            .client(client)
            .addConverterFactory(app.converters.PrimitiveConverterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .baseUrl(System.getProperty("supremo.api.url", "https://service.example"))
            .build()
    }

    private val api by lazy { retrofit.create(ApiService::class.java) }

    fun requestApi(callBackApi: CallBack) {
        val apiCall = api.fetchApp(supremoData.appId())
        // The call is built before the callback is stored, so an exception from appId or fetchApp
        // leaves any earlier callBack in place.
        callBack = callBackApi
        enqueueApiCall(apiCall)
    }

    fun sendReport(reportModel: ReportModel, onSent: () -> Unit = {}) { enqueueReportCall(api.postReport(supremoData.appId(), reportModel), onSent) }

    private fun enqueueApiCall(apiCall: Call<ApiApp>) {
        startTimeOut()
        apiCall.enqueue(object : Callback<ApiApp> {
            override fun onResponse(call: Call<ApiApp?>, response: Response<ApiApp?>) {
                AppLogger.logGeneral("Api:", "onResponse ${response.body()}")

                if (response.body() != null) {
                    val converterApiModel = ApiAppConverter(
                        apiModel = response.body()!!,
                        supremoData = supremoData
                    ).build()

                    converterApiModel.adUnits().forEach {
                        AppLogger.logGeneral("Api:", "converterApiModel $it")
                    }
                    // Cancelling the scope stops the pending timer before success is delivered, so
                    // the timer cannot also report a timeout.
                    scope.cancel()

                    callBack?.onSuccess(converterApiModel)
                    callBack = null

                } else {
                    // A null body, such as an empty success response, is routed through onFailure
                    // below and reaches the caller as a failure message.
                    onFailure(call, Throwable("body of response is null"))
                }
            }

            override fun onFailure(call: Call<ApiApp?>, t: Throwable) {
                AppLogger.logGeneral("Api:", "onFailure ${t.message}")
                // When the Throwable has no message, toString on null gives the text "null".
                callBack?.onFailure(t.message.toString())
                callBack = null
            }
        })
    }

    private fun enqueueReportCall(apiCall: Call<ApiApp>, onSent: () -> Unit) {
        startTimeOut()
        apiCall.enqueue(object : Callback<ApiApp> {
            override fun onResponse(call: Call<ApiApp?>, response: Response<ApiApp?>) {
                // onSent runs only for a non-null body; a null body is handed to onFailure, which
                // does nothing.
                if (response.body() == null) {
                    onFailure(call, Throwable("body of response is null"))
                } else {
                    onSent()
                }
            }

            override fun onFailure(call: Call<ApiApp?>, t: Throwable) {
                // A failed report is not sent on: onSent does not run, so its counts stay for the
                // next report, and the fetch callback does not hear of it.
            }
        })
    }

    // Reports a timeout to the callback unless the scope is cancelled first; the callback is then
    // cleared, so a late response finds null.
    private fun startTimeOut() {
        scope.launch {
            AppLogger.logGeneral("Api:", "timeOut + ${supremoData.timeoutMillis()}")
            delay(supremoData.timeoutMillis())
            callBack?.onFailure("timeOut + ${supremoData.timeoutMillis()}")
            callBack = null
        }
    }

    interface CallBack {
        fun onSuccess(adConfig: AdConfig)
        fun onFailure(message: String)
    }
}
