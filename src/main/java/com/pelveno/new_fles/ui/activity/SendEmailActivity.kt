/*
 * Collects a feedback email address and message from two inputs, checks them, and hands them to
 * the injected EmailService when a network is reachable. A tap on the send label logs an analytics
 * event and calls validateAndSend. validateAndSend stops at the first failing check, shows a toast
 * and pulses the field at fault; on success it sends, confirms with a toast and leaves the screen.
 * setupContent assigns the connectivityManager that isNetworkAvailable reads, so it must run
 * before a send can succeed. Input backgrounds follow focus, and a banner is requested on every
 * resume.
 */
package com.pelveno.new_fles.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ads.SupremoAds
import app.binding.EditFormBinding
import com.pelveno.new_fles.R
import helpers.EmailService
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.Analytics
import org.koin.android.ext.android.inject

class SendEmailActivity : BaseActivity<EditFormBinding>(EditFormBinding::inflate) {






























    /**
     * Koin resolves EmailService only when emailService is first read, which here happens only
     * after a message passes every check.
     */
    private val emailServiceLazy: Lazy<EmailService> = inject<EmailService>()
    private val emailService: EmailService by emailServiceLazy


    /**
     * Assigned in setupContent; if read earlier, the uninitialized-property exception is caught in
     * isNetworkAvailable, which then returns false.
     */
    private lateinit var connectivityManager: ConnectivityManager


    // Throttles the invalid-email toast to one every 4 seconds
    private var lastToastTime = System.currentTimeMillis()


    private fun setFocusBackground(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_input_focused)
        } else {
            view.setBackgroundResource(R.drawable.bg_input_unfocused)
        }
    }


    private fun handleBackClick(view: android.view.View) { onBackPressed() }

    /**
     * Logs the send event on every tap, before validation, so taps rejected below are counted too;
     * input1 is read as the email and input2 as the message.
     */
    private fun handleSendClick(view: android.view.View) {
        Analytics.logEvent("burger_menu_feedback_send")
        validateAndSend(
            binding.input1.text.toString(),


            binding.input2.text.toString()
        )
    }

    private fun handleEmailFocus(view: android.view.View, hasFocus: Boolean) {
        setFocusBackground(view, hasFocus)
    }

    private fun handleTextFocus(view: android.view.View, hasFocus: Boolean) {
        setFocusBackground(view, hasFocus)
    }


    private fun validateAndSend(email: String, text: String) {

        // matches() requires the whole string to fit the pattern and the input is not trimmed, so
        // an address with a leading or trailing space is rejected.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // lastToastTime starts at creation time, so no toast shows in the first 4 seconds;
            // after a toast at t=10000 ms, a retry at t=13000 ms only pulses the field and one at
            // t=14001 ms toasts again.
            if (System.currentTimeMillis() - lastToastTime > 4000) {
                lastToastTime = System.currentTimeMillis()
                Toast.makeText(this, getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()
            }
            // The pulse plays whether or not the throttled toast shows, so every rejected tap gets
            // visible feedback.
            YoYo.with(Techniques.Pulse).duration(300).repeat(1)
                .playOn(binding.input1)
            return
        }






        // Checks run in order and the first match wins: blank, including whitespace only, then
        // length under 10, so "too short" (9 chars) gets message_too_short while a 10-character
        // message passes on.
        if (text.isBlank()) {
            Toast.makeText(this, getString(R.string.message_empty), Toast.LENGTH_SHORT).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.input2)

        } else if (text.length < 10) {
            Toast.makeText(this, getString(R.string.message_too_short), Toast.LENGTH_SHORT).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.input2)

        } else if (text == "") {
            Toast.makeText(this, getString(R.string.empty_text), Toast.LENGTH_SHORT).show()
            YoYo.with(Techniques.Pulse).duration(300).repeat(1).playOn(binding.input2)

        } else {

            if (!isNetworkAvailable()) {
                Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()

            } else {

                // The third argument is an empty string here, since this screen has no tag choice.
                emailService.send(email, text, "")



                Toast.makeText(this, getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show()
                // Leave the screen on the next dispatch
                lifecycleScope.launch {
                    delay(0L)
                    // Runs inside lifecycleScope, so it is cancelled if the activity is destroyed
                    // first.
                    onBackPressed()
                }
            }
        }
    }


    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * active network or any thrown exception gives false.
     */
    fun isNetworkAvailable(): Boolean {
        return try {
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.isConnectedOrConnecting == true
        } catch (e: Exception) { false }
    }




    override fun onResume() {
        super.onResume()
        // Called on every resume, so the banner is requested again each time the screen returns to
        // the foreground.
        SupremoAds.INSTANCE.showDefaultBanner(this, binding.frame, "BANNER_PLACEMENT_ID")
    }
    override fun setupContent() {



        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager


        binding.closeButton.setOnClickListener { handleBackClick(it) }

        binding.label1.setOnClickListener { handleSendClick(it) }



        // Sets the resting background before the listeners are attached; from then on each focus
        // change swaps it through setFocusBackground.
        setFocusBackground(binding.input1, false)
        setFocusBackground(binding.input2, false)


        binding.input1.setOnFocusChangeListener { v, hasFocus -> handleEmailFocus(v, hasFocus) }
        binding.input2.setOnFocusChangeListener { v, hasFocus -> handleTextFocus(v, hasFocus) }
    }
}
