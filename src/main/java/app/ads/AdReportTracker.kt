package app.ads

import app.api.ApiClient
import adunit.AdUnitType
import com.tordazo.supremo.supremo.api.model.ReportModel
import com.tordazo.supremo.supremo.api.model.ReportModel.ReportItem
import com.tordazo.supremo.supremo.storage.PrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Tracks ad event results in prefs.
 * On submit, sends a report of them and, once it is taken, takes the reported counts off.
 *
 * Event code: action code followed by the ad unit code.
 * Action: 1=START_LOAD, 2=LOADED, 3=SHOW, 4+errorCode=FAILED
 * Unit: AdUnitType.code()
 */
class AdReportTracker {

    /**
     * Captured once at construction; if AdController.instance is null then, recording and
     * submitting do nothing.
     */
    private val context = AdController.getInstance()?.getContext()
    private val prefUtils = context?.let { PrefUtils(it) }
    private val reportApiLazy by lazy {
        if (context != null && AdController.getInstance() != null) {
            ApiClient(context, AdController.getInstance()!!.getSupremoData())
        } else null
    }
    private val reportApi get() = reportApiLazy

    fun recordResult(resultLog: String, adUnitType: AdUnitType) {
        val code = parseLogCode(resultLog, adUnitType) ?: return
        prefUtils?.incrementCount(code)
    }

    private fun parseLogCode(log: String, adUnitType: AdUnitType): Int? {
        val unitCode = adUnitType.code()
        val prefix = when {
            log.contains("Global Action: start load") -> 1
            log.contains("Global Action: loaded") -> 2
            log.contains("Global Action: show") -> 3
            // The error code is added to the action: error 2 gives prefix 6, which with unit code
            // 12 makes event code 612.
            log.contains("Global Action: failed to load") ->
                4 + (log.split(", ").getOrNull(4)?.toIntOrNull() ?: 0)
            else -> 0
        }
        if (prefix == 0) return null
        // Returns null, dropping the event, when the joined digits are not a valid Int.
        return "$prefix$unitCode".toIntOrNull()
    }

    fun submitReports() {
        CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            val items = mutableListOf<ReportItem>()
            prefUtils?.getAllEntries()?.forEach { (key, value) ->
                ReportItem(key.toIntOrNull() ?: 0, value.toInt()).also {
                    // Keys that are not numbers map to 0 and are skipped.
                    if (it.code != 0) items.add(it)
                }
            }
            // The reported counts are taken off once the server has taken the report, so the next
            // report holds only what came after; a failed send keeps them for the next one.
            reportApi?.sendReport(ReportModel(items)) { prefUtils?.removeCounts(items.map { "${it.code}" to it.count }) }
        }
    }
}
