/*
 * Pairs each combined event code with how often that event occurred.
 */
package com.tordazo.supremo.supremo.api.model

/** Counted ad events since the last report: code = action code then unit code (AdReportTracker). */
data class ReportModel(val items: List<ReportItem>) {
    data class ReportItem(val code: Int, val count: Int)
}
