/*
 * Lists an ad's load states; AdData is an empty class.
 */
package app.ads.config

enum class AdStatus { NOT_START, PROGRESS, DONE, EXCEPTION }

class AdData
